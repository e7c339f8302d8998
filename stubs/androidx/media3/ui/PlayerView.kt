// Stand-in for androidx.media3.ui.PlayerView (media3 is not served here): a FrameLayout that holds its player and its
// settings. There is no video surface, buffering spinner or controller to draw, so the calls about them do nothing.
package androidx.media3.ui

import android.content.Context
import android.widget.FrameLayout
import androidx.media3.common.Player

class PlayerView(context: Context) : FrameLayout(context) {
    var player: Player? = null
    var controllerAutoShow = true
    var useController = true

    @Suppress("UNUSED_PARAMETER")
    fun setShowBuffering(showBuffering: Int) {}

    fun onResume() {}

    fun onPause() {}

    companion object {
        const val SHOW_BUFFERING_WHEN_PLAYING = 1
    }
}
