/*
 * Single-value enum: Gson maps the tenant message text to its one constant, and toString returns
 * that text.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * テナントのエラーメッセージ
 */
@Suppress("UNUSED")
enum class UnauthorizedErrorOnlyTenant(val value: kotlin.String) {
    @SerializedName("有効なテナントではありません") テナントではありません("有効なテナントではありません");

    override fun toString(): kotlin.String = value
}
