/*
 * Hosts an Android WebView inside Compose that loads the given url. It hides the page while it
 * loads and shows it again when loading finishes, first starting the optional script. The created
 * WebView is kept in remembered state so that an effect keyed on reloadTrigger can clear its cache
 * and reload the url. The update block also reloads the url each time AndroidView runs it.
 */
package com.zalsavel.user_app.ui.screens.privacy_policy

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun CommonWebView(
    url: String,
    script: String? = null,
    reloadTrigger: Boolean? = null
){
    // Stays null until the factory below runs, so a reload before then does nothing through the
    // safe calls.
    var webView by remember { mutableStateOf<WebView?>(null) }

    LaunchedEffect(reloadTrigger) {
        // A null trigger turns reloads off; any change between true and false changes the key and
        // reruns this effect.
        if(reloadTrigger != null){
            webView?.clearCache(true)
            webView?.loadUrl(url)
        }
    }
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                settings.javaScriptEnabled = true
                settings.builtInZoomControls= true
                settings.displayZoomControls= false
                settings.loadWithOverviewMode = true
                settings.useWideViewPort = true
                // this page gets a dedicated user agent string
                if(url == "https://inforia.jp.sharp/spi/sfhil46v/1010/"){
                    settings.userAgentString = "/IgnitionPoint/NRR"
                }
                // Besides the dedicated user agent, this configures JavaScript, pinch zoom without
                // on-screen controls, and overview and wide-viewport mode.
                invalidate()
                requestFocus()
                setInitialScale(1)
                webViewClient = WebViewClient()
                loadUrl(url)
                webView = this
                // This client replaces the plain one assigned above and hides the view from page
                // start to page finish, so half-rendered content is not shown.
                webView?.webViewClient = object: WebViewClient(){
                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                        super.onPageStarted(view, url, favicon)

                        view?.visibility = View.GONE
                    }
                    override fun onPageFinished(view: WebView?, url: String?) {
                        script?.let {
                            // The script is started before the view is made visible again, so its
                            // changes can apply before the page appears.
                            view?.evaluateJavascript(it,null)
                        }
                        view?.visibility = View.VISIBLE
                    }
                }
            }
        },
        update = {
            it.loadUrl(url)
        },
        modifier =
        Modifier.fillMaxSize()
    )
}
