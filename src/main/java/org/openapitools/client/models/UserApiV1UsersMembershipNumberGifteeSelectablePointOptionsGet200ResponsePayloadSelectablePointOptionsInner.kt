/*
 * One selectable option, pairing the points to use (JSON use_points) with its exchanged_points
 * count.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersMembershipNumberGifteeSelectablePointOptionsGet200ResponsePayloadSelectablePointOptionsInner(
    @SerializedName(value = "use_points")
    val usePoints: kotlin.Int,
    @SerializedName(value = "exchanged_points")
    val exchangedPoints: kotlin.Int
)
