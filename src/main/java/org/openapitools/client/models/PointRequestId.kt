/*
 * Gson maps a response's message, request_id, status and optional room_num onto mutable
 * properties.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

class PointRequestId(
    @SerializedName("message")
    var message: String,
    @SerializedName("request_id")
    var requestId: String,
    @SerializedName("status")
    var status: String,
    @SerializedName("room_num")
    var roomNum: String?
)
