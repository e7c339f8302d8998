/*
 * Gson maps the JSON keys success, timestamp and payload onto these properties, where the payload
 * wraps exactly one Campaign.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1CampaignsCampaignIdGet200Response (

    @SerializedName("success")
    val success: kotlin.Boolean,

    @SerializedName("timestamp")
    val timestamp: kotlin.Int,

    @SerializedName("payload")
    val payload: UserApiV1CampaignsCampaignIdGet200ResponsePayload

)
