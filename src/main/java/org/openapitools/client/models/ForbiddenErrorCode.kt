/*
 * Lists forbidden-error codes; Gson reads and writes each one by its string value, and companion
 * helpers convert between constants and strings.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * Values: _200x
 */
@Suppress("UNUSED")
enum class ForbiddenErrorCode(val value: kotlin.String) {
    @SerializedName("200X") _200x("200X");

    override fun toString(): kotlin.String {
        return value
    }

    companion object {
        /**
         * Returns the code's string only for a constant of this enum; any other input, null
         * included, gives null.
         */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is ForbiddenErrorCode) "$data" else null

        /**
         * Finds the [ForbiddenErrorCode] whose value matches [data], ignoring case; null if none does.
         */
        fun decode(data: kotlin.Any?): ForbiddenErrorCode? {
            var ret: ForbiddenErrorCode? = null
            if (data != null) {
                // Both sides are lowercased, so "200x" and "200X" both decode to _200x.
                val smartCastedData = data.toString().lowercase()
                ret =
                    enumValues<ForbiddenErrorCode>().firstOrNull { data === it || smartCastedData == it.toString().lowercase() }
            }
            return ret
        }
    }
}
