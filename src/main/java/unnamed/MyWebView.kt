/*
 * Adds a property giving how far the WebView's content can scroll vertically.
 */
package unnamed

import android.content.Context
import android.webkit.WebView

class MyWebView(context: Context) : WebView(context) {
    /**
     * Total content height minus visible height, e.g. 3000 - 800 = 2200; negative when content is
     * shorter than the view.
     */
    val verticalScrollRange : Int
        get() = computeVerticalScrollRange() - height
}
