/*
 * Shows a title, a square-bordered 250 dp box holding a WebView that loads the given page, and an
 * agree checkbox underneath whose state belongs to the caller. The WebView is built inside the
 * AndroidView factory, made transparent when each page starts, and faded back in through a
 * callback passed to WebViewHelper along with the cleanup script. Taps on web or phone links are
 * handed to other apps instead of navigating the box. A remembered placeholder WebView shares a
 * variable with the factory, which destroys the placeholder and stores its own instance there so
 * the dispose effect cleans up the visible one.
 */
package com.zalsavel.user_app.ui.screens.terms_of_service

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.MotionEvent
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSCheckbox
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.utils.WebViewHelper

/**
 * The default script removes every header and footer element and the elements with the chatbot
 * class. It removes the translate widget found by id and all calendar popups found by class once,
 * then again on every child-list change in the body subtree through a MutationObserver, so copies
 * added later also disappear. It then zeroes the body's top padding, reads offsetHeight to force a
 * layout pass, and returns the string 'done'.
 */
@Composable
fun TermsViewSeagaia(
    title: String,
    titlePrimaryColor: Boolean = true,
    url: String,
    checked: Boolean,
    script: String = """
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
    onChecked: () -> Unit
) {
    val context = LocalContext.current
    // Keyed on context, so a new placeholder is created only when the context changes. It is never
    // displayed: the factory below destroys it and reuses this variable for the WebView it builds.
    var webView = remember(context) {
        MyWebView(context)
    }

    // Because webView is a var captured by the lambda, onDispose reads its value when disposal
    // happens. After the factory's reassignment, that value is the WebView shown in the box, so
    // that WebView is stopped and destroyed when this composable leaves the composition.
    DisposableEffect(webView) {
        onDispose {
            webView.stopLoading()
            webView.destroy()
        }
    }

    // A zero corner radius gives square corners, and clip and border share this one shape so the
    // outline and the clipped content line up.
    val roundedShape = RoundedCornerShape(0.dp)
    val borderColor = colorResource(R.color.term_view_border)
    val borderWidth = 1.dp

    // The clip before the border bounds the outline itself, and clipToBounds after it clips the
    // content drawn inside the box.
    val fileClip = Modifier
        .fillMaxWidth()
        .clip(roundedShape)
        .border(borderWidth, borderColor, roundedShape)
        .clipToBounds()

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // titlePrimaryColor picks the primary text style when true and the normal style otherwise.
        RSText(
            title,
            modifier = Modifier.fillMaxWidth(),
            textStyle = if (titlePrimaryColor) RSTextStyle.Primary else RSTextStyle.Normal,
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(20.dp))

        // The height is fixed at 250 dp, so the page scrolls inside the box rather than making the
        // column taller.
        Box(
            modifier = fileClip.height(250.dp)
        ) {
            AndroidView(

                factory = { ctx ->
                    MyWebView(ctx).apply {
                        isNestedScrollingEnabled =
                            false // Disable web view nested scrolling to prevent conflict with compose scrolling
                        // JavaScript must be on for the cleanup script that runs after each page
                        // finishes.
                        settings.javaScriptEnabled = true
                        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
                        settings.builtInZoomControls = true
                        settings.displayZoomControls = false
                        // Together these two settings lay the page out at its wide viewport and
                        // then scale it to fit the width of the box.
                        settings.loadWithOverviewMode = true
                        settings.useWideViewPort = true

                        // Keep the parent from intercepting touches while the web view is
                        // being touched; the event itself is still handled by the web view
                        setOnTouchListener { v, event ->
                            when (event.action) {
                                // This is sent on every down and move event, so the parent stays
                                // blocked for the whole gesture.
                                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                                    v.parent.requestDisallowInterceptTouchEvent(true)
                                }

                                // Releasing on up or cancel hands touch interception back to the
                                // parent, so the outer screen can scroll again once the gesture
                                // ends.
                                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                                    v.parent.requestDisallowInterceptTouchEvent(false)
                                }

                                else -> false
                            }
                            false
                        }

                        apply {
                            invalidate()
                            requestFocus()
                            // Scale is given in percent, so 1 asks for the page to start as zoomed
                            // out as the WebView allows.
                            setInitialScale(1)
                        }
                        webViewClient = WebViewClient()
                        settings.javaScriptEnabled = true

                        loadUrl(url)

                        // The remembered placeholder is destroyed here, and the variable now
                        // points at this instance, which the dispose effect above will clean up.
                        webView.destroy()
                        webView = this
                        webView.webViewClient = object : WebViewClient() {
                            override fun onPageStarted(
                                view: WebView?,
                                url: String?,
                                favicon: Bitmap?
                            ) {
                                super.onPageStarted(view, url, favicon)
                                // Full transparency hides the page until the script has run, so
                                // the elements it removes never flash on screen.
                                view?.alpha = 0f
                            }

                            override fun onPageFinished(webview: WebView?, url: String?) {
                                // The completion callback fades the view from transparent to fully
                                // opaque over 120 ms.
                                WebViewHelper.removeCommonElement(webview, script) {
                                    webview?.animate()?.alpha(1f)?.setDuration(120)?.start()
                                }
                            }

                            @Deprecated("Deprecated in Java")
                            override fun shouldOverrideUrlLoading(
                                webView: WebView,
                                url: String
                            ): Boolean {
                                // Returning true for http, https and tel links stops the WebView
                                // from loading them. An ACTION_VIEW intent hands them to another
                                // app instead; for example, a tapped https link opens in a browser
                                // while the box stays on the current page. Any other scheme
                                // returns false and loads inside the WebView.
                                if (url.startsWith("http://") ||
                                    url.startsWith("https://") ||
                                    url.startsWith("tel:")
                                ) {
                                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                    try {
                                        ctx.startActivity(intent)
                                    } catch (e: ActivityNotFoundException) {
                                        // No app handles this link; stay on the current page.
                                    }
                                    return true
                                }
                                return false
                            }
                        }
                    }
                },
                modifier = Modifier.fillMaxSize()

            )
        }
        Spacer(modifier = Modifier.height(2.dp))
        // The checkbox shows checked as given and calls onChecked with no value, so the caller
        // must toggle its own state for the checkbox to change.
        RSCheckbox(
            stringResource(R.string.agree),
            checked, RSTextStyle.Normal, onCheckedChange = onChecked
        )
    }
}
