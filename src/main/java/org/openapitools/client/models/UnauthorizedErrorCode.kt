/*
 * Gson maps the JSON code string to the single constant, and toString returns that string.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * 401 のエラーコード
 */
@Suppress("UNUSED")
enum class UnauthorizedErrorCode(val value: kotlin.String) {
    @SerializedName("280X") _280x("280X");

    override fun toString(): kotlin.String = value
}
