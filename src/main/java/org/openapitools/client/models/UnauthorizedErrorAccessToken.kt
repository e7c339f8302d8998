/*
 * Gson matches the exact message text to a constant, and toString returns that same text.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * アクセストークンのエラーメッセージ
 */
@Suppress("UNUSED")
enum class UnauthorizedErrorAccessToken(val value: kotlin.String) {
    /**
     * Gson reads text matching neither constant as null.
     */
    @SerializedName("有効なアクセストークンではありません") アクセストークンではありません("有効なアクセストークンではありません"),
    @SerializedName("有効なテナントではありません") テナントではありません("有効なテナントではありません");

    override fun toString(): kotlin.String = value
}
