package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * Hotel information class
 */
data class Hotel(
    @SerializedName("name")
    val name: String?,
    @SerializedName("bar_name")
    val barName: String?,
    @SerializedName("hotel_image_name")
    val hotelImageName: String?,
    @SerializedName("header_image_name")
    val headerImageName: String?,
    @SerializedName("header_row_image_names")
    val headerRowImageNames: List<String>?,
    @SerializedName("servicies")
    val services: List<HotelService>?,
)
