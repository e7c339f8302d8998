package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * @param id キャンペーンID
 * @param name キャンペーン名
 */

data class PointHistoryCampaign (
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String
)
