package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * Answer to a cancel request of the check-in/out API (same shape as CheckInRequestId).
 */
class CancelRequestId (

    @SerializedName("message")
    var message: String,

    @SerializedName("request_id")
    var requestId: String

)
