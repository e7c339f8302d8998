/*
 * Holds point balances and monthly totals alongside the options list, which Gson decodes element
 * by element into the Inner class.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * The two trailing counts default to null, so Kotlin callers may omit them, and they stay null
 * when the JSON lacks those keys.
 */
data class UserApiV1UsersMembershipNumberGifteeSelectablePointOptionsGet200ResponsePayload(
    @SerializedName(value = "current_common_points")
    val currentCommonPoints: kotlin.Int,
    @SerializedName(value = "monthly_used_points")
    val monthlyUsedPoints: kotlin.Int,
    @SerializedName(value = "monthly_exchanged_points")
    val monthlyExchangedPoints: kotlin.Int,
    @SerializedName(value = "selectable_point_options")
    val selectablePointOptions: kotlin.collections.List<UserApiV1UsersMembershipNumberGifteeSelectablePointOptionsGet200ResponsePayloadSelectablePointOptionsInner>,
    @SerializedName(value = "monthly_useable_points")
    val monthlyUseablePoints: kotlin.Int? = null,
    @SerializedName(value = "monthly_exchangeable_points")
    val monthlyExchangeablePoints: kotlin.Int? = null
)
