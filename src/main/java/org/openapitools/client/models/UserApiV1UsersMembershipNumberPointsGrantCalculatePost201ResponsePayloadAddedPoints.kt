package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * @param amount リクエスト内容
 * @param pointGrantRate ポイント付与率
 * @param addedPoints 付与される予定のポイント
 * @param isReducedTax 軽減税率かどうか
 * @param notes 注記
 * @param includesCampaignPoints 含まれるキャンペーンポイント
 * @param includesBenefitPoints 含まれるbenefitポイント
 */
data class UserApiV1UsersMembershipNumberPointsGrantCalculatePost201ResponsePayloadAddedPoints (

    @SerializedName("amount")
    val amount: kotlin.Int,

    @SerializedName("point_grant_rate")
    val pointGrantRate: java.math.BigDecimal,

    @SerializedName("added_points")
    val addedPoints: kotlin.Int,

    @SerializedName("is_reduced_tax")
    val isReducedTax: kotlin.Boolean,

    @SerializedName("notes")
    val notes: kotlin.String,

    @SerializedName("includes_campaign_points")
    val includesCampaignPoints: UserApiV1UsersMembershipNumberPointsGrantCalculatePost201ResponsePayloadAddedPointsIncludesCampaignPoints,

    @SerializedName("includes_benefit_points")
    val includesBenefitPoints: UserApiV1UsersMembershipNumberPointsGrantCalculatePost201ResponsePayloadAddedPointsIncludesBenefitPoints

)
