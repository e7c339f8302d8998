/*
 * Shows the membership terms page for the current tenant inside a bordered card, with a back
 * button that pops the navigation stack. The URL, title visibility, title style and corner radius
 * are each picked by a when or if on AppState.envConfig.currentTenant. The page loads in a WebView
 * built once by AndroidView. For Seagaia, a WebViewClient hides the page when loading starts,
 * strips page chrome with injected JavaScript when it finishes, and then fades it back in. Taps on
 * http, https and tel links are handed to other apps through an ACTION_VIEW intent.
 */
package com.zalsavel.user_app.ui.screens.membership_terms

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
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
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.utils.WebViewHelper

/**
 * The lint suppression is for javaScriptEnabled, which the injected cleanup script for Seagaia
 * depends on.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun MembershipTermsScreen(navController: NavHostController) {
    val tenant = AppState.envConfig.currentTenant
    var webView: WebView? by remember { mutableStateOf<WebView?>(null) }
    // Nansei and Seagaia have their own terms URLs, and every other tenant falls through to the
    // shared termsOfMembershipUrl.
    val termsUrl = when (AppState.envConfig.currentTenant) {
        Tenant.Nansei -> {
            AppHelper.termsOfMembershipUrlNansei
        }

        Tenant.Seagaia -> {
            AppHelper.termsOfMembershipUrlSeagaia
        }

        else -> {
            AppHelper.termsOfMembershipUrl
        }
    }

    // Only Nansei gets the Normal text style for the heading, and every other tenant gets Primary.
    val titleStyle = if (tenant == Tenant.Nansei) RSTextStyle.Normal else RSTextStyle.Primary

    RSScreenWithBackground(
        paddingValues = PaddingValues(start = 14.dp, top = 12.dp, end = 14.dp, bottom = 20.dp)
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.Start
        ) {
            RSRoundedButtonIcon(
                icon = painterResource(R.drawable.back_ic),
            ) {
                navController.popBackStack()
            }

            RSPrimaryCard(
                padding = PaddingValues(start = 16.dp, top = 40.dp, end = 16.dp, bottom = 18.dp),
            ) {
                // Nishitetsu shows no heading, and so also no 20 dp gap. Its WebView box starts
                // right under the card's top padding.
                if (AppState.envConfig.currentTenant != Tenant.Nishitetsu) {
                    RSText(
                        text = stringResource(R.string.terms_of_membership_title),
                        modifier = Modifier
                            .fillMaxWidth(),
                        fontSize = 16.sp,
                        lineHeight = 22.sp,
                        textAlign = TextAlign.Center,
                        textStyle = titleStyle
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                }

                // weight(1f) lets the box take the card height left after the heading, so the
                // WebView gets the rest of the card.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .clip(shape = RoundedCornerShape(size = when(AppState.envConfig.currentTenant){
                            // This when has no else branch, so as an expression it must cover
                            // every Tenant value. A new tenant needs a case here and in the
                            // matching border block below. Keep both radii equal so the border
                            // traces the clipped edge, for example 1 dp for Seagaia in both.
                            Tenant.Miyako -> 10.dp
                            Tenant.Granvista -> 10.dp
                            Tenant.Seagaia -> 1.dp
                            Tenant.Indeterminacy -> 10.dp
                            Tenant.Nansei -> 10.dp
                            Tenant.Nishitetsu -> 10.dp
                        }))
                        .border(
                            width = 1.dp,
                            color = colorResource(R.color.term_view_border),
                            shape = RoundedCornerShape(size = when(AppState.envConfig.currentTenant){
                                Tenant.Miyako -> 10.dp
                                Tenant.Granvista -> 10.dp
                                Tenant.Seagaia -> 1.dp
                                Tenant.Indeterminacy -> 10.dp
                                Tenant.Nansei -> 10.dp
                                Tenant.Nishitetsu -> 10.dp
                            })
                        )
                        .clipToBounds(),
                    contentAlignment = Alignment.TopStart,
                ) {

                    // The factory runs when the view is first created, and there is no update
                    // block. termsUrl is read only at that point, so a recomposition does not
                    // reload the page.
                    AndroidView(
                        factory = { ctx ->
                            WebView(ctx).apply {
                                settings.javaScriptEnabled = true
                                settings.builtInZoomControls = true
                                settings.displayZoomControls = false
                                settings.loadWithOverviewMode = true
                                settings.useWideViewPort = true

                                this.invalidate()
                                this.requestFocus()
                                // A scale of 1 asks for the smallest zoom. Together with
                                // useWideViewPort and loadWithOverviewMode, the page starts zoomed
                                // out to fit the box width, and built-in pinch zoom stays
                                // available with the on-screen buttons hidden.
                                this.setInitialScale(1)
                                webViewClient = WebViewClient()
                                this.settings.javaScriptEnabled = true
                                this.loadUrl(termsUrl)
                                // The created view is stored in the remembered webView state,
                                // which outlives recompositions.
                                webView = this
                                webView?.webViewClient = object : WebViewClient() {
                                    override fun onPageStarted(
                                        view: WebView?,
                                        url: String?,
                                        favicon: Bitmap?
                                    ) {
                                        super.onPageStarted(view, url, favicon)
                                        // 先隐藏，避免加载过程中闪现
                                        if (AppState.envConfig.currentTenant == Tenant.Seagaia) {
                                            // Only Seagaia is hidden here, and only this client's
                                            // onPageFinished path fades it back in. For the other
                                            // tenants, alpha is never changed by this code.
                                            view?.alpha = 0f
                                        }
                                    }
                                    // Every page finish for Seagaia runs the cleanup, including
                                    // pages reached by links that stay inside the WebView.
                                    override fun onPageFinished(view: WebView?, url: String?) {
                                        if (AppState.envConfig.currentTenant == Tenant.Seagaia) {
                                            // The script removes every header, footer and
                                            // .talkappibot element at once. It then removes the
                                            // element with the id in targetId and any
                                            // .flatpickr-calendar nodes, and repeats that removal
                                            // on each DOM mutation under body, so elements added
                                            // later are removed too. Finally it zeroes the body's
                                            // top padding, reads offsetHeight to force a layout
                                            // pass, and returns 'done'.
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

                                            // The script runs through
                                            // WebViewHelper.removeCommonElement, and the 120 ms
                                            // fade back to full opacity happens only inside its
                                            // completion callback.
                                            WebViewHelper.removeCommonElement(
                                                view,
                                                js
                                            ) {
                                                // 脚本执行完成后淡入显示
                                                view?.animate()?.alpha(1f)?.setDuration(120)?.start()
                                            }
                                        }
                                    }

                                    // Only this String overload is overridden. Pages loaded by the
                                    // loadUrl call above do not go through this callback, only
                                    // navigations started from the page.
                                    @Deprecated("Deprecated in Java")
                                    override fun shouldOverrideUrlLoading(
                                        view: WebView, url: String
                                    ): Boolean {
                                        // The match is on the exact lowercase prefixes, so even
                                        // same-site https links leave the WebView. A mailto: link,
                                        // for example, fails all three checks and returns false,
                                        // so the WebView tries to load it itself.
                                        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith(
                                                "tel:"
                                            )
                                        ) {
                                            val intent = Intent(
                                                Intent.ACTION_VIEW, Uri.parse(url)
                                            )
                                            // ctx is the factory's context, captured when the view
                                            // was built and used here to start the external
                                            // activity.
                                            try {
                                                ctx.startActivity(intent)
                                            } catch (e: ActivityNotFoundException) {
                                                // No app handles this link; stay on the current page.
                                            }
                                            // Returning true stops the WebView from loading the
                                            // URL, even when no app took the intent, so the
                                            // current page stays shown.
                                            return true
                                        }

                                        return false
                                    }
                                }
                            }
                        }, modifier = Modifier
                            .fillMaxSize(),
                    )
                }
            }
        }
    }
}
