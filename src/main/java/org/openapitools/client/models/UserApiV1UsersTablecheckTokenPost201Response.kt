/*
 * Holds a 201 response to the tablecheck token request. Gson reads success and timestamp, then
 * fills the nested payload object from its own JSON object.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersTablecheckTokenPost201Response (

    @SerializedName("success")
    val success: Boolean,

    @SerializedName("timestamp")
    val timestamp: Int,

    @SerializedName("payload")
    val payload: UserApiV1UsersTablecheckTokenPost201ResponsePayload

)
