/*
 * Shows a reservation page inside a WebView beneath a banner and back button, and sends
 * reservation links out to external apps. On each page the client hides the page while it loads,
 * removes parts of the site by script, then fades it in. Links that pass isTableCheckUrl are not
 * opened straight away: the URL is stored in currentUrl and the view model is asked for a token.
 * When that request succeeds, composition appends tracking and token parameters and opens the
 * result in an external app. The view model's UI state therefore connects the WebView callback to
 * the launch code below.
 */
package com.zalsavel.user_app.ui.screens.restaurant_reservation.components

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_states.UiStateCheckInOut
import com.zalsavel.user_app.ui.components.RSErrorAlert
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenBanner
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.WebViewHelper
import com.zalsavel.user_app.view_models.RestaurantReservationDetailViewModel
import java.net.URI
import java.net.URISyntaxException

/**
 * Accepts only http or https URLs whose host matches the fixed name, ignoring case, so "HTTPS"
 * passes but a "tel:" link fails because its scheme is tel.
 */
private fun isTableCheckUrl(url: String): Boolean {
    return try {
        val uri = URI(url)
        val scheme = uri.scheme?.lowercase()
        (scheme == "https" || scheme == "http") &&
            uri.host.equals("www.tablecheck.com", ignoreCase = true)
    } catch (e: URISyntaxException) {
        // A URL that cannot be parsed counts as not matching, so it falls through to the other
        // branches of shouldOverrideUrlLoading.
        false
    }
}

@Composable
fun RestaurantReservationSeagaia(
    navController: NavHostController,
    model: RestaurantReservationDetailViewModel = viewModel()
) {
    val context = LocalContext.current
    // Holds the WebView instance the factory creates, kept across recompositions by remember.
    var webView: WebView? by remember { mutableStateOf(null) }
    val uiState = model.checkTableTokenSeagaiaUiState
    // Written by shouldOverrideUrlLoading just before the token request and read back in the
    // Success branch. The request must therefore start only after this is set.
    var currentUrl: String by remember { mutableStateOf("") }
    var token: String by remember { mutableStateOf("") }
    val utmSourceString = AppHelper.utmSource

    RSScreenWithBackground(padding = PaddingValues(0.dp)) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            RSScreenBanner(R.string.restaurant_reservation, R.drawable.restaurant_list_banner)
            AndroidView(
                factory = { context ->
                    WebView(context).apply {
                        // A 1 percent initial scale, overview mode and a wide viewport together
                        // let the page open zoomed out to its content width. Built-in zoom stays
                        // usable with no on-screen controls.
                        settings.apply {
                            javaScriptEnabled = true
                            builtInZoomControls = true
                            displayZoomControls = false
                            loadWithOverviewMode = true
                            useWideViewPort = true
                        }
                        invalidate()
                        requestFocus()
                        setInitialScale(1)
                        webViewClient = WebViewClient()
                        settings.javaScriptEnabled = true
                        loadUrl(AppHelper.restaurantReservationUrlSeagaia)
                        webView = this
                        webView?.webViewClient = object : WebViewClient() {
                            // Alpha 0 keeps each new page invisible until onPageFinished has
                            // stripped its elements, so the removed parts never flash on screen.
                            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                                super.onPageStarted(view, url, favicon)
                                view?.alpha = 0f
                            }

                            // Visibility is set right away, but the page stays invisible until the
                            // fade in the callback brings alpha from 0 to 1 over 120 ms.
                            override fun onPageFinished(wv: WebView?, url: String?) {
                                // Strip the site's header, footer, chat and translation widgets, then fade the page in
                                WebViewHelper.removeCommonElement(
                                    wv,
                                    "\n     (function() {\n                    // Remove header\n                    var headers = document.querySelectorAll('header');\n                    headers.forEach(function(el) { el.remove(); });\n\n                    // Remove footer\n                    var footers = document.querySelectorAll('footer');\n                    footers.forEach(function(el) { el.remove(); });\n\n                    // Remove chatbot icon\n                    var chatbots = document.querySelectorAll('.talkappibot');\n                    chatbots.forEach(function(el) { el.remove(); });\n                                        \n                   (function() {\n                     var targetId = \"wovn-translate-widget\";\n        \n                     // Function remove\n                     function removeWidget() {\n                         var el = document.getElementById(targetId);\n                         if (el) {\n                             el.remove();\n                         }\n                        // Remove flatpickr calendar (important)\n                        var calendars = document.querySelectorAll('.flatpickr-calendar');\n                        calendars.forEach(function(el) { el.remove(); });\n                     }\n        \n                   // Remove it immediately if you already have it.\n                   removeWidget();\n        \n                   // Observe how the DOM changes.\n                   var observer = new MutationObserver(function(mutations) {\n                       mutations.forEach(function() {\n                           removeWidget();\n                       });\n                   });\n\n                    observer.observe(document.body, { childList: true, subtree: true });\n                      })();           \n                    // Remove body padding top\n                    document.body.style.paddingTop = '0px';\n                    \n                    document.body.offsetHeight;\n\n                    return 'done';\n                })();\n                    "
                                ) {
                                    wv?.apply {
                                        animate()
                                            ?.alpha(1f)
                                            ?.setDuration(120)
                                            ?.start()
                                    }
                                }
                                wv?.visibility = View.VISIBLE
                            }

                            // Returning true stops the WebView from loading the URL itself.
                            // Returning false lets it load in place.
                            @Deprecated("Deprecated in Java")
                            override fun shouldOverrideUrlLoading(
                                view: WebView,
                                url: String
                            ): Boolean {
                                // Branch order matters. The host check has to come before the
                                // general http/https branch, or those links would open externally
                                // with no token attached.
                                return when {
                                    isTableCheckUrl(url) -> {
                                        currentUrl = url
                                        // Only starts the request. The external launch happens
                                        // later, when composition sees the Success state.
                                        model.checkTableTokenSeagaia()
                                        true
                                    }

                                    // Every other web or tel: link goes to whatever external app
                                    // handles ACTION_VIEW, such as a browser or the dialer.
                                    url.startsWith("http://") || url.startsWith("https://") || url.startsWith(
                                        "tel:"
                                    ) -> {
                                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                        try {
                                            context.startActivity(intent)
                                        } catch (e: ActivityNotFoundException) {
                                            // No app handles this link; stay on the current page.
                                        }
                                        true
                                    }

                                    else -> {
                                        // Any other scheme stays inside the WebView.
                                        false
                                    }
                                }
                            }
                        }
                    }
                },
                modifier = Modifier.fillMaxSize()
            )
        }
        RSRoundedButtonIcon(
            icon = painterResource(id = R.drawable.back_ic),
            padding = PaddingValues(start = 14.dp, top = 12.dp),
            onClick = { navController.popBackStack() }
        )

        // This block runs during composition, so it acts whenever the model's state changes and
        // the screen recomposes.
        when(uiState){
            is UiStateCheckInOut.Loading -> RSLoadingDialog()
            is UiStateCheckInOut.Success -> {
                // A null token becomes an empty string, so the URL still ends with an empty
                // user_token parameter.
                token = uiState.data ?: ""

                // Picks the separator based on whether a query already exists. For example,
                // "/r/abc" becomes "/r/abc?utm_source=S&user_token=T", while "/r/abc?lang=ja"
                // becomes "/r/abc?lang=ja&utm_source=S&user_token=T".
                val url = if (currentUrl.contains("?")){
                    "$currentUrl&utm_source=$utmSourceString&user_token=$token"
                } else {
                    "$currentUrl?utm_source=$utmSourceString&user_token=$token"
                }

                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                context.startActivity(intent)
                // Runs after the launch, leaving this Success state once it has been handled.
                model.resetCheckTableTokenSeagaiaUiState()
            }
            is UiStateCheckInOut.Error -> {
                // Errors marked as common show no alert here. Other errors show their message, and
                // dismissing the alert resets the model's UI state.
                if (!uiState.isCommonError){
                    RSErrorAlert(uiState.errorMsg) {
                        model.resetUiState()
                    }
                }
            }
            else -> {}
        }
    }
}
