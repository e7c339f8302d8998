package com.zalsavel.user_app.ui.screens.reservation_activities

import android.annotation.SuppressLint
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
import com.zalsavel.user_app.utils.extentions.getDrawableResource
import com.zalsavel.user_app.view_models.RestaurantReservationDetailViewModel

/**
 * Entry point for the screen; the view model defaults to the one scoped by viewModel(), so the
 * token request and its state live beyond a single recomposition.
 */
@Composable
fun ReservationActivitiesScreen(
    navController: NavHostController,
    model: RestaurantReservationDetailViewModel = viewModel(),
) {
    val context = LocalContext.current
    // Holds the WebView built once in the AndroidView factory; remember keeps the reference across
    // recompositions.
    var webView by remember { mutableStateOf<WebView?>(null) }
    // The tablecheck link last tapped. It is written in shouldOverrideUrlLoading and read later in
    // the Success branch, after the token request completes.
    var currentUrl by remember { mutableStateOf("") }
    // The token from the last Success state; a null token is stored as an empty string.
    var token by remember { mutableStateOf("") }

    // Read again on every recomposition, so the when block at the bottom reacts to each new state
    // the model publishes.
    val checkTableTokenUiState = model.checkTableTokenSeagaiaUiState
    val utmSource = AppHelper.utmSource

    RSScreenWithBackground(padding = PaddingValues(0.dp)) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            "activities_list_banner".getDrawableResource(
                context,
            )?.let { drawableID ->
                RSScreenBanner(
                    titleRes = R.string.activities,
                    bannerRes = drawableID,
                )
            }

            // The factory runs once, when the view is first created, so the settings, initial load
            // and client below are applied a single time.
            AndroidView(
                modifier = Modifier.fillMaxSize(),
                factory = { context ->

                    WebView(context).apply {
                        settings.javaScriptEnabled = true
                        settings.builtInZoomControls = true
                        settings.displayZoomControls = false
                        settings.loadWithOverviewMode = true
                        settings.useWideViewPort = true
                        invalidate()
                        requestFocus()
                        // A 1 percent initial scale, together with overview mode and a wide
                        // viewport, makes the page start zoomed out to fit the screen width.
                        setInitialScale(1)
                        webViewClient = WebViewClient()
                        @SuppressLint("SetJavaScriptEnabled")
                        settings.javaScriptEnabled = true
                        // The first page is loaded directly. shouldOverrideUrlLoading handles only
                        // later navigations, so this URL is never intercepted.
                        loadUrl(AppHelper.activityReservationUrlSeagaia)
                        webView = this@apply
                        // This client replaces the plain WebViewClient assigned above and carries
                        // all page and link handling for the screen.
                        webView?.webViewClient = object : WebViewClient() {
                            override fun onPageStarted(
                                view: WebView?,
                                s: String?,
                                bitmap: Bitmap?
                            ) {
                                super.onPageStarted(view, s, bitmap)
                                // Hides each page as it starts loading, so the header, footer and
                                // widgets are not seen before the cleanup script has run.
                                view?.alpha = 0f
                            }

                            override fun onPageFinished(view: WebView?, s: String?) {
                                // The script removes header, footer and chatbot elements, and
                                // zeroes the body's top padding. It also removes the translation
                                // widget and any flatpickr calendars, then installs a
                                // MutationObserver that removes them again whenever nodes are
                                // added anywhere under body. Reading offsetHeight forces a layout
                                // pass, and the function returns 'done'.
                                WebViewHelper.removeCommonElement(
                                    view,
                                    "" + "\n" +
                                            "     (function() {\n" +
                                            "                    // Remove header\n" +
                                            "                    var headers = document.querySelectorAll('header');\n" +
                                            "                    headers.forEach(function(el) { el.remove(); });\n" +
                                            "\n" +
                                            "                    // Remove footer\n" +
                                            "                    var footers = document.querySelectorAll('footer');\n" +
                                            "                    footers.forEach(function(el) { el.remove(); });\n" +
                                            "\n" +
                                            "                    // Remove chatbot icon\n" +
                                            "                    var chatbots = document.querySelectorAll('.talkappibot');\n" +
                                            "                    chatbots.forEach(function(el) { el.remove(); });\n" +
                                            "                                        \n" +
                                            "                   (function() {\n" +
                                            "                     var targetId = \"wovn-translate-widget\";\n" +
                                            "        \n" +
                                            "                     // Function remove\n" +
                                            "                     function removeWidget() {\n" +
                                            "                         var el = document.getElementById(targetId);\n" +
                                            "                         if (el) {\n" +
                                            "                             el.remove();\n" +
                                            "                         }\n" +
                                            "                        // Remove flatpickr calendar (important)\n" +
                                            "                        var calendars = document.querySelectorAll('.flatpickr-calendar');\n" +
                                            "                        calendars.forEach(function(el) { el.remove(); });\n" +
                                            "                     }\n" +
                                            "        \n" +
                                            "                   // Remove it immediately if you already have it.\n" +
                                            "                   removeWidget();\n" +
                                            "        \n" +
                                            "                   // Observe how the DOM changes.\n" +
                                            "                   var observer = new MutationObserver(function(mutations) {\n" +
                                            "                       mutations.forEach(function() {\n" +
                                            "                           removeWidget();\n" +
                                            "                       });\n" +
                                            "                   });\n" +
                                            "\n" +
                                            "                    observer.observe(document.body, { childList: true, subtree: true });\n" +
                                            "                      })();           \n" +
                                            "                    // Remove body padding top\n" +
                                            "                    document.body.style.paddingTop = '0px';\n" +
                                            "                    \n" +
                                            "                    document.body.offsetHeight;\n" +
                                            "\n" +
                                            "                    return 'done';\n" +
                                            "                })();\n" +
                                            "                    "
                                ) {
                                    // Callback handed to the helper: it fades the page from alpha
                                    // 0 back to 1 over 120 ms.
                                    view?.animate()
                                        ?.alpha(1f)
                                        ?.setDuration(120)
                                        ?.start()
                                }
                            }

                            // Only the String-URL overload is overridden, so link handling depends
                            // on the WebView still calling this form.
                            @Deprecated("Deprecated in Java")
                            override fun shouldOverrideUrlLoading(
                                view: WebView,
                                url: String,
                            ): Boolean {
                                // Returning true stops the WebView from loading the URL itself;
                                // false lets the navigation happen inside the view.
                                return when {
                                    // Reservation links are opened externally once a user token is fetched
                                    isTableCheckUrl(url) -> {
                                        // Saved so the Success branch knows which link to open
                                        // once the token arrives.
                                        currentUrl = url
                                        // Starts the token request. Its progress and result come
                                        // back through checkTableTokenUiState rather than as a
                                        // return value.
                                        model.checkTableTokenSeagaia()
                                        true
                                    }

                                    // Every other http, https or tel navigation leaves the
                                    // WebView. For example, "tel:0123" opens the dialer, and a
                                    // normal https link opens a browser.
                                    url.startsWith("http://") || url.startsWith("https://") || url.startsWith(
                                        "tel:",
                                    ) -> {
                                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                        try {
                                            context.startActivity(intent)
                                        } catch (e: ActivityNotFoundException) {
                                            // No app handles this link; stay on the current page.
                                        }
                                        // True is returned even when no app could take the link,
                                        // so the WebView never loads it.
                                        true
                                    }

                                    else -> {
                                        // Links with other schemes, or with none, stay in the
                                        // WebView.
                                        false
                                    }
                                }
                            }
                        }
                    }
                },
            )
        }

        // Back button inset 14 dp from the start and 12 dp from the top; tapping it pops this
        // screen off the navigation stack.
        RSRoundedButtonIcon(
            icon = painterResource(R.drawable.back_ic),
            padding = PaddingValues(
                start = 14.dp,
                top = 12.dp,
            ),
            onClick = { navController.popBackStack() },
        )

        when (checkTableTokenUiState) {
            is UiStateCheckInOut.Error -> {
                // Errors flagged as common show no alert here.
                if (!checkTableTokenUiState.isCommonError) {
                    // Dismissing the alert clears the error through resetUiState, so it does not
                    // reappear on the next recomposition.
                    RSErrorAlert(message = checkTableTokenUiState.errorMsg, onDismiss = {
                        model.resetUiState()
                    })
                }
            }

            is UiStateCheckInOut.Loading -> {
                RSLoadingDialog()
            }

            is UiStateCheckInOut.Success -> {
                token = checkTableTokenUiState.data ?: ""
                // Chooses the separator from whether the link already has a query. For example,
                // ".../reserve" becomes ".../reserve?utm_source=S&user_token=T", while
                // ".../reserve?a=1" becomes ".../reserve?a=1&utm_source=S&user_token=T".
                val mUrl = if (currentUrl.contains(
                        "?",
                    )
                )
                    "$currentUrl&utm_source=$utmSource&user_token=$token"
                else
                    "$currentUrl?utm_source=$utmSource&user_token=$token"
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(mUrl))
                context.startActivity(intent)
                // Resetting the state keeps later recompositions from reaching Success again and
                // reopening the same link.
                model.resetCheckTableTokenSeagaiaUiState()
            }

            else -> {}
        }
    }
}

private fun isTableCheckUrl(url: String): Boolean {
    val uri = Uri.parse(url)
    // Schemes are compared in lower case, so "HTTPS" matches. A URL with no scheme yields null and
    // fails both checks.
    val scheme = uri.scheme?.lowercase()
    return (scheme == "https" || scheme == "http") &&
        uri.host.equals("www.tablecheck.com", ignoreCase = true)
}
