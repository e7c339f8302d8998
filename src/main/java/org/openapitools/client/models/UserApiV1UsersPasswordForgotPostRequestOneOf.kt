/*
 * Gson maps the membership_number JSON key here; a missing key leaves it null.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * 
 * @param membershipNumber 会員番号
 */
data class UserApiV1UsersPasswordForgotPostRequestOneOf (

    @SerializedName("membership_number")
    val membershipNumber: kotlin.String? = null

) : java.io.Serializable {
    companion object {
        /**
         * Java deserialization compares this id and rejects a stream whose id differs.
         */
        private const val serialVersionUID: kotlin.Long = 123
    }
}
