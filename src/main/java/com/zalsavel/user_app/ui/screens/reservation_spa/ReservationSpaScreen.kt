/*
 * Shows a spa reservation page in an embedded WebView under a banner, with a back button drawn
 * over it. Each page is hidden while it loads, and an injected script strips site chrome before
 * the page fades back in. A tapped TableCheck link is stored in currentUrl and triggers a token
 * request on the view model. The screen then reacts to the view model's token state: success
 * reopens the stored link outside the app with tracking and token parameters, loading shows a
 * dialog and errors show an alert.
 */
package com.zalsavel.user_app.ui.screens.reservation_spa

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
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

private fun isTableCheckUrl(url: String): Boolean {
    val uri = Uri.parse(url)
    val scheme = uri.scheme?.lowercase()
    return (scheme == "https" || scheme == "http") &&
        uri.host.equals("www.tablecheck.com", ignoreCase = true)
}

@Composable
fun ReservationSpaScreen(
    navController: NavHostController,
    model: RestaurantReservationDetailViewModel = viewModel()
) {

    val context = LocalContext.current

    // Remembered holder for the WebView built in the factory, so the client assignment below
    // targets that same instance.
    val webView = remember {
        mutableStateOf<WebView?>(null)
    }

    // Read on every composition and matched by the when block at the end of the screen.
    val checkTableTokenSeagaiaUiState = model.checkTableTokenSeagaiaUiState

    // Empty until a TableCheck link is tapped; it is written in the WebView callback and read in
    // the Success branch, so it must be remembered across recompositions.
    var currentUrl by remember {
        mutableStateOf("")
    }

    var token by remember {
        mutableStateOf("")
    }

    // Appended as utm_source to the URL built in the Success branch.
    val utmSource = AppHelper.utmSource

    RSScreenWithBackground(paddingValues = PaddingValues(0.dp)) {

        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            RSScreenBanner(titleRes = R.string.spa, R.drawable.hotel_list_banner)
            // The factory runs once for this AndroidView, so the WebView and its client are set up
            // a single time.
            AndroidView(
                modifier = Modifier.fillMaxSize(),
                factory = { ctx ->
                    WebView(ctx).apply {
                        settings.javaScriptEnabled = true
                        settings.builtInZoomControls = true
                        settings.displayZoomControls = false
                        settings.loadWithOverviewMode = true
                        settings.useWideViewPort = true
                        // The nested apply has the same WebView as its receiver, so these calls
                        // act on the view being built.
                        apply {
                            invalidate()
                            requestFocus()
                            setInitialScale(1)
                        }
                        // This plain client is replaced a few lines below by the one that hides
                        // pages, injects the script and routes links.
                        webViewClient = WebViewClient()
                        settings.javaScriptEnabled = true

                        loadUrl(AppHelper.spaReservationUrlSeagaia)
                        // Stored before the client swap, so the webView.value?.webViewClient
                        // assignment below reaches this WebView.
                        webView.value = this

                        webView.value?.webViewClient  = object : WebViewClient() {

                            override fun onPageStarted(
                                view: WebView?,
                                url: String?,
                                favicon: Bitmap?
                            ) {
                                super.onPageStarted(view, url, favicon)

                                // Makes every page invisible from the start of its load; the only
                                // path back to full opacity is the fade run after the script in
                                // onPageFinished.
                                view?.alpha = 0f
                            }

                            // Strip the site's header, footer and widgets, then fade the page in
                            override fun onPageFinished(view: WebView?, url: String?) {
                                // The script removes header, footer and .talkappibot elements, the
                                // wovn-translate-widget element and any .flatpickr-calendar
                                // elements. A MutationObserver on body repeats the widget and
                                // calendar removal after every child-list change. It then zeroes
                                // the body's top padding, reads offsetHeight to force a layout,
                                // and returns 'done'.
                                WebViewHelper.removeCommonElement(view,"""
     (function() {
                    // Remove header
                    var headers = document.querySelectorAll('header');
                    headers.forEach(function(el) { el.remove(); });

                    // Remove footer
                    var footers = document.querySelectorAll('footer');
                    footers.forEach(function(el) { el.remove(); });

                    // Remove chatbot icon
                    var chatbots = document.querySelectorAll('.talkappibot');
                    chatbots.forEach(function(el) { el.remove(); });
                                        
                   (function() {
                     var targetId = "wovn-translate-widget";
        
                     // Function remove
                     function removeWidget() {
                         var el = document.getElementById(targetId);
                         if (el) {
                             el.remove();
                         }
                        // Remove flatpickr calendar (important)
                        var calendars = document.querySelectorAll('.flatpickr-calendar');
                        calendars.forEach(function(el) { el.remove(); });
                     }
        
                   // Remove it immediately if you already have it.
                   removeWidget();
        
                   // Observe how the DOM changes.
                   var observer = new MutationObserver(function(mutations) {
                       mutations.forEach(function() {
                           removeWidget();
                       });
                   });

                    observer.observe(document.body, { childList: true, subtree: true });
                      })();           
                    // Remove body padding top
                    document.body.style.paddingTop = '0px';
                    
                    document.body.offsetHeight;

                    return 'done';
                })();
                    """) {
                                    // Runs as the script's completion callback and restores
                                    // opacity from 0 to 1 over 120 ms.
                                    view?.animate()?.alpha(1f)?.setDuration(120)?.start()
                                }
                            }

                            // TableCheck links wait for a user token; other web and phone links open outside the app
                            @Deprecated("Deprecated in Java")
                            override fun shouldOverrideUrlLoading(
                                view: WebView,
                                url: String
                            ): Boolean {
                                // Returning true in the first two branches stops the WebView from
                                // loading the URL itself; false lets the WebView handle any other
                                // scheme.
                                return if (isTableCheckUrl(url)) {
                                    // Saved before the request because the Success branch builds
                                    // the outgoing URL from it.
                                    currentUrl = url
                                    model.checkTableTokenSeagaia()
                                    true
                                } else if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith(
                                        "tel:"
                                    )
                                ) {
                                    // Every non-TableCheck http, https or tel link leaves the
                                    // WebView, including links on the same site.
                                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                    try {
                                        ctx.startActivity(intent)
                                    } catch (e: ActivityNotFoundException) {
                                        // No installed app handles this link.
                                    }
                                    // Still true when no app handles the intent, so such a tap
                                    // does nothing.
                                    true
                                } else {
                                    false
                                }
                            }
                        }
                    }
                }
            )
        }
        // Placed after the Column in the same container, so it is drawn over the banner's top-left
        // corner.
        RSRoundedButtonIcon(
            painter = painterResource(R.drawable.back_ic),
            padding = PaddingValues(start = 14.dp, top = 12.dp)
        ) {
            navController.popBackStack()
        }

        when (checkTableTokenSeagaiaUiState) {
            is UiStateCheckInOut.Error -> {
                // Errors the view model marks as common get no alert on this screen.
                if (!checkTableTokenSeagaiaUiState.isCommonError()) {
                    RSErrorAlert(message = checkTableTokenSeagaiaUiState.errorMsg) {
                        // Dismissing the alert resets the state, so the alert is not composed
                        // again.
                        model.resetUiState()
                    }
                }
            }

            is UiStateCheckInOut.Loading -> {
                RSLoadingDialog()
            }

            is UiStateCheckInOut.Success -> {
                // A null token becomes an empty string, and the URL is still opened with
                // user_token= left empty.
                token = checkTableTokenSeagaiaUiState.data ?: ""
                val seagaiaUrl = if (currentUrl.contains("?")) {
                    "$currentUrl&utm_source=$utmSource&user_token=$token"
                } else {
                    "$currentUrl?utm_source=$utmSource&user_token=$token"
                }
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(seagaiaUrl))
                // Launched during composition, not in a click handler.
                context.startActivity(intent)
                // Moves the state out of Success so the next recomposition does not launch the
                // intent again.
                model.resetCheckTableTokenSeagaiaUiState()
            }

            else -> {}
        }
    }
}
