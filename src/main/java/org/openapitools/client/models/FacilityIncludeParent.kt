/*
 * Models a facility together with its nested address and, through the parent field, the facility
 * above it, as Gson reads them from the JSON keys named by each @SerializedName.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * The first eleven properties have no defaults, so Kotlin callers must pass each of them. The
 * trailing favourite flag, brand, codes, URLs and link-target flags default to null and may be
 * left out. Only id, name, code and address have non-null types.
 */
data class FacilityIncludeParent (

    @SerializedName("id")
    val id: Int,

    @SerializedName("name")
    val name: String,

    @SerializedName("code")
    val code: String,

    @SerializedName("kind")
    val kind: Int?,

    @SerializedName("address")
    val address: FacilityAddress,

    @SerializedName("phone_number")
    val phoneNumber: String?,

    @SerializedName("fax_number")
    val faxNumber: String?,

    @SerializedName("email")
    val email: String?,

    @SerializedName("page_url")
    val pageUrl: String?,

    @SerializedName("url_1")
    val url1: String?,

    @SerializedName("parent")
    val parent: ParentFacility?,

    @SerializedName("is_favorite")
    val isFavorite: Boolean? = null,

    @SerializedName("brand")
    val brand: Brand? = null,

    @SerializedName("inforia_code")
    val inforiaCode: String? = null,

    @SerializedName("is_inforia_link_target")
    val isInforiaLinkTarget: Boolean? = null,

    @SerializedName("tripla_url")
    val triplaUrl: String? = null,

    @SerializedName("is_tripla_link_target")
    val isTriplaLinkTarget: Boolean? = null,

    @SerializedName("tablecheck_url")
    val tablecheckUrl: String? = null,

    @SerializedName("booking_engine_url")
    val bookingEngineUrl: String? = null,

    @SerializedName("is_booking_link_target")
    val isBookingLinkTarget: Boolean? = null,

    @SerializedName("is_tablecheck_link_target")
    val isTablecheckLinkTarget: Boolean? = null

)
