/*
 * Shows a full-screen WebView that loads the user-info update page and watches for links using the
 * custom "miyako" scheme: one link triggers the view model's user-info update, and the other logs
 * out and returns to flow selection. The view model's userInfoUiState decides which dialog
 * appears. An error shows an alert, loading shows a spinner, and success goes Home with a cleared
 * back stack. The Back button either starts the same update or goes straight Home, depending on a
 * flag in the view model.
 */
package com.zalsavel.user_app.ui.screens.update_user_kintetsu

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSAlertDialog
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.view_models.MainViewModel
import com.zalsavel.user_app.view_models.UpdateUserInfoKintetsuViewmodel

@Composable
fun UpdateUserInfoKintetsuScreen(
    navController: NavController,
    viewmodel: UpdateUserInfoKintetsuViewmodel = viewModel(),
    model: MainViewModel = viewModel()
) {
    // Holds the WebView built in the factory; it is assigned before the client is attached, so the
    // null-safe calls below act on that same instance.
    var webView: WebView? by remember { mutableStateOf(null) }
    val url = AppHelper.updateUserIntoKintetsuUrl
    // Reading the state during composition makes every state change recompose and pick a new
    // branch in the when block at the end.
    val loginUiState = viewmodel.userInfoUiState.value
    BackHandler(enabled = true, onBack = {
        if (viewmodel.shouldCallUpdateUserInfoWhenPressBack.value) {
            viewmodel.updateUserInfo()
        } else {
            navController.navigate(route = NavRoute.Home.path) {
                // popUpTo(0) clears the whole back stack, so Home becomes the root and Back cannot
                // return to this screen.
                popUpTo(0)
            }
        }
    })
    RSScreenWithBackground(paddingValues = PaddingValues(0.dp)) {
        Column {
            AndroidView(modifier = Modifier.fillMaxSize(),
                factory = { context ->
                    WebView(context).apply {
                        settings.javaScriptEnabled = true
                        settings.builtInZoomControls = true // 拡大縮小を有効化
                        settings.displayZoomControls = false // ズーム用のボタンを表示しない
                        settings.loadWithOverviewMode = true // 幅に合わせて倍率を自動調整
                        settings.useWideViewPort = true // 広いビューポートを使用
                        // 初期倍率を設定する
                        webView = this
                        webView?.invalidate()
                        webView?.requestFocus()
                        // A scale of 1, together with overview mode and a wide viewport, lets the
                        // page be scaled to fit the screen width.
                        webView?.setInitialScale(1)
                        webView?.webViewClient = object : WebViewClient() {
                            override fun onPageStarted(
                                webView: WebView,
                                url: String?,
                                favicon: Bitmap?
                            ) {
                                super.onPageStarted(webView, url, favicon)
                            }

                            override fun shouldOverrideUrlLoading(
                                webView: WebView,
                                request: WebResourceRequest
                            ): Boolean {
                                val requestUrl = request.url
                                if (requestUrl.scheme == "miyako") {
                                    when (requestUrl.host) {
                                        "home_callback" -> {
                                            // Unlike the Back-button call, this call passes
                                            // needResetUserInfoUiStateAfterShowError as true.
                                            viewmodel.updateUserInfo(needResetUserInfoUiStateAfterShowError = true)
                                        }

                                        "logout_callback" -> {
                                            model.logout(context)
                                            navController.navigate(route = NavRoute.FlowSelection.path) {
                                                popUpTo(0)
                                            }
                                        }
                                    }
                                    return true
                                }
                                return false
                            }
                        }
                    }
                },
                update = { webView ->
                    webView.loadUrl(url)
                })
        }
    }
    when (loginUiState) {
        is UiState.Error -> {
            // The alert stays on screen while the state is Error; confirming asks the view model
            // to reset that state.
            RSAlertDialog(onConfirm = {
                viewmodel.resetUserInfoUiState()
            }, message = loginUiState.errorMsg)
        }

        UiState.Loading -> {
            RSLoadingDialog()
        }

        is UiState.Success -> {
            val changeInformationSuccessMessage =
                stringResource(id = R.string.change_information_success)
            // Keyed on Unit, so the message and navigation run once while Success stays composed,
            // not on every recomposition.
            LaunchedEffect(Unit) {
                // If data is null or false, the message is skipped, but navigation to Home still
                // happens.
                if (loginUiState.data == true) {
                    AppState.setChangeInfoSuccessMessage(message = changeInformationSuccessMessage)
                }
                navController.navigate(route = NavRoute.Home.path) {
                    popUpTo(0)
                }
            }
        }

        else -> {}
    }
}
