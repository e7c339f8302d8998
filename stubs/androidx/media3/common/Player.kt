// Stand-in for androidx.media3.common.Player and MediaItem (media3 is not served here): the player's state as the app
// sets it. Nothing is decoded or played.
package androidx.media3.common

import android.net.Uri

interface Player {
    val playbackState: Int
    var playWhenReady: Boolean
    var repeatMode: Int
    var volume: Float
    var shuffleModeEnabled: Boolean

    fun setMediaItem(mediaItem: MediaItem)

    fun prepare()

    fun play() {
        playWhenReady = true
    }

    fun pause() {
        playWhenReady = false
    }

    fun release()

    companion object {
        const val STATE_IDLE = 1
        const val STATE_READY = 3
        const val REPEAT_MODE_ALL = 2
    }
}

class MediaItem private constructor(val uri: Uri) {
    companion object {
        @JvmStatic
        fun fromUri(uri: Uri) = MediaItem(uri)
    }
}
