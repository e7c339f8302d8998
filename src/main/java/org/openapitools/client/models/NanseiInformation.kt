package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * A row of the Nansei information screen: a web page, or a list of hotel services.
 */
data class NanseiInformation (

    @SerializedName("name")
    val name: kotlin.String? = null,

    @SerializedName("page_url")
    val pageURL: kotlin.String? = null,

    @SerializedName("icon_image_name")
    val iconImageName: kotlin.String? = null,

    @SerializedName("bar_name")
    val barName: kotlin.String? = null,

    @SerializedName("extra_header_name")
    val extraHeaderName: kotlin.String? = null,

    @SerializedName("services")
    val services: kotlin.collections.List<HotelService>? = null

)
