/*
 * Gson matches constants by their @SerializedName text, not by their names, and the two can
 * differ.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * ログインのエラーメッセージ
 */
@Suppress("UNUSED")
enum class UnauthorizedErrorLogin(val value: kotlin.String) {
    /**
     * This constant is read from the value text, which differs from the constant's own name.
     */
    @SerializedName("会員番号またはパスワードが正しくありません") 会員番号またはパスワードが違います("会員番号またはパスワードが正しくありません"),
    @SerializedName("有効なテナントではありません") テナントではありません("有効なテナントではありません");

    override fun toString(): kotlin.String = value
}
