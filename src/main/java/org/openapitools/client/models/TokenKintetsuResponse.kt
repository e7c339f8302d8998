package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * Answer of the Kintetsu ID provider's token endpoint.
 */
data class TokenKintetsuResponse (

    @SerializedName("access_token")
    val accessToken: kotlin.String? = null,

    @SerializedName("id_token")
    val idToken: kotlin.String? = null,

    @SerializedName("refresh_token")
    val refreshToken: kotlin.String? = null,

    @SerializedName("expires_in")
    val expiresIn: kotlin.Int? = null

)
