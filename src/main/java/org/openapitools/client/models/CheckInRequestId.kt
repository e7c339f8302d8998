/*
 * Gson maps keys message and request_id into these two string fields.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

class CheckInRequestId (
    @SerializedName("message")
    var message: String,
    @SerializedName("request_id")
    var requestId: String
) {
}
