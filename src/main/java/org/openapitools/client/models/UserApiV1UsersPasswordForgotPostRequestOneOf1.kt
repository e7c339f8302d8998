/*
 * Carries an optional email, written and read by Gson under the key email.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UserApiV1UsersPasswordForgotPostRequestOneOf1 (
    @SerializedName("email")
    val email: kotlin.String? = null
) : java.io.Serializable {
    companion object {
        /**
         * Fixed stream version for Java serialization.
         */
        private const val serialVersionUID: kotlin.Long = 123
    }

}
