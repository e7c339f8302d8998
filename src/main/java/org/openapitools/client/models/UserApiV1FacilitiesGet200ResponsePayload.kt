/*
 * Gson model for a facilities listing payload, with fields read from the snake_case JSON keys.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName


/**
 * Only facilities is non-null, and only pagination has a constructor default.
 */
data class UserApiV1FacilitiesGet200ResponsePayload (

    @SerializedName("area")
    val area: FacilityArea?,

    @SerializedName("parent_facility")
    val parentFacility: ParentFacility?,

    @SerializedName("facilities")
    val facilities: kotlin.collections.List<Facility>,

    @SerializedName("pagination")
    val pagination: Pagination? = null

)
