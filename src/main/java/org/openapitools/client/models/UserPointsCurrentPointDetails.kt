package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * 現在のポイント情報詳細
 */
data class UserPointsCurrentPointDetails(

    @SerializedName("common_points")  val commonPoints: UserPointsCurrentPointDetailsCommonPoints, 

    @SerializedName("campaign_points")  val campaignPoints: UserPointsCurrentPointDetailsCampaignPoints, 

    @SerializedName("gift_points")  val giftPoints: UserPointsCurrentPointDetailsGiftPoints

)
