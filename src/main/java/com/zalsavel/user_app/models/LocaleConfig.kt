/*
 * Maps the held Locale to a MyLocale code, one for app use and one for API calls. Both getters
 * rebuild a "language_country" string on every read, so a new currentLocale takes effect at once.
 * A locale matching no code falls back to the Japan code.
 */
package com.zalsavel.user_app.models

import com.zalsavel.user_app.utils.MyLocale
import java.util.Locale

data class LocaleConfig(var currentLocale: Locale = Locale.getDefault()) {
    val currentLocaleCode: String
        get() = localeCodeFromLocale

    private val localeCodeFromLocale: String
        get() {
            // For example, language "en" with country "US" gives "en_US"; an empty country leaves
            // a trailing underscore.
            val currentLocale = currentLocale.language + "_" + currentLocale.country
            // Branches are tested top to bottom with contains, so if the string holds several
            // codes, the earliest branch wins.
            return when {
                currentLocale.contains(MyLocale.Japan.code) -> MyLocale.Japan.code

                currentLocale.contains(MyLocale.English.code) -> MyLocale.English.code

                currentLocale.contains(MyLocale.ChineseSimplified.code) -> MyLocale.ChineseSimplified.code

                currentLocale.contains(MyLocale.ChineseTraditional.code) -> {
                    MyLocale.ChineseTraditional.code
                }

                currentLocale.contains(MyLocale.Korea.code) -> MyLocale.Korea.code

                else -> MyLocale.Japan.code
            }
        }

    /**
     * 現在の言語設定のコード（API用）
     */
    val currentLocaleCodeForApi: String
        get() = localeCodeFromLocaleForApi

    private val localeCodeFromLocaleForApi: String
        get() {
            val currentLocale = currentLocale.language + "_" + currentLocale.country
            return when {
                currentLocale.contains(MyLocale.Japan.code) -> MyLocale.Japan.code
                currentLocale.contains(MyLocale.English.code) -> MyLocale.English.code
                // Only the two Chinese cases differ from the app codes, returning hyphenated tags.
                currentLocale.contains(MyLocale.ChineseSimplified.code) -> "zh-CN"
                currentLocale.contains(MyLocale.ChineseTraditional.code) -> "zh-TW"
                currentLocale.contains(MyLocale.Korea.code) -> MyLocale.Korea.code
                else -> MyLocale.Japan.code
            }
        }
}
