/*
 * Shows a web page or PDF inside a card under a titled back bar, taking the title, address and a
 * script string as navigation arguments whose first and last characters are trimmed. The factory
 * builds one WebView, loads the address, and attaches a client that opens http, https and tel
 * links in other apps. For three addresses named in AppHelper, the client hides the page while it
 * loads. It then runs a script that strips page chrome and fades the view back in.
 */
package com.zalsavel.user_app.ui.screens.accommodation_and_restaurant_reservation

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
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSTitleWithBackButton
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.WebViewHelper

@Composable
fun SeagaiaSiteMapDetailScreen(navController: NavHostController, title: String, url: String, jsString: String) {

    // Navigation arguments carry one extra character at each end
    val showTitle = title.drop(1).dropLast(1)
    val js = jsString.drop(1).dropLast(1)
    var decodeUrl = Uri.decode(url).drop(1).dropLast(1)

    // PDFs are shown through the Google Docs viewer
    if (decodeUrl.endsWith("pdf")) {
        // The rewritten address still ends with "pdf", so the check in isRegularPage below stays
        // false for PDFs after this rewrite.
        decodeUrl = "https://docs.google.com/viewerng/viewer?url=$decodeUrl"
    }

    // remember keeps this holder across recompositions, and the factory stores the WebView it
    // creates in it.
    val webView = remember { mutableStateOf<WebView?>(null) }

    // The title is compared with the localized string resource, so the congestion-status page and
    // PDFs both get edge-to-edge layout.
    val isRegularPage = showTitle != stringResource(R.string.facility_congestion_status_detail) && !decodeUrl.endsWith("pdf")

    // Start and end padding is 12 dp only for regular pages and 0 otherwise, while top padding is
    // always 12 dp and bottom padding is always 40 dp.
    val webViewPadding = PaddingValues(if(isRegularPage) 12.dp else 0.dp, 12.dp, if(isRegularPage) 12.dp else 0.dp, 40.dp)
    // The card uses 10 dp of inner padding for regular pages and none for the congestion page or
    // PDFs.
    val cardPadding = PaddingValues(if(isRegularPage) 10.dp else 0.dp)

    RSScreenWithBackground(paddingValues = webViewPadding) {

        Column(modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.Start) {

            RSTitleWithBackButton(title = showTitle) {
                navController.popBackStack()
            }

            RSPrimaryCard(padding = cardPadding) {
                // The factory captures decodeUrl when the view is created, and no update block is
                // given, so later recompositions do not reload the WebView.
                AndroidView(
                    factory = { context ->
                        WebView(context).apply {
                            // JavaScript must be on for the injected cleanup script in
                            // onPageFinished to run.
                            settings.javaScriptEnabled = true
                            // Pinch zoom stays available while the on-screen zoom buttons are
                            // hidden.
                            settings.builtInZoomControls = true
                            settings.displayZoomControls = false
                            // Overview mode with a wide viewport lays the page out at its full
                            // width and zooms out to fit the card.
                            settings.loadWithOverviewMode = true
                            settings.useWideViewPort = true
                            webView.value = this
                            webView.value?.invalidate()
                            webView.value?.requestFocus()
                            // The initial scale is given in percent, so 1 asks for the page to
                            // start as far zoomed out as the WebView allows.
                            webView.value?.setInitialScale(1)
                            loadUrl(decodeUrl)
                            webView.value = this
                            webView.value?.webViewClient = object : WebViewClient() {
                                @Deprecated("Deprecated in Java")
                                override fun shouldOverrideUrlLoading(
                                    view: WebView,
                                    url: String
                                ): Boolean {
                                    // Every http, https or tel navigation the page starts is
                                    // handed to an external app, so links on the same site also
                                    // leave the WebView; other schemes return false and load in
                                    // place.
                                    return if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith(
                                            "tel:"
                                        )
                                    ) {
                                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                        try {
                                            context.startActivity(intent)
                                        } catch (e: ActivityNotFoundException) {
                                            // No app handles this link; stay on the current page.
                                        }
                                        // The method returns true even when no app can open the
                                        // link, so the WebView does not navigate and the page
                                        // stays as it is.
                                        true
                                    } else false
                                }

                                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                                    super.onPageStarted(view, url, favicon)
                                    // The test uses decodeUrl, the address first loaded, rather
                                    // than the url argument, so every page loaded in this WebView
                                    // is hidden when the first address matched.
                                    if(decodeUrl == AppHelper.hotSpringFacilityBusinessUrlSeagaia || decodeUrl == AppHelper.variousFacilityBusinessUrlSeagaia || decodeUrl == AppHelper.siteMapUrlSeagaia) {
                                        // Zero alpha keeps the page's own header and footer from
                                        // flashing before the script removes them.
                                        view?.alpha = 0f
                                    }
                                }

                                // This callback uses the same three-address test as onPageStarted,
                                // so only pages it hid get the cleanup script and the fade-in.
                                override fun onPageFinished(view: WebView?, url: String?) {

                                    if(decodeUrl == AppHelper.hotSpringFacilityBusinessUrlSeagaia || decodeUrl == AppHelper.variousFacilityBusinessUrlSeagaia || decodeUrl == AppHelper.siteMapUrlSeagaia) {
                                        // The script removes headers, footers, chatbot icons, the
                                        // translate widget and date-picker calendars, and sets the
                                        // body's top padding to zero. A MutationObserver keeps
                                        // removing the widget and calendars whenever the body
                                        // changes later.
                                        WebViewHelper.removeCommonElement(
                                            view, """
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
                                        ) {
                                            // The view stays fully transparent until this lambda
                                            // runs, and then fades back in over 120 ms.
                                            view?.animate()?.alpha(1f)?.setDuration(120)?.start()
                                        }
                                    }
                                }
                            }
                        }
                    },
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }
}
