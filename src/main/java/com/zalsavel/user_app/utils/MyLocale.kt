/*
 * Supported languages, each carrying its locale code string.
 */
package com.zalsavel.user_app.utils

enum class MyLocale(val code: String) {
    Japan("ja"),
    English("en"),
    ChineseSimplified("zh_CN"),
    ChineseTraditional("zh_TW"),
    Korea("ko")
}
