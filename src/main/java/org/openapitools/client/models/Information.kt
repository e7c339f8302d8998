/*
 * Gson maps one information entry, keeping the publish and end times as raw strings.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * Kotlin defaults apply only to calls from Kotlin code; when Gson builds this reflectively, absent
 * keys still leave the last three fields null.
 */
data class Information(
    @SerializedName("id") val id: Int,
    @SerializedName("code") val code: String,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("publish_at") val publishAt: String,
    @SerializedName("end_at") val endAt: String?,
    @SerializedName("content") val content: String,
    @SerializedName("kind") val kind: Int,
    @SerializedName("coupon_code") val couponCode: String? = null,
    @SerializedName("home_page_url") val homePageUrl: String? = null,
    @SerializedName("is_popup") val isPopup: Boolean? = null,
)
