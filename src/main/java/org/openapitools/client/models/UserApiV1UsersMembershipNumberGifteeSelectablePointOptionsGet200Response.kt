/*
 * Wraps the selectable point options reply: Gson fills a success flag, an Int timestamp and a
 * nested payload object from the matching JSON keys.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersMembershipNumberGifteeSelectablePointOptionsGet200Response(
    @SerializedName(value = "success")
    val success: kotlin.Boolean,
    @SerializedName(value = "timestamp")
    val timestamp: kotlin.Int,
    @SerializedName(value = "payload")
    val payload: UserApiV1UsersMembershipNumberGifteeSelectablePointOptionsGet200ResponsePayload
)
