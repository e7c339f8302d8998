/*
 * Private singleton String callback that discards its argument without any effect.
 */
package com.zalsavel.user_app.ui.components

private object FacilityRowCallback2 : (String) -> Unit {
    override fun invoke(p1: String) {
        Unit
    }
}
