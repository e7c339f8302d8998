package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * Envelope of the check-in/out and payment API: data on success, error_code / detail_code /
 * error_msg on failure.
 */
data class ApiObjectResponse<T> (

    @SerializedName("success")
    val success: kotlin.Boolean = false,

    @SerializedName("data")
    val data: T? = null,

    @SerializedName("error_code")
    val errorCode: kotlin.Int = 0,

    @SerializedName("error_msg")
    val errorMsg: kotlin.String = "",

    @SerializedName("detail_code")
    val detailCode: kotlin.Int = 0

)
