/*
 * Request body holding one refresh_token string, with the same name in Kotlin and JSON.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UsersKintetsuRefreshTokenRequest (

    @SerializedName("refresh_token")
    val refresh_token: kotlin.String

)
