/*
 * A permission result callback that ignores the result, whether granted or denied.
 */
package com.zalsavel.user_app

object PermissionResultHandler : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) = Unit
}
