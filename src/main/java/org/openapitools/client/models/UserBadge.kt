package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * バッジ情報
 * @param id バッジid
 * @param name バッジ名
 */

data class UserBadge (

    @SerializedName("id")
    val id: kotlin.Int,

    @SerializedName("name")
    val name: kotlin.String

)
