/*
 * Shows a WebView login page and watches its redirects for a custom-scheme callback, then hands
 * that callback's code to the view model for a token exchange. The view model's login state drives
 * the rest: a loading dialog while it works, an alert dialog on failure, and navigation once it
 * succeeds. Success goes to the terms screen when the result is flagged as created, otherwise to
 * Home with the back stack cleared.
 */
package com.zalsavel.user_app.ui.screens.login_with_kintetsu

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
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.view_models.LoginWithKintetsuViewmodel

@Composable
fun LoginWithKintetsuScreen(
    navController: NavController,
    viewmodel: LoginWithKintetsuViewmodel = viewModel()
) {
    var webView: WebView? by remember { mutableStateOf(null) }
    val loginKintetsuUrl = AppHelper.getLoginKintetsuUrl()

    // Read during composition, so each change to this state re-runs the when block below.
    val loginUiState = viewmodel.loginUiState.value

    RSScreenWithBackground(paddingValues = PaddingValues(0.dp)) {
        Column(
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            AndroidView(factory = { context ->
                WebView(context).apply {
                    settings.javaScriptEnabled = true
                    settings.builtInZoomControls = true
                    settings.displayZoomControls = false
                    settings.loadWithOverviewMode = true
                    settings.useWideViewPort = true
                    invalidate()
                    requestFocus()
                    // Together with overview mode and wide viewport, this makes the page open
                    // zoomed out to fit the screen width.
                    setInitialScale(1)
                    webView = this

                    webView?.webViewClient = object : WebViewClient() {
                        // Catches the login callback redirect and exchanges its code for a token
                        override fun shouldOverrideUrlLoading(
                            view: WebView, webResourceRequest: WebResourceRequest
                        ): Boolean {
                            val uri = webResourceRequest.url
                            // Returning true stops the WebView from trying to load the custom
                            // scheme itself; any other URL returns false and loads normally.
                            return if (uri.scheme == "miyako" && uri.host == "login_callback") {
                                val code = uri.getQueryParameter("code")
                                // A callback without a code query parameter still calls the view
                                // model, passing an empty string.
                                viewmodel.getKintetsuToken(code ?: "", context)
                                true
                            } else {
                                false
                            }
                        }

                        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                            super.onPageStarted(view, url, favicon)

                        }

                    }
                }
            }, modifier = Modifier.fillMaxSize(), update = { it.loadUrl(loginKintetsuUrl) })
        }
    }
    when (loginUiState) {
        is UiState.Success -> {
            // Keyed on Unit, so it runs once each time the Success branch enters composition, not
            // on every recomposition.
            LaunchedEffect(Unit) {
                if(loginUiState.data?.isCreate == true) {
                    // Resetting after navigating moves the state off Success, so this branch is
                    // not entered again.
                    navController.navigate(NavRoute.TermsOfServiceKintetsu.path)
                    viewmodel.resetLoginUiState()
                }else{
                    AppState.currentParentRoute = NavRoute.Home.path
                    AppState.checkSettingChoiceAnniversary = true
                    // popUpTo(0) clears the whole back stack, so Back from Home cannot return to
                    // this login page.
                    navController.navigate(NavRoute.Home.path) {
                        popUpTo(0)
                    }
                }
            }

        }

        is UiState.Error -> RSAlertDialog(
            message = loginUiState.errorMsg,
            onConfirm = { viewmodel.resetLoginUiState() }
        )

        // Any other state draws nothing over the WebView.
        UiState.Loading -> RSLoadingDialog()

        else -> {}
    }
}
