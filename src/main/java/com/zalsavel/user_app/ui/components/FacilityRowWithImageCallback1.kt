/*
 * Private singleton String callback that ignores its input and returns Unit.
 */
package com.zalsavel.user_app.ui.components

private object FacilityRowWithImageCallback1 : (String) -> Unit {
    override fun invoke(p1: String) {
        Unit
    }
}
