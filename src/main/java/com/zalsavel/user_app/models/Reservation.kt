/*
 * Holds favourite facilities and area-grouped hotels, both defaulting to empty lists.
 */
package com.zalsavel.user_app.models

import org.openapitools.client.models.Facility

data class Reservation(
    val favoriteHotels: List<Facility> = listOf(),
    val groupedHotelByAreas: List<GroupedHotelByArea> = listOf(),
)
