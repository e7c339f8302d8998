/*
 * Holds one facility record read from JSON by Gson, where each @SerializedName maps a snake_case
 * JSON key onto a camelCase property. The address is a nested FacilityAddress object and the brand
 * a nested Brand object. The id, name, code and address are typed as non-null, while the other
 * fields are nullable.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * Data class equality, hashing and copy cover every property. The trailing favorite, brand and
 * link fields default to null, so Kotlin callers may leave them out when building an instance.
 */
data class ParentFacility (

    @SerializedName("id")
    val id: kotlin.Int,

    @SerializedName("name")
    val name: kotlin.String,

    @SerializedName("code")
    val code: kotlin.String,

    @SerializedName("kind")
    val kind: kotlin.Int?,

    @SerializedName("address")
    val address: FacilityAddress,

    @SerializedName("phone_number")
    val phoneNumber: kotlin.String?,

    @SerializedName("fax_number")
    val faxNumber: kotlin.String?,

    @SerializedName("email")
    val email: kotlin.String?,

    @SerializedName("page_url")
    val pageUrl: kotlin.String?,

    @SerializedName("url_1")
    val url1: kotlin.String?,

    @SerializedName("image_url")
    val imageUrl: kotlin.String?,

    @SerializedName("is_favorite")
    val isFavorite: kotlin.Boolean? = null,

    @SerializedName("brand")
    val brand: Brand? = null,

    @SerializedName("inforia_code")
    val inforiaCode: kotlin.String? = null,

    @SerializedName("is_inforia_link_target")
    val isInforiaLinkTarget: kotlin.Boolean? = null,

    @SerializedName("tripla_url")
    val triplaUrl: kotlin.String? = null,

    @SerializedName("is_tripla_link_target")
    val isTriplaLinkTarget: kotlin.Boolean? = null,

    @SerializedName("booking_engine_url")
    val bookingEngineUrl: kotlin.String? = null,

    @SerializedName("is_booking_link_target")
    val isBookingLinkTarget: kotlin.Boolean? = null,

    @SerializedName("tablecheck_url")
    val tablecheckUrl: kotlin.String? = null,

    @SerializedName("is_tablecheck_link_target")
    val isTablecheckLinkTarget: kotlin.Boolean? = null

)
