/*
 * Pairs a name and description with a page URL, each nullable, as Gson reads them from JSON.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class HotelFacilityDescriptionUrl(
    @SerializedName("name")
    val name: String?,
    @SerializedName("page_url")
    val pageUrl: String?,
    @SerializedName("description")
    val description: String?
)
