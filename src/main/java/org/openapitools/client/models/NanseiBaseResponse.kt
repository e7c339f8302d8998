/*
 * Generic response envelope holding a success flag, timestamp, error message and an optional typed
 * payload.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class NanseiBaseResponse<T>(
    val success: Boolean,
    val timestamp: String,
    @SerializedName("error_msg")
    val errorMsg: String = "",
    val payload: T? = null
)
