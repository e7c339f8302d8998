/*
 * Single-entry error-code enum whose value is the string "200X"; Gson writes it as that string,
 * and decode maps text back to it.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

@Suppress("UNCHECKED_CAST", "EnumEntryName")
enum class RequiredUpdateClientAppErrorCode(val value: kotlin.String) {
    @SerializedName(value ="200X") _200x("200X");

    override fun toString(): kotlin.String = value

    companion object {
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is RequiredUpdateClientAppErrorCode) "$data" else null

        fun decode(data: kotlin.Any?): RequiredUpdateClientAppErrorCode? = data?.let {
            // Both sides are lowercased, so "200x" and "200X" each decode to _200x.
            val normalizedData = "$it".lowercase()
            values().firstOrNull { value ->
                it == value || normalizedData == "$value".lowercase()
            }
        }
    }
}
