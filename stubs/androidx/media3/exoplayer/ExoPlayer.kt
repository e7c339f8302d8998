// Stand-in for androidx.media3.exoplayer.ExoPlayer (media3 is not served here): Builder builds a player that keeps its
// state: prepare with a media item makes it ready, release makes it idle again. Nothing is decoded or played.
package androidx.media3.exoplayer

import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.common.Player

interface ExoPlayer : Player {
    @Suppress("UNUSED_PARAMETER")
    class Builder(context: Context) {
        fun build(): ExoPlayer = StatePlayer()
    }
}

private class StatePlayer : ExoPlayer {
    private var mediaItem: MediaItem? = null
    private var released = false
    override var playbackState = Player.STATE_IDLE
    override var playWhenReady = false
    override var repeatMode = 0
    override var volume = 1f
    override var shuffleModeEnabled = false

    override fun setMediaItem(mediaItem: MediaItem) {
        this.mediaItem = mediaItem
    }

    override fun prepare() {
        check(!released) { "Player released" }
        if (mediaItem != null) playbackState = Player.STATE_READY
    }

    override fun release() {
        released = true
        playbackState = Player.STATE_IDLE
    }
}
