/*
 * Gson body with one membership number, serialized under the membership_number key.
 */
package com.zalsavel.user_app.models

import com.google.gson.annotations.SerializedName

data class TableCheckTokenPostRequest(
    /**
     * Membership Number
     */
    @SerializedName("membership_number")
    val membershipNumber: String
)
