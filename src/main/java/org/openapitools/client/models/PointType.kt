/*
 * Three point types coded 1 to 3; Gson reads and writes them as the strings "1", "2" and "3".
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

@Suppress("UNCHECKED_CAST", "EnumEntryName")
enum class PointType(val value: kotlin.Int) {
    @SerializedName(value ="1") _1(1),
    @SerializedName(value ="2") _2(2),
    @SerializedName(value ="3") _3(3);

    override fun toString(): kotlin.String = value.toString()

    companion object {
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is PointType) "$data" else null

        // Accepts the entry itself or anything whose text equals a code, so decode(2) and
        // decode("2") both give _2, and other input gives null.
        fun decode(data: kotlin.Any?): PointType? = data?.let {
            val normalizedData = "$it".lowercase()
            values().firstOrNull { value ->
                it == value || normalizedData == "$value".lowercase()
            }
        }
    }
}
