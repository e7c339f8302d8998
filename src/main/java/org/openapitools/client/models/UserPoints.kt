package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * 会員ポイント残高情報
 * @param totalPoints 累計ポイント
 * @param currentPoints 現在のポイント
 * @param expirationList ポイント有効期限リスト
 */
data class UserPoints(

    @SerializedName("total_points")  val totalPoints: kotlin.Int, 

    @SerializedName("current_points")  val currentPoints: kotlin.Int, 

    @SerializedName("current_point_details")  val currentPointDetails: UserPointsCurrentPointDetails, 

    @SerializedName("expiration_list")  val expirationList: kotlin.collections.List<UserPointsExpirationListInner>

)
