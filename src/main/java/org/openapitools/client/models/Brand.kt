package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * ブランド
 *
 * @param id ブランドID
 * @param name ブランド名
 */
data class Brand (

    @SerializedName("id")
    val id: kotlin.Int,

    @SerializedName("name")
    val name: kotlin.String

)
