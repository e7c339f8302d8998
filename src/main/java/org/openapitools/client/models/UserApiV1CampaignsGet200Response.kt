/*
 * Gson maps the keys success, timestamp and payload onto these properties, where the payload holds
 * campaigns plus pagination.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1CampaignsGet200Response (

    @SerializedName("success")
    val success: kotlin.Boolean,

    @SerializedName("timestamp")
    val timestamp: kotlin.Int,

    @SerializedName("payload")
    val payload: UserApiV1CampaignsGet200ResponsePayload

)
