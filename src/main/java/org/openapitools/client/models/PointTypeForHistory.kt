/*
 * Separate enum with the same three integer codes as PointType and the same string encode and
 * decode helpers.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

@Suppress("UNCHECKED_CAST", "EnumEntryName")
enum class PointTypeForHistory(val value: kotlin.Int) {
    @SerializedName(value ="1") _1(1),
    @SerializedName(value ="2") _2(2),
    @SerializedName(value ="3") _3(3);

    override fun toString(): kotlin.String = value.toString()

    companion object {
        // Yields the code as text through toString, such as "3" for _3, and null for any value
        // that is not this enum.
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is PointTypeForHistory) "$data" else null

        fun decode(data: kotlin.Any?): PointTypeForHistory? = data?.let {
            val normalizedData = "$it".lowercase()
            values().firstOrNull { value ->
                it == value || normalizedData == "$value".lowercase()
            }
        }
    }
}
