package com.zalsavel.user_app.ui.screens.terms_of_service

import android.content.Context
import android.webkit.WebView

/**
 * Private top-level class, so only code in this file can use it.
 */
private class MyWebView(context: Context) : WebView(context) {
    // Scrollable content height beyond the visible area
    val verticalScrollRange: Int
        get() = computeVerticalScrollRange() - height
}
