package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * tripla ポイント集計
 *
 * @param points 保有ポイント
 */
data class Statistics (

    @SerializedName("points")
    val points: kotlin.Int

)
