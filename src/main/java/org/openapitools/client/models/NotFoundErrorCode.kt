/*
 * Gson maps the JSON code string to the single constant, and toString returns that string.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * 404 のエラーコード
 */
@Suppress("UNUSED")
enum class NotFoundErrorCode(val value: kotlin.String) {
    @SerializedName("260X") _260x("260X");

    override fun toString(): kotlin.String = value
}
