/*
 * Pairs one facility area with a mutable list of its hotels, so grouping code can append to it.
 */
package com.zalsavel.user_app.models

import org.openapitools.client.models.Facility
import org.openapitools.client.models.FacilityArea

data class GroupedHotelByArea(
    val area: FacilityArea,
    val hotels: MutableList<Facility>
)
