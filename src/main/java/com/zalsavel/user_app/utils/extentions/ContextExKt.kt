/*
 * Builds a context that uses the stored locale with a font scale of 1. It also records that locale
 * in AppState and sets it as the JVM default.
 */
package com.zalsavel.user_app.utils.extentions

import android.content.Context
import android.content.res.Configuration

import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.LocaleHelper

import java.util.Locale

fun Context.createLocalizedContext(): Context {
    val locale = LocaleHelper.getLocale(this)
    AppState.localeConfig.currentLocale = locale
    val config = resources.configuration
    config.setLocale(locale)

    // Forcing 1 makes the returned context ignore the system font size setting.
    config.fontScale = 1f
    Locale.setDefault(locale)

    return this.createConfigurationContext(config)
}
