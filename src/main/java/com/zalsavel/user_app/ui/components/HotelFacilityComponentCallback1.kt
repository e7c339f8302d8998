/*
 * Private singleton String callback that does nothing with the given string.
 */
package com.zalsavel.user_app.ui.components

private object HotelFacilityComponentCallback1 : (String) -> Unit {
    override fun invoke(p1: String) {
        Unit
    }
}
