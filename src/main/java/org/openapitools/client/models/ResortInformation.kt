/*
 * Describes one resort entry: display names, a page URL, image references and its list of
 * HotelService items.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * The services list is read from the JSON key "servicies". Because this is a data class, equality
 * covers all seven properties.
 */
data class ResortInformation(
    @SerializedName("name")
    var name: String?,

    @SerializedName("bar_name")
    var barName: String?,

    @SerializedName("extra_header_name")
    var extraHeaderName: String?,

    @SerializedName("page_url")
    var pageUrl: String?,

    @SerializedName("left_image_url")
    var leftImageUrl: String?,

    @SerializedName("icon_image_name")
    var iconImageName: String?,

    @SerializedName("servicies")
    var services: List<HotelService>?

)
