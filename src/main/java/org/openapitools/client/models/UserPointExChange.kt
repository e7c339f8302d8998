package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * 
 * @param totalPoints トータルのポイント(id = 0のもののみ)
 * @param currentPoints 保持しているポイント(id = 0のもののみ)
 * @param currentPointDetails 
 */

data class UserPointExChange (

    @SerializedName("total_points")
    val totalPoints: kotlin.Int,

    @SerializedName("current_points")
    val currentPoints: kotlin.Int,

    @SerializedName("current_point_details")
    val currentPointDetails: CurrentPointDetails

)
