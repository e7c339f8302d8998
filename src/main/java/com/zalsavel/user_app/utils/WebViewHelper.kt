/*
 * Runs JavaScript inside a WebView to strip page elements. A null WebView does nothing.
 */
package com.zalsavel.user_app.utils

import android.view.Choreographer
import android.webkit.WebView

class WebViewHelper {
    companion object {
        /**
         * The script deletes the element with the fixed id at once. It then watches every child or
         * subtree change under document.body and deletes the element again whenever it reappears.
         * Its result is discarded.
         */
        fun addListenerRemoveElement(webView: WebView?, elementId: String) {
            webView?.evaluateJavascript(
                """
                    (function() {
                    var targetId = "wovn-translate-widget";
                
                    // Function remove
                    function removeWidget() {
                        var el = document.getElementById(targetId);
                        if (el) {
                            el.remove();
                        }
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
                """,
                null
            )
        }

        /**
         * trimIndent removes the common leading indentation from the script before it runs. The
         * optional onComplete runs on the frame after the script's result arrives, so layout
         * changes from the removal get a vsync to take effect first.
         */
        fun removeCommonElement(
            webView: WebView?,
            scriptRemove: String,
            onComplete: (() -> Unit)? = null
        ) {

            webView?.evaluateJavascript(scriptRemove.trimIndent()) {
                // Callback fires when the evaluation result is ready
                Choreographer.getInstance().postFrameCallback {
                    // Then run our code at next vsync.
                    onComplete?.let { it() }
                }
            }
        }
    }
}
