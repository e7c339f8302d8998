/*
 * Private singleton String callback whose invoke accepts a string and does nothing.
 */
package com.zalsavel.user_app.ui.components

private object HotelServiceItemCallback1 : (String) -> Unit {
    override fun invoke(p1: String) {
        Unit
    }
}
