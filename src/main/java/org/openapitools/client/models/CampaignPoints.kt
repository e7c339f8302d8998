package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * キャンペーンポイント項目
 *
 * @param points ポイント数残高
 * @param expiredAt 有効期限
 */

data class CampaignPoints (

    /* ポイント数残高 */
    @SerializedName("points")
    val points: kotlin.Int,

    /* 有効期限 */
    @SerializedName("expired_at")
    val expiredAt: kotlin.String?

) {

}
