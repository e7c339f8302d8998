/*
 * Request body that Gson writes as a JSON object with one code field.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UsersKintetsuGetTokenRequest (

    @SerializedName("code")
    val code: kotlin.String

)
