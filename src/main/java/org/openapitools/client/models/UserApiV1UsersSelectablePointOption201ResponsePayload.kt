/*
 * Holds the payload of a point-option reply: four integer point tallies and a list of
 * SelectablePointOption entries, each bound by Gson to a snake_case JSON key.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersSelectablePointOption201ResponsePayload (

    @SerializedName("current_common_points")
    val currentCommonPoints: kotlin.Int,

    @SerializedName("monthly_used_points")
    val monthlyUsedPoints: kotlin.Int,

    @SerializedName("monthly_useable_points")
    val monthlyUseAblePoints: kotlin.Int,

    @SerializedName("monthly_exchanged_points")
    val monthlyExchangedPoints: kotlin.Int,

    @SerializedName("selectable_point_options")
    val selectablePointOptions: kotlin.collections.List<SelectablePointOption>

)
