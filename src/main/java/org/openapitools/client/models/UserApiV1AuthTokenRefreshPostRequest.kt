/*
 * Request body whose one field Gson writes and reads under the JSON key refresh_token.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1AuthTokenRefreshPostRequest (

    @SerializedName("refresh_token")
    val refreshToken: kotlin.String

)
