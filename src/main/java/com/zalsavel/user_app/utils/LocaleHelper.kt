package com.zalsavel.user_app.utils

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import java.util.Locale

/**
 * Reads and writes the chosen language under SELECTED_LOCALE in the "RESORT_STORE" preferences.
 * Anything unsupported resolves to Japanese.
 */
class LocaleHelper {
    companion object {
        private val SELECTED_LOCALE: String = "SELECTED_LOCALE"

        /**
         * A stored code maps to its Locale, and an unrecognized code gives Japanese. With no
         * stored code, the device locale is used instead.
         */
        fun getLocale(context: Context): Locale {
            val prefs: SharedPreferences = context.getSharedPreferences("RESORT_STORE", Context.MODE_PRIVATE)
            val locale = prefs.getString(SELECTED_LOCALE, null);
            if (locale != null) {
                return if (locale == MyLocale.Japan.code) {
                    Locale.JAPAN
                }
                else if (locale == MyLocale.English.code) {
                    Locale.ENGLISH
                }
                else if (locale == MyLocale.ChineseSimplified.code) {
                    Locale.SIMPLIFIED_CHINESE
                }
                else if (locale == MyLocale.ChineseTraditional.code) {
                    Locale.TRADITIONAL_CHINESE
                }
                else if (locale == MyLocale.Korea.code) {
                    Locale.KOREA
                }
                else {
                    Locale.JAPAN
                }
            }
            //Return lang of the device
            return getDefaultLocale()
        }

        /**
         * The context must be an Activity. Otherwise the cast throws, after the default locale and
         * the preference have already changed.
         */
        fun changeLanguage(context: Context, locale: MyLocale) {
            val newLocale = getNewLocale(locale)
            Locale.setDefault(newLocale)
            AppState.localeConfig.currentLocale = newLocale
            saveLocale(context, newLocale)

            val config = context.resources.configuration
            config.setLocale(newLocale)
            context.createConfigurationContext(config)
            (context as Activity).recreate() // Force to restart the current activity
        }

        /**
         * Stores a MyLocale code, not the Locale itself. Matching is by substring on
         * "language_country": Locale.ENGLISH gives "en_" and matches "en", and
         * Locale.TRADITIONAL_CHINESE gives "zh_TW".
         */
        private fun saveLocale(context: Context, locale: Locale) {
            val localeStr = "${locale.language}_${locale.country}"
            val mCode  = if (localeStr.contains(MyLocale.Japan.code)) {
                MyLocale.Japan.code
            } else if (localeStr.contains(MyLocale.English.code)) {
                MyLocale.English.code
            } else if (localeStr.contains(MyLocale.ChineseSimplified.code)) {
                MyLocale.ChineseSimplified.code
            } else if (localeStr.contains(MyLocale.ChineseTraditional.code)) {
                MyLocale.ChineseTraditional.code
            }
            else if (localeStr.contains(MyLocale.Korea.code)) {
                MyLocale.Korea.code
            }
            else MyLocale.Japan.code

            val prefs: SharedPreferences = context.getSharedPreferences("RESORT_STORE", Context.MODE_PRIVATE)
            prefs.edit().putString(SELECTED_LOCALE, mCode).apply()
        }

        /**
         * This when covers every MyLocale entry, so a new entry must be added here or it will not
         * compile.
         */
        private fun getNewLocale(locale: MyLocale): Locale {
            return when (locale) {
                MyLocale.English -> {
                    Locale.ENGLISH
                }
                MyLocale.Japan -> {
                    Locale.JAPAN
                }
                MyLocale.ChineseSimplified -> {
                   Locale.SIMPLIFIED_CHINESE
                }
                MyLocale.ChineseTraditional -> {
                    Locale.TRADITIONAL_CHINESE
                }
                MyLocale.Korea -> Locale.KOREA
            }
        }

        /**
         * The device locale is kept only when its language contains one of the MyLocale codes. For
         * example, "fr" yields Japanese.
         */
        private fun getDefaultLocale(): Locale {
            val deviceLocale: Locale = Locale.getDefault()
            if (deviceLocale.language.contains(MyLocale.Japan.code) ||
                deviceLocale.language.contains(MyLocale.English.code)
                || deviceLocale.language.contains(MyLocale.ChineseSimplified.code)
                || deviceLocale.language.contains(MyLocale.ChineseTraditional.code)
                || deviceLocale.language.contains(MyLocale.Korea.code)) {
                return deviceLocale
            }
            // Japanese for other languages
            return Locale.JAPAN
        }
    }
}
