/*
 * Shows a web map page in a full-screen WebView under an app bar, asking for fine location on
 * entry and letting the page use geolocation only when its origin matches the map URL's scheme and
 * host. Back presses, from the system or the app bar, step back through the WebView's history
 * first and leave the screen only when there is none. The WebView is shared through a remembered
 * state that AndroidView's update block fills and that both the back handling and the dispose step
 * read. While the screen is shown, orientation is unlocked; leaving it destroys the WebView and
 * forces portrait.
 */
package com.zalsavel.user_app.ui.screens.nansei_map

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.nansei.AppBarNansei
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun NanseiMapScreen(navController: NavController) {

    val url = AppHelper.nanseiMapUrl

    // Stays null until AndroidView's update block runs; while null, back goes straight to
    // popBackStack and dispose has nothing to destroy.
    val webView = remember {
        mutableStateOf<WebView?>(null)
    }

    val coroutine = rememberCoroutineScope()

    // The result callback is empty, so a denial is not acted on here; the page's own geolocation
    // prompt is still answered in onGeolocationPermissionsShowPrompt.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { isGranted ->
    }

    val context = LocalContext.current

    // Null when the composition's context is not an Activity, in which case both orientation
    // changes are skipped.
    val activity = context as? Activity

    // Keyed on Unit, so the check runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        if (!hasLocationPermission(context)) {
            launcher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    DisposableEffect(Unit) {
        onDispose {
            webView.value?.destroy()
            // Reset orientation on exit
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    LaunchedEffect(Unit) {
        // Lets the map rotate with the device while shown; the dispose step puts portrait back.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    // Always enabled, so system back never skips the WebView's own history.
    BackHandler(true) {
        handleBackWebView(coroutine, webView, navController)
    }

    RSScreenWithBackground(false, PaddingValues(0.dp)) {

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Box(modifier = Modifier.padding(start = 14.dp, top = 12.dp, end = 14.dp)) {
                AppBarNansei(
                    showBackButton = true,
                    title = stringResource(R.string.map),
                    onBackPressed = {
                        handleBackWebView(coroutine, webView, navController)
                    },
                    onHomePressed = {
                        navController.navigate(NavRoute.Home.path) {
                            // Pops entries up to ID 0 before showing Home, clearing the stack
                            // beneath it.
                            popUpTo(0)
                        }
                    },
                )
            }

            // Written only by the factory, where it is used to attach the chrome client; the
            // screen-level webView is filled separately by update.
            val webViewState = remember {
                mutableStateOf<WebView?>(null)
            }

            AndroidView(
                factory = { context ->
                    WebView(context).apply {
                        settings.apply {
                            javaScriptEnabled = true
                            builtInZoomControls = true
                            displayZoomControls = false
                            loadWithOverviewMode = true
                            useWideViewPort = true
                            setGeolocationEnabled(true)
                        }
                        // Set the WebView's layout parameters to MATCH_PARENT to ensure it fills the screen
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        // Invalidate to force layout update
                        invalidate()
                        requestFocus()

                        // Set the initial scale to ensure content is zoomed to fit
                        setInitialScale(1)

                        // A plain WebViewClient keeps link navigation inside this WebView instead
                        // of passing it to another app.
                        webViewClient = WebViewClient()
                        loadUrl(url)
                        webViewState.value = this

                        webViewState.value?.webChromeClient = object : WebChromeClient() {
                            override fun onGeolocationPermissionsShowPrompt(
                                origin: String?,
                                callback: GeolocationPermissions.Callback
                            ) {
                                // Grants only when isMapOrigin is true; the final false means the
                                // decision is not retained, so each later request is asked again.
                                callback.invoke(origin, isMapOrigin(origin, url), false)
                            }
                        }
                    }
                },
                modifier = Modifier.fillMaxSize(),
                update = {
                    it.loadUrl(url)
                    webView.value = it
                }
            )
        }

    }

}

private fun isMapOrigin(origin: String?, mapUrl: String): Boolean {
    if (origin.isNullOrEmpty()) return false
    val requested = Uri.parse(origin)
    val map = Uri.parse(mapUrl)
    val requestedHost = requested.host ?: return false
    val mapHost = map.host ?: return false
    return requested.scheme.equals(map.scheme, ignoreCase = true) &&
        requestedHost.equals(mapHost, ignoreCase = true)
}

/**
 * Checks only ACCESS_FINE_LOCATION, the same permission the screen requests.
 */
private fun hasLocationPermission(context: Context): Boolean {
    return ContextCompat.checkSelfPermission(
        context, Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED
}

/**
 * Shared by the system back handler and the app bar's back button so both behave alike.
 */
internal fun handleBackWebView(
    coroutine: CoroutineScope,
    webView: MutableState<WebView?>,
    navController: NavController
) {
    coroutine.launch {
        // A null WebView makes this false, so the screen is popped instead; the result of
        // popBackStack is ignored.
        if (webView.value?.canGoBack() == true) {
            webView.value?.goBack()
        } else {
            navController.popBackStack()
        }
    }
}
