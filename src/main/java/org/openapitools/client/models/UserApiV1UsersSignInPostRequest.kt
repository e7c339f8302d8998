/*
 * Holds the sign-in request body. Password is required, while membership_number and email default
 * to null, so either can be left out when constructing it.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersSignInPostRequest (

    @SerializedName("password")
    val password: String,

    @SerializedName("membership_number")
    val membershipNumber: String? = null,

    @SerializedName("email")
    val email: String? = null

)
