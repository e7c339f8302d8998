/*
 * Gson maps the JSON key hotel_categories onto hotelsLists, a list of HotelsList groups.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class HotelListGet200ResponsePayload (
        @SerializedName(value = "hotel_categories") val hotelsLists: List<HotelsList>
)
