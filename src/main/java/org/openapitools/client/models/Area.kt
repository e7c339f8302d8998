package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * エリア
 *
 * @param id エリアID
 * @param name エリア名
 * @param isForeignCountry 海外エリアフラグ
 */
data class Area (

    @SerializedName("id")
    val id: kotlin.Int,

    @SerializedName("name")
    val name: kotlin.String,

    @SerializedName("is_foreign_country")
    val isForeignCountry: kotlin.Boolean

)
