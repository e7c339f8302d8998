/*
 * Carries an email address and its repeated confirmation as a registration request body.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersRegisterRequestPostRequest (

    @SerializedName("email") val email: kotlin.String,
    @SerializedName("email_confirmation") val emailConfirmation: kotlin.String

)
