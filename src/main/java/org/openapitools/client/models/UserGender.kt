/*
 * Gives each gender code a Gson JSON name that is the code's digit text, and a toString that
 * returns the same number.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * 性別 (1: 男性, 2: 女性, 3: その他, 4: 回答しない)
 */
enum class UserGender(val value: kotlin.Int) {
    @SerializedName("1") _1(1),
    @SerializedName("2") _2(2),
    @SerializedName("3") _3(3),
    @SerializedName("4") _4(4);

    override fun toString(): kotlin.String = value.toString()
}
