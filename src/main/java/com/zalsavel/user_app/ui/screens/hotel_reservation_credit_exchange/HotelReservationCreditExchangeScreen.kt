/*
 * Shows a full-screen WebView for the URL from the view model, with a back button laid over its
 * top-left corner. Every page start, page finish and history update in the WebView passes the
 * current URL to one remembered lambda. That lambda refreshes two state values: whether the
 * WebView can go back, and whether the back button is visible. The back button steps back through
 * WebView history first and pops the navigation stack only when there is none. A link with the
 * nishitetsu scheme and home host also closes the screen.
 */
package com.zalsavel.user_app.ui.screens.hotel_reservation_credit_exchange

import android.graphics.Bitmap
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.view_models.HotelReservationCreditExchangeViewModel

@Composable
fun HotelReservationCreditExchangeScreen(
    navController: NavController,
    model: HotelReservationCreditExchangeViewModel = viewModel(),
) {
    // This is read on every recomposition, but the AndroidView factory runs once, so only the
    // first value reaches loadUrl.
    val hotelReservationCreditExchangeUrl = model.getHotelReservationCreditExchangeUrl()

    RSScreenWithBackground(isScrollable = false, PaddingValues(0.dp)) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // Holds the WebView made in the factory so the history lambda and the back button can
            // query it; it is null until the factory has run.
            val webViewRef: MutableState<WebView?> = remember { mutableStateOf(null) }
            val isCanGoBack = remember { mutableStateOf(false) }
            val isShowBackButton = remember { mutableStateOf(true) }

            // Refreshes back navigation state and hides the back button on the completion page
            val updateWebViewHistoryStack: (url: String?) -> Unit = remember(
                isCanGoBack,
                webViewRef,
                isShowBackButton
            ) {
                {
                    // While the reference is still null this falls back to false, so the back
                    // button pops the screen instead of stepping through page history.
                    isCanGoBack.value = webViewRef.value?.canGoBack() ?: false
                    // For example, a URL ending in tripla-point-exchange/complete?id=1 hides the
                    // back button, while a null URL leaves it shown.
                    isShowBackButton.value =
                        !(`it`?.contains("tripla-point-exchange/complete") ?: false)
                }
            }
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // Display the WebView
                AndroidView(
                    factory = { context ->
                        WebView(context).apply {
                            settings.javaScriptEnabled = true
                            settings.builtInZoomControls = true
                            settings.displayZoomControls = false
                            settings.loadWithOverviewMode = true
                            settings.useWideViewPort = true
                            settings.domStorageEnabled = true
                            settings.javaScriptCanOpenWindowsAutomatically = true
                            settings.setSupportMultipleWindows(false)

                            invalidate()
                            requestFocus()
                            setInitialScale(1)
                            webViewClient = WebViewClient()
                            layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                            loadUrl(hotelReservationCreditExchangeUrl)
                            // Stores the view in the shared state so code outside the factory can
                            // call canGoBack and goBack on it.
                            webViewRef.value = this
                            // The client assigned here replaces the one set just above. All three
                            // of its callbacks send the URL to the history lambda, so the button
                            // state follows every page change.
                            webViewRef.value?.webViewClient = object : WebViewClient() {
                                override fun onPageStarted(
                                    view: WebView?,
                                    url: String?,
                                    favicon: Bitmap?
                                ) {
                                    super.onPageStarted(view, url, favicon)
                                    updateWebViewHistoryStack(url)

                                }

                                override fun onPageFinished(view: WebView?, url: String?) {
                                    super.onPageFinished(view, url)
                                    updateWebViewHistoryStack(url)


                                }

                                // This fires when the visited history changes, which keeps
                                // canGoBack current even when onPageStarted and onPageFinished do
                                // not fire.
                                override fun doUpdateVisitedHistory(
                                    view: WebView?,
                                    url: String?,
                                    isReload: Boolean
                                ) {
                                    updateWebViewHistoryStack(url)
                                }

                                @Deprecated("Deprecated in Java")
                                override fun shouldOverrideUrlLoading(
                                    view: WebView,
                                    request: WebResourceRequest
                                ): Boolean {
                                    val uri = request.url
                                    if (uri.scheme == "nishitetsu" && uri.host == "home") {
                                        navController.popBackStack()
                                        return true
                                    }
                                    return false
                                }
                            }
                        }
                    },
                    modifier = Modifier.weight(1f)
                )


            }
            // The button sits in the same Box as the Column and is declared after it, so it is
            // drawn on top of the WebView.
            if (isShowBackButton.value) {
                RSRoundedButtonIcon(
                    icon = painterResource(id = R.drawable.back_ic),
                    padding = PaddingValues(
                        start = 14.dp, top = 12.dp
                    ),
                    onClick = {

                        if (isCanGoBack.value) {
                            // For example, after the user follows two pages inside the site, the
                            // first tap goes back one page. Only once canGoBack is false does a
                            // tap pop the screen.
                            webViewRef.value?.goBack()
                        } else {
                            navController.popBackStack()
                        }

                    })
            }

        }

    }

}
