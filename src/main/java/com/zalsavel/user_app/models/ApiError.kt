/*
 * Gson parses this error payload, and SerializedName maps snake_case JSON keys such as error_code
 * onto the properties.
 */
package com.zalsavel.user_app.models

import com.google.gson.annotations.SerializedName

data class ApiError(
    val success: Boolean,
    val timestamp: Long,
    @SerializedName("error_code") val errorCode: String,
    @SerializedName("error_msg") val errorMsg: String,
    @SerializedName("destination_url") val destinationUrl: String = "",

    )
