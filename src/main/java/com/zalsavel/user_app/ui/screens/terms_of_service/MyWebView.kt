package com.zalsavel.user_app.ui.screens.terms_of_service

import android.content.Context
import android.webkit.WebView

/**
 * WebView that also reports how far its content scrolls beyond the visible area.
 */
internal class MyWebView(context: Context) : WebView(context) {
    // Scrollable content height beyond the visible area
    val verticalScrollRange: Int
        get() = computeVerticalScrollRange() - height
}
