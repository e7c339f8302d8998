/*
 * Private singleton String callback that discards its input without any effect.
 */
package com.zalsavel.user_app.ui.components

private object HotelFacilityListCallback2 : (String) -> Unit {
    override fun invoke(p1: String) {
        Unit
    }
}
