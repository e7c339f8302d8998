/*
 * Shows a full-screen WebView that loads the registration page from AppHelper and intercepts the
 * custom-scheme login callback, passing its code to the view model to fetch a token. The view
 * model's registerState then drives the screen: an error shows an alert, loading shows a modal
 * spinner, and success navigates to the Kintetsu terms-of-service route. Each branch that finishes
 * hands control back by calling resetRegisterUiState.
 */
package com.zalsavel.user_app.ui.screens.register_with_kintetsu

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSAlertDialog
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.view_models.RegisterWithKintetsuViewmodel
import org.openapitools.client.models.UserApiV1UsersSignInPost200ResponsePayload

@Composable
fun RegisterWithKintetsuScreen(
    navController: NavController,
    viewmodel: RegisterWithKintetsuViewmodel = viewModel(),
) {
    // Remembered so the reference survives recomposition; it is assigned inside the factory before
    // the client is attached.
    var webView by remember { mutableStateOf<WebView?>(null) }
    // The when block at the end of this function branches on this value each time the screen
    // recomposes.
    val registerState: UiState<UserApiV1UsersSignInPost200ResponsePayload> = viewmodel.registerState.value
    val url = AppHelper.registerKintetsuUrl
    RSScreenWithBackground(
        paddingValues = PaddingValues(0.dp)
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // The factory builds and configures the WebView, and the update block loads url into
            // it.
            AndroidView(factory = { context ->
                WebView(context).apply {
                    settings.apply {
                        javaScriptEnabled = true
                        builtInZoomControls = true
                        displayZoomControls = false
                        // Overview mode, the wide viewport and an initial scale of 1 percent
                        // together let the page fit the screen width instead of opening zoomed in.
                        loadWithOverviewMode = true
                        useWideViewPort = true
                    }
                    this.apply {
                        invalidate()
                        requestFocus()
                        setInitialScale(1)
                    }
                    webView = this
                    webView?.webViewClient = object : WebViewClient() {
                        override fun shouldOverrideUrlLoading(
                            view: WebView,
                            request: WebResourceRequest
                        ): Boolean {
                            with(request.url) {
                                return if (scheme == "miyako" && host == "login_callback") {
                                    // Login callback: exchange the returned code for a token
                                    val code = getQueryParameter("code")
                                    // Cache and history are cleared before the token exchange
                                    // starts.
                                    view.clearCache(true)
                                    view.clearHistory()
                                    // A callback with no code parameter passes an empty string.
                                    viewmodel.getKintetsuToken(code ?: "", context = context)
                                    true
                                } else {
                                    // Any other URL loads normally inside the WebView.
                                    false
                                }
                            }
                        }

                        override fun onPageStarted(
                            view: WebView?,
                            url: String?,
                            favicon: Bitmap?
                        ) {
                            super.onPageStarted(view, url, favicon)
                        }
                    }
                }
            }, update = {
                it.loadUrl(url)
            }, modifier = Modifier.fillMaxSize())
        }
    }
    when (registerState) {
        is UiState.Error -> {
            // Confirming resets the state, so the next recomposition drops this dialog.
            RSAlertDialog(
                message = registerState.errorMsg,
                onConfirm = {
                    viewmodel.resetRegisterUiState()
                },
            )
        }

        UiState.Loading -> {
            RSLoadingDialog()
        }

        is UiState.Success -> {
            // Keyed on Unit, this runs once while the Success branch stays in composition, so
            // recomposition does not navigate again.
            LaunchedEffect(Unit) {

                navController.navigate(NavRoute.TermsOfServiceKintetsu.path)
                // The reset follows navigation so that registerState leaves Success.
                viewmodel.resetRegisterUiState()
            }
        }

        else -> {}
    }
}
