/*
 * Gson fills a named hotel group with its hotels and an integer order_list.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * All three fields are nullable.
 */
data class HotelsList (
        @SerializedName(value = "name") val name: String?,
        @SerializedName(value = "order_list") val orderList: List<Int>?,
        @SerializedName(value = "hotels") val hotels: List<Hotel>?,
)
