package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * 有効期間
 *
 * @param startAt 開始
 * @param endAt 終了
 */
data class CouponValidityPeriod (

    @SerializedName("start_at")
    val startAt: kotlin.String,

    @SerializedName("end_at")
    val endAt: kotlin.String

)
