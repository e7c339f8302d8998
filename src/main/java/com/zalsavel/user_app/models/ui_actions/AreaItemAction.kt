/*
 * Closed set of events for an area item.
 */
package com.zalsavel.user_app.models.ui_actions

import org.openapitools.client.models.Facility

sealed class AreaItemAction() {
    data class OnHotelClick(val clickedHotel: Facility): AreaItemAction()
    /**
     * Carries the hotel id only, not the Facility.
     */
    data class OnFavorite(val hotelId: Int, val isFavorite: Boolean): AreaItemAction()
}
