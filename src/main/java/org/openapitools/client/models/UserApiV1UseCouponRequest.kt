package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * @param numberOfUsers 利用人数
 */
data class UserApiV1UseCouponRequest (

    @SerializedName("number_of_users")
    val numberOfUsers: kotlin.Int?

)
