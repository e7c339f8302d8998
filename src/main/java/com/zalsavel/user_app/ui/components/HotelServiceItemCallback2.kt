/*
 * Private singleton String callback that ignores its argument and returns Unit.
 */
package com.zalsavel.user_app.ui.components

private object HotelServiceItemCallback2 : (String) -> Unit {
    override fun invoke(p1: String) {
        Unit
    }
}
