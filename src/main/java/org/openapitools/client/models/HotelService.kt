/*
 * Describes one hotel service read by Gson from snake_case JSON keys: its name and page link,
 * description text with titled links and image file names, a footer with its own link, and a
 * titled list of facilities.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with no default, so any key missing from the JSON reads as null,
 * including both lists.
 */
data class HotelService (
        @SerializedName(value = "name") val name: String?,
        @SerializedName(value = "page_url") val pageUrl: String?,
        @SerializedName(value = "description_title") val descriptionTitle: String?,
        @SerializedName(value = "description") val description: String?,
        @SerializedName(value = "description_detail") val descriptionDetail: String?,
        @SerializedName(value = "description_urls_title") val descriptionUrlsTitle: String?,
        @SerializedName(value = "description_urls") val descriptionUrls: List<HotelFacilityDescriptionUrl>?,
        @SerializedName(value = "image_file_names") val imageFileNames: List<String>?,
        @SerializedName(value = "footer_description") val footerDescription: String?,
        @SerializedName(value = "footer_page_url") val footerPageUrl: String?,

        @SerializedName(value = "facilities_title") val facilitiesTitle: String?,
        @SerializedName(value = "facilities") val facilities: List<HotelFacility>?
)
