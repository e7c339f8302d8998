/*
 * Mutable Gson model for one facility information entry, mapping snake_case JSON keys to
 * camelCase. Every field is nullable, so missing keys stay null.
 */
package com.zalsavel.user_app.models

import com.google.gson.annotations.SerializedName

data class FacilityInformation(
    @SerializedName("title")
    var title: String?,
    @SerializedName("detail_title")
    var detailTitle: String?,
    @SerializedName("category")
    var category: Int?,
    @SerializedName("detail_url")
    var detailUrl: String?,
    @SerializedName("button_url")
    var buttonUrl: String?
)
