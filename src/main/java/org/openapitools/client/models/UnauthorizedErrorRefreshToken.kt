package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * トークン
 *
 * Values: 有効なリフレッシュトークンではありません,有効なテナントではありません
 */

@Suppress("unused")
enum class UnauthorizedErrorRefreshToken(val value: kotlin.String) {

    /**
     * Gson reads and writes this string in JSON, not the Kotlin constant name.
     */
    @SerializedName(value = "有効なリフレッシュトークンではありません")
    リフレッシュトークンではありません("有効なリフレッシュトークンではありません"),

    @SerializedName(value = "有効なテナントではありません")
    テナントではありません("有効なテナントではありません");

    /**
     * Override toString() to avoid using the enum variable name as the value, and instead use
     * the actual value defined in the API spec file.
     */
    override fun toString(): kotlin.String = value

    /**
     * encode returns null for anything that is not this enum.
     */
    companion object {
        /**
         * Converts the enum to one of the string values defined in the API spec file
         *
         * @param data enum variable
         */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is UnauthorizedErrorRefreshToken) "$data" else null

        /**
         * Creates the enum from string values defined in the API spec file
         *
         * @param data enum string values defined in the API spec file
         */
        fun decode(data: kotlin.Any?): UnauthorizedErrorRefreshToken? = values().firstOrNull { 
            // Matches either the constant itself or any value whose string form equals its API
            // value, ignoring case; null or unmatched input returns null.
            it == data || it.toString().lowercase() == data?.toString()?.lowercase()
        }
    }
}
