/*
 * Gson model that binds the JSON keys message and request_id to two mutable strings.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

class CheckOutRequestId (

    @SerializedName("message")
    var message: String,

    @SerializedName("request_id")
    var requestId: String

)
