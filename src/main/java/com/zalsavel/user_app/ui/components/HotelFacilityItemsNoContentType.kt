/*
 * Singleton function that maps any value, null included, to a null Void.
 */
package com.zalsavel.user_app.ui.components

object HotelFacilityItemsNoContentType : (Any?) -> Void? {
    override fun invoke(p1: Any?): Void? {
        return null
    }
}
