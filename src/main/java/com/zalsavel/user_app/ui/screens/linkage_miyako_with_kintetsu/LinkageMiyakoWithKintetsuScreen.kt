package com.zalsavel.user_app.ui.screens.linkage_miyako_with_kintetsu

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import com.google.gson.Gson
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.HomeArguments
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSErrorMessage
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.view_models.LinkageMiyakoWithKintetsuViewmodel

@Composable
fun LinkageMiyakoWithKintetsuScreen(
        navController: NavController, viewmodel: LinkageMiyakoWithKintetsuViewmodel = viewModel()
) {

    // Set inside the AndroidView factory so the created WebView is kept across recompositions.
    var mWebView: MutableState<WebView?> = remember { mutableStateOf(null) }

    val linkageMiyakoWithKintetsuUrl = AppHelper.linkMiyakoWithKintetsuUrl

    // Not wrapped in an effect, so this runs on every recomposition of the screen, not just once.
    AppHelper.clearCacheKintetsu()

    var errMsg = remember { mutableStateOf("") }

    // Reading value here subscribes this composable to the state, so every new UiState recomposes
    // the screen and reaches the when block below.
    val userInfo = viewmodel.userInfoUiState.value

    RSScreenWithBackground(content = {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

            RSRoundedButtonIcon(icon = painterResource(R.drawable.back_ic),
                    onClick = { navController.popBackStack() })

            Spacer(Modifier.height(30.dp))

            if (errMsg.value.isNotEmpty()) {
                RSErrorMessage(message = errMsg.value)
                Spacer(Modifier.height(20.dp))
            }


            // The update block calls loadUrl after the factory and again on later recompositions,
            // so the linkage page can be reloaded, for example after errMsg changes.
            AndroidView(factory = { context ->
                WebView(context).apply {
                    this.settings.javaScriptEnabled = true
                    this.settings.builtInZoomControls = true
                    this.settings.displayZoomControls = false
                    this.settings.loadWithOverviewMode = true
                    this.settings.useWideViewPort = true
                    this.invalidate()
                    this.requestFocus()
                    this.setInitialScale(1)

                    mWebView.value = this
                    mWebView.value?.webViewClient = object : WebViewClient() {
                        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                            super.onPageStarted(view, url, favicon)
                        }

                        override fun shouldOverrideUrlLoading(
                                view: WebView, webResourceRequest: WebResourceRequest
                        ): Boolean {
                            val uri = webResourceRequest.url
                            // Check if the URL is the linkage callback
                            if (uri.scheme == "miyako" && uri.host == "linkage_callback") {
                                // Extract the 'code' parameter from the URL
                                val code = uri.getQueryParameter("code")
                                // Cache and history are cleared before the code is sent, so going
                                // back in the WebView does not return to the linkage pages.
                                view.clearCache(true)
                                view.clearHistory()

                                viewmodel.linkageMiyakoWithKintetsu(code ?: "", context)
                                return true
                            } else {
                                // Load the URL normally if it's not the callback
                                return false
                            }
                        }

                    }
                }
            }, modifier = Modifier.fillMaxSize(), update = {
                it.loadUrl(linkageMiyakoWithKintetsuUrl)
            })


        }

    })

    when (userInfo) {
        is UiState.Error -> {
            // Only errors that are not common errors are handled here; common errors fall through
            // with no action on this screen.
            if (!userInfo.isCommonError()) {
                errMsg.value = userInfo.errorMsg

                // The previous screen can read the message under this key after the pop below.
                navController.previousBackStackEntry?.savedStateHandle?.set(
                        "ERROR_MESSAGE_WHEN_LINK_MIYAKO_WITH_KINTETSU", errMsg.value
                )
                viewmodel.resetState()

                navController.popBackStack()
            }
        }

        UiState.Loading -> RSLoadingDialog()
        is UiState.Success -> LaunchedEffect(key1 = Unit) {
            navigateToHomeWithArgument(navController)
        }

        else -> Unit
    }


}

private fun navigateToHomeWithArgument(navController: NavController) {

    // The route is the Home path followed by this object serialized as JSON, e.g. Home path + "/"
    // + {"shouldShowNoticeAfterLinkedKintetsuWithMiyakoAccount":true}.
    val homeArguments = HomeArguments(shouldShowNoticeAfterLinkedKintetsuWithMiyakoAccount = true)

    // popUpTo(0) pops the whole back stack, so pressing back from Home cannot return to this
    // screen.
    navController.navigate(
        "${NavRoute.Home.path}/${Gson().toJson(homeArguments)}"
    ) { popUpTo(0) }
}
