/*
 * Shows a full-screen WebView that loads a check-in/check-out URL taken from the view model, with
 * a floating back button drawn over its top-left corner. Links on the same domain as that URL load
 * inside the web view, and all other links are handed to the platform URI handler. The system back
 * gesture and the on-screen button both call one handler. That handler either goes back in the web
 * view or pops the navigation stack, depending on a flag. The flag is recomputed from the page URL
 * whenever the page loads a resource, and the WebView is kept in Compose state so the handler can
 * reach it.
 */
package com.zalsavel.user_app.ui.screens.checkin_checkout

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.utils.extentions.isSameDomainUrl
import com.zalsavel.user_app.view_models.CheckInCheckOutWebViewViewModel

@Composable
fun CheckInCheckOutViaWebView(
    navController: NavController,
    model: CheckInCheckOutWebViewViewModel = viewModel()

) {
    // The URL is read on each recomposition and drives three things: the first load, the tag
    // comparison in update, and the same-domain test for clicked links.
    val nishitetsuCheckInCheckOutUrl = model.getNishitetsuCheckInCheckOutUrl()
    // Stays null until factory has run, so the ?. call in the back handler does nothing before the
    // view exists.
    var webViewState: WebView? by remember {
        mutableStateOf(null)
    }
    var canBackInWebviewState by remember {
        mutableStateOf(false)
    }
    val handler = LocalUriHandler.current

    // Decides whether the back action navigates inside the web view
    fun processCanGoBackOrNotWhenResourceChange(resourceUrl: String) {
        // Rebuilds the address from scheme, host and path only, so the query and fragment are
        // dropped.
        val uri = Uri.parse(resourceUrl)
        var baseUrl = "${uri.scheme}://${uri.host}${uri.path}"
        if (baseUrl.endsWith("/")) baseUrl = baseUrl.substring(0, baseUrl.length - 1)
        if (
            baseUrl != ""
            &&
            baseUrl != ""
        ) {
                canBackInWebviewState = true
            }
        else canBackInWebviewState = false
    }

    // Both BackHandler and the on-screen button call this, so the two back paths always act the
    // same way.
    fun handleGoBackCheckInCheckOutWebView() {
        if (canBackInWebviewState) {
            webViewState?.goBack()
        } else {
            navController.popBackStack()
        }
    }


    // Intercepts system back only while this composable is in composition.
    BackHandler {
        handleGoBackCheckInCheckOutWebView()
    }

    RSScreenWithBackground(contentPadding = PaddingValues(0.dp)) {
        Box(contentAlignment = Alignment.TopStart) {
            Column(
                modifier = Modifier
                    .background(colorResource(R.color.welcome_card_bg)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(Modifier.height(70.dp))
                AndroidView(
                    factory = {
                        WebView(it).apply {
                            settings.javaScriptEnabled = true
                            settings.useWideViewPort = true
                            settings.javaScriptCanOpenWindowsAutomatically = true
                            settings.domStorageEnabled = true
                            settings.loadWithOverviewMode = true
                            invalidate()
                            requestFocus()
                            setInitialScale(1)
                            loadUrl(nishitetsuCheckInCheckOutUrl)
                            // The tag records which URL this view has loaded, which lets update
                            // reload the page only when the URL actually changes.
                            tag = nishitetsuCheckInCheckOutUrl
                            // Exposes the view to the back handler, which lives outside this
                            // factory lambda.
                            webViewState = this
                            webViewState?.webViewClient =
                                object : WebViewClient() {
                                    override fun onLoadResource(
                                        view: WebView?,
                                        resourceUrl: String?
                                    ) {
                                        // Passes the page's current URL rather than the loaded
                                        // resource's URL, so the flag follows the page being
                                        // shown. The check is skipped while the view has no URL.
                                        view?.url?.let { url ->
                                            processCanGoBackOrNotWhenResourceChange(
                                                resourceUrl = url
                                            )
                                        }
                                        super.onLoadResource(view, resourceUrl)
                                    }

                                    override fun shouldOverrideUrlLoading(
                                        view: WebView?,
                                        request: WebResourceRequest? // from this we can get the url of the target platform I guess
                                    ): Boolean {
                                        // If request is null, this becomes the text "null" rather
                                        // than throwing.
                                        val targetUrl = request?.url.toString()
                                        // Returning false lets the WebView load the link itself.
                                        if (targetUrl.isSameDomainUrl(
                                                nishitetsuCheckInCheckOutUrl
                                            )
                                        ) return false
                                        else {
                                            // Links on other domains open outside this screen, and
                                            // the true returned below stops the WebView from
                                            // loading them.
                                            handler.openUri(targetUrl)
                                        }
                                        return true
                                    }
                                }

                        }

                    },
                    modifier = Modifier.fillMaxSize(),
                    update = {
                        if (it.tag != nishitetsuCheckInCheckOutUrl) {
                            // update runs on recomposition, so a changed URL from the model is
                            // loaded into the existing view instead of creating a new one.
                            it.tag = nishitetsuCheckInCheckOutUrl
                            it.loadUrl(nishitetsuCheckInCheckOutUrl)
                        }
                    },
                )
            }
            // Placed after the Column in a TopStart Box, so it is drawn on top of the content at
            // the top-left corner.
            RSRoundedButtonIcon(
                icon = painterResource(R.drawable.back_ic),
                padding = PaddingValues(16.dp),
                onClick = {
                    handleGoBackCheckInCheckOutWebView()
                }
            )
        }
    }
}
