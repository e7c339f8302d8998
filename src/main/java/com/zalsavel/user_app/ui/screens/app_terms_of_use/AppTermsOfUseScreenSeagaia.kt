/*
 * Shows the Seagaia terms-of-use web page inside a bordered card, below a back button, and cleans
 * the page up before the user sees it. The composable reads the URL and current tenant, builds the
 * layout, and creates one WebView in the AndroidView factory. Its client hides the page when a
 * load starts. When the load finishes, the client injects script that strips the site's header,
 * footer and widgets, then fades the view back in. Taps on web and phone links are sent to other
 * apps rather than loaded in place.
 */
package com.zalsavel.user_app.ui.screens.app_terms_of_use

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.utils.WebViewHelper

@Composable
fun AppTermsOfUseScreenSeagaia(
    navController: NavHostController
) {
    val url = AppHelper.appTermOfUseUrlSeagaia
    // Holds the WebView created in the factory below so code outside the factory can reach it. It
    // stays null until the factory has run.
    var webViewState by remember { mutableStateOf<WebView?>(null) }
    val jsInterface = remember {
        JSCallbackInterface{ _ ->
            Handler(Looper.getMainLooper()).postDelayed({
                webViewState?.visibility = View.VISIBLE
            }, 100)
        }
    }
    val tenant = AppState.envConfig.currentTenant
    // Border colour depends on the tenant. Seagaia gets its own term_view_border colour, Granvista
    // reuses the primary colour, and every other tenant gets a transparent, effectively invisible
    // border.
    val termViewBorderColor = when (tenant){
        Tenant.Seagaia -> colorResource(R.color.term_view_border)
        Tenant.Granvista -> colorResource(R.color.primary)
        else -> Color.Transparent
    }
    RSScreenWithBackground(
        paddingValues = PaddingValues(start = 14.dp, top = 12.dp, end = 14.dp, bottom = 20.dp)
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            // Pops one entry off the navigation back stack. If there is nothing to pop, the call
            // returns false and the screen stays.
            RSRoundedButtonIcon(
                icon = painterResource(R.drawable.back_ic),
                onClick = {
                    navController.popBackStack()
                }
            )
            RSPrimaryCard(
                paddingValues = PaddingValues(start = 16.dp, top = 40.dp, end = 16.dp, bottom = 18.dp)
            ) {
                RSText(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.member_app_terms_of_use_title),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
                Spacer(
                    modifier = Modifier.height(20.dp)
                )
                // weight(1f) lets the web area fill whatever height the card has left after the
                // title and the 20 dp spacer. Clipping keeps the WebView's drawing inside the 1 dp
                // rounded border.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .clip(RoundedCornerShape(1.dp))
                        .border(1.dp, termViewBorderColor, RoundedCornerShape(1.dp))
                        .clipToBounds() // Clip child elements in case you have overflows
                ) {
                    // The factory builds and configures the WebView once and starts the first
                    // load. The update lambda calls loadUrl with the same URL again whenever
                    // AndroidView runs it.
                    AndroidView(
                        modifier = Modifier.fillMaxSize(),
                        factory = { context ->
                            WebView(context).apply {
                                val webView = this
                                // JavaScript must be on for the cleanup script injected in
                                // onPageFinished. Wide viewport plus overview mode lay the page
                                // out at its own width and then zoom out to fit. Pinch zoom works,
                                // but the on-screen zoom buttons are hidden.
                                settings.apply {
                                    javaScriptEnabled = true
                                    this.builtInZoomControls = true
                                    this.displayZoomControls = false
                                    this.loadWithOverviewMode = true
                                    this.useWideViewPort = true
                                }
                                webViewState = webView
                                webViewState?.invalidate()
                                webViewState?.requestFocus()
                                // Requests a 1 percent starting scale. The WebView raises this to
                                // the smallest scale it allows, so the page first appears fully
                                // zoomed out to the view's width.
                                webViewState?.setInitialScale(1)
                                this.webViewClient = WebViewClient()
                                webView.settings.apply { javaScriptEnabled = true }
                                // This client replaces the plain WebViewClient set just above. It
                                // is the one that drives the hide, clean, and fade-in cycle for
                                // every page load.
                                webView.webViewClient = object : WebViewClient() {
                                    // Hide the page while it loads; it is faded in once the site chrome is stripped
                                    override fun onPageStarted(
                                        view: WebView?,
                                        url: String?,
                                        favicon: Bitmap?
                                    ) {
                                        super.onPageStarted(view, url, favicon)
                                        // Making the view fully transparent keeps the header,
                                        // footer and widgets from flashing on screen before the
                                        // cleanup script removes them.
                                        view?.alpha = 0f
                                    }
                                    override fun onPageFinished(view: WebView?, url: String?) {
                                        super.onPageFinished(view, url)
                                        // Removes every header, footer and .talkappibot element
                                        // once. It also removes the wovn-translate-widget element
                                        // and any .flatpickr-calendar elements, then keeps
                                        // removing them through a MutationObserver on the whole
                                        // body subtree, so copies the site adds later are stripped
                                        // too. Finally it clears the body's top padding, reads
                                        // offsetHeight to force a layout pass, and returns 'done'.
                                        val js = """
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
                    """
                                        // The script runs through the helper. The lambda passed to
                                        // it fades the view from alpha 0 back to 1 over 120 ms,
                                        // undoing the hiding done in onPageStarted.
                                        WebViewHelper.removeCommonElement(
                                            view,
                                            js

                                        ) {
                                            view?.animate()
                                                ?.alpha(1f)
                                                ?.setDuration(120)
                                                ?.start()
                                        }
                                    }

                                    @Deprecated("Deprecated in Java")
                                    override fun shouldOverrideUrlLoading(
                                        view: WebView,
                                        url: String
                                    ): Boolean {
                                        return when {
                                            url.startsWith("http://") || url.startsWith("https://") || url.startsWith(
                                                "tel:"
                                            ) -> {
                                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                                // If no installed app can handle the intent, the
                                                // exception is swallowed. The method still returns
                                                // true, so the tap simply does nothing.
                                                try {
                                                    webView.context.startActivity(intent)
                                                } catch (e: ActivityNotFoundException) {
                                                    // No app on the device can open this link.
                                                }
                                                true
                                            }

                                            else -> false
                                        }
                                    }
                                }
                                this.settings.javaScriptEnabled = true
                                // Starts the first load. This triggers onPageStarted, which hides
                                // the page, and then onPageFinished, which cleans it and fades it
                                // in.
                                this.loadUrl(url)
                            }
                        },
                        update = { webView ->
                            webView.loadUrl(url)
                        }
                    )
                }
            }
        }
    }
}
