/*
 * Relays each string that page JavaScript passes to postResult into the onResult callback.
 */
package com.zalsavel.user_app.ui.screens.app_terms_of_use

import android.webkit.JavascriptInterface

class JSCallbackInterface(private val onResult: (String) -> Unit) {
    @JavascriptInterface
    fun postResult(result: String) {
        onResult(result)
    }
}
