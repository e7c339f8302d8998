/*
 * Gson maps the JSON code string to the single constant, and toString returns that string.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * 500 のエラーコード
 */
@Suppress("UNUSED")
enum class ServerErrorErrorCode(val value: kotlin.String) {
    @SerializedName("290X") _290x("290X");

    override fun toString(): kotlin.String = value
}
