/*
 * Pager events: a tapped hotel carries its full Facility, a favorite toggle only its id.
 */
package com.zalsavel.user_app.models.ui_actions

import org.openapitools.client.models.Facility

sealed class HotelImagePagerAction() {
    data class OnHotelClick(val clickedHotel: Facility): HotelImagePagerAction()
    data class OnFavorite(val hotelId: Int, val isFavorite: Boolean): HotelImagePagerAction()
}
