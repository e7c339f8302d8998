/*
 * Hosts a WebView through AndroidView and mirrors its history into two Compose states that drive
 * the bar below it. The factory builds the view once and stores it in webViewRef, and the back
 * handler and bar buttons act through that reference. Each history change calls
 * doUpdateVisitedHistory, which refreshes both flags. TriplaWebview only forwards its arguments
 * here.
 */
package com.zalsavel.user_app.ui.screens.common_webview

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController

import com.zalsavel.user_app.ui.components.RSScreenWithBackground

/**
 * Booking page in a web view, with the back / return / forward bar under it. Back and forward move
 * through the page's own history; the centre button and the system back (once the page has no
 * history left) leave the web view.
 */
@Composable
fun ReservationWebview(
    navController: NavHostController,
    url: String
) {
    // This stays null until the factory has run, so taps before then do nothing because of the ?.
    // calls.
    val webViewRef: MutableState<WebView?> = remember { mutableStateOf(null) }
    val isCanGoBack = remember { mutableStateOf(false) }
    val isCanGoForward = remember { mutableStateOf(false) }

    // The handler is always enabled, so system back never leaves directly while the page has
    // history. It first steps back through the page, then pops navigation.
    BackHandler {
        if (isCanGoBack.value) webViewRef.value?.goBack() else navController.popBackStack()
    }

    RSScreenWithBackground(false, PaddingValues(0.dp)) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The factory runs when the view is created, so the url is loaded only at that point.
            // weight(1f) gives the page all height the bar does not take.
            AndroidView(
                factory = { context ->
                    WebView(context).apply {
                        // JavaScript and DOM storage let the booking page run its scripts and
                        // local storage. Overview mode and wide viewport scale the page's width to
                        // fit the screen.
                        settings.javaScriptEnabled = true
                        settings.domStorageEnabled = true
                        settings.loadWithOverviewMode = true
                        settings.useWideViewPort = true
                        webViewClient = object : WebViewClient() {
                            // Called whenever the history list changes. If the view is null, both
                            // flags fall back to false.
                            override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
                                super.doUpdateVisitedHistory(view, url, isReload)
                                isCanGoBack.value = view?.canGoBack() ?: false
                                isCanGoForward.value = view?.canGoForward() ?: false
                            }
                        }
                        loadUrl(url)
                        // The reference is stored only after loadUrl has been called.
                        webViewRef.value = this
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            )
            // The bar receives the current flags as plain values, so it recomposes when history
            // changes. The centre tap pops navigation whatever the page history holds.
            ReservationWebViewNavigationBar(
                canGoBack = isCanGoBack.value,
                canGoForward = isCanGoForward.value,
                onBack = { webViewRef.value?.goBack() },
                onForward = { webViewRef.value?.goForward() },
                onCenterTap = { navController.popBackStack() }
            )
        }
    }
}

/**
 * Hotel booking page (tripla, or the booking engine URL of the hotel) in the same web view.
 */
@Composable
fun TriplaWebview(
    navController: NavHostController,
    url: String
) {
    // Same screen, same back behaviour; only the caller's url differs.
    ReservationWebview(navController = navController, url = url)
}
