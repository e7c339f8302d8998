/*
 * Holds a token value and its expiry string, mapped by Gson, and checks expiry against the current
 * date-time string.
 */
package com.zalsavel.user_app.models

import com.google.gson.annotations.SerializedName
import com.zalsavel.user_app.utils.DateTimeUtils

data class Token (
    @SerializedName("value")
    val value:String = "",
    @SerializedName("expiredAt")
    val expiredAt: String = "",
)
{
    // Date strings are compared as plain text
    fun isExpired() =
        expiredAt.isEmpty() || ( DateTimeUtils.getCurrentDateTimeString() > expiredAt )

    companion object {
        // Default token with blank fields, so isExpired always returns true for it.
        val empty = Token()
    }
}
