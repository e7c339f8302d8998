/*
 * Private singleton String callback that ignores its argument and does nothing.
 */
package com.zalsavel.user_app.ui.components

private object HotelFacilityListCallback1 : (String) -> Unit {
    override fun invoke(p1: String) {
        Unit
    }
}
