/*
 * Wraps the restaurant list reply: a success flag, a timestamp and a payload whose informations
 * list holds ResortInformation entries.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class RestaurantNanseiListGet200Response(
    /* API processing result */
    @SerializedName(value = "success")
    val success: Boolean,

    /* timestamp */
    @SerializedName(value = "timestamp")
    val timestamp: Long,

    /* payload */
    @SerializedName(value = "payload")
    val payload: RestaurantNanseiListGet200ResponsePayload
)
