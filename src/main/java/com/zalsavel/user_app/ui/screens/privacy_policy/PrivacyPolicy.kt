/*
 * Shows a privacy policy page in a bordered card under a back button, loading a fixed URL from
 * AppHelper in an embedded WebView. The AndroidView factory creates the WebView once, sets it up
 * and keeps the instance in remembered state. The card's corner radius depends on the current
 * tenant. For the Seagaia tenant the WebViewClient hides each page as it starts loading. When the
 * page finishes, the client passes a cleanup script to WebViewHelper.removeCommonElement, with an
 * onComplete callback that fades the view back in.
 */
package com.zalsavel.user_app.ui.screens.privacy_policy

import android.graphics.Bitmap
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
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
fun PrivacyPolicyScreen(navController: NavHostController) {
    // The same URL is loaded whatever the current tenant is, since nothing below picks a different
    // one.
    val url = AppHelper.appPrivacyPolicyUrlSeagaia
    // Remembered so the reference survives recomposition; it is set from inside the factory once
    // the WebView exists.
    var webView by remember { mutableStateOf<WebView?>(null) }

    RSScreenWithBackground(
        contentPadding = PaddingValues(
            start = 14.dp, top = 12.dp, end = 14.dp, bottom = 20.dp
        )
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Leaves the screen by popping the navigation back stack, so it returns to whatever
            // destination pushed it.
            RSRoundedButtonIcon(painterResource(R.drawable.back_ic)) { navController.popBackStack() }
            // The large top padding leaves room above the centred title inside the card.
            RSPrimaryCard(PaddingValues(start = 16.dp, top = 40.dp, end = 16.dp, bottom = 18.dp)) {
                RSText(
                    text = stringResource(R.string.privacy_policy), modifier = Modifier.fillMaxWidth(),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(20.dp))

                // Miyako, Granvista and Indeterminacy get 10.dp corners; Seagaia and any other
                // tenant get 1.dp.
                val radius = when (AppState.envConfig.currentTenant) {
                    Tenant.Miyako, Tenant.Granvista, Tenant.Indeterminacy -> 10.dp
                    Tenant.Seagaia -> 1.dp
                    else -> 1.dp
                }
                // weight(1f) gives the box all the card height left after the title and spacer.
                // The same radius feeds both the clip and the border, so the border follows the
                // clipped corners of the web content.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .clip(RoundedCornerShape(radius))
                        .border(
                            width = 1.dp,
                            color = colorResource(id = R.color.term_view_border),
                            shape = RoundedCornerShape(radius)
                        )
                        .clipToBounds()
                ) {
                    // The factory runs only when the AndroidView enters composition, and no update
                    // block is given. The URL and settings are applied once, and a recomposition
                    // does not reload the page.
                    AndroidView(
                        factory = { ctx ->
                            WebView(ctx).apply {
                                // JavaScript must be on for the cleanup script to run. Wide
                                // viewport with overview mode lets the page open zoomed out to the
                                // screen width. Built-in zoom allows pinch zooming, while the
                                // on-screen zoom buttons stay hidden.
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
                                settings.javaScriptEnabled = true
                                loadUrl(url)
                                webView = this
                                // For Seagaia the page stays hidden until the site's own chrome is stripped, then fades in.
                                webView?.webViewClient = object : WebViewClient() {
                                    // Fires for every navigation in this WebView, including links
                                    // the user taps. For Seagaia each new page starts fully
                                    // transparent.
                                    override fun onPageStarted(
                                        view: WebView?, url: String?, favicon: Bitmap?
                                    ) {
                                        super.onPageStarted(view, url, favicon)
                                        if (AppState.envConfig.currentTenant == Tenant.Seagaia) view?.alpha =
                                            0f
                                    }

                                    // Other tenants never had their alpha set to zero, so they
                                    // show the page as loaded with no script and no fade.
                                    override fun onPageFinished(view: WebView?, url: String?) {
                                        // The script removes header, footer and chatbot elements,
                                        // then the translation widget by id and any flatpickr
                                        // calendars. A MutationObserver on the body repeats that
                                        // removal whenever children change anywhere below it, so
                                        // widgets injected later are also stripped. It also clears
                                        // the body's top padding and reads offsetHeight to force a
                                        // layout pass, then returns 'done'. The onComplete
                                        // callback animates alpha back to 1 over 120 ms.
                                        if (AppState.envConfig.currentTenant == Tenant.Seagaia) WebViewHelper.removeCommonElement(
                                            view, scriptRemove = """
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
                    """, 
                                            onComplete = {
                                                view?.animate()?.alpha(1f)?.setDuration(120)?.start()
                                            })

                                    }
                                }
                            }
                        }, modifier = Modifier.fillMaxSize()
                    )
                }
            }

        }
    }
}
