/*
 * Gson maps the JSON code string to the single constant, and toString returns that string.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * 400 のエラーコード
 */
@Suppress("UNUSED")
enum class BadRequestErrorCode(val value: kotlin.String) {
    @SerializedName("210X") _210x("210X");

    override fun toString(): kotlin.String = value
}
