/*
 * Groups a bar name, header name and HotelService list; needHandleTableCheck defaults to false.
 */
package org.openapitools.client.models

data class HotelFacilityArgs(
    var barName: String,
    var extraHeaderName: String,
    val hotelService: List<HotelService>,
    val needHandleTableCheck: Boolean = false
)
