/*
 * Hotel list events, with the same two cases and fields as the pager and area actions.
 */
package com.zalsavel.user_app.models.ui_actions

import org.openapitools.client.models.Facility

sealed class HotelListAction() {
    data class OnHotelClick(val clickedHotel: Facility): HotelListAction()
    data class OnFavorite(val hotelId: Int, val isFavorite: Boolean): HotelListAction()
}
