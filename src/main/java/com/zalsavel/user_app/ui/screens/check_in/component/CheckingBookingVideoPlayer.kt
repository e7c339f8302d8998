/*
 * Shows a looping video from a bundled raw resource in a full-width view, with a tap-to-toggle
 * mute icon in the bottom corner. Player keeps the ExoPlayer in Compose state. ComposableLifecycle
 * feeds the host lifecycle's events to it, so a player is built on start and released on stop.
 * createPlayerView keeps one PlayerView and rebinds it each time that state changes. The mute flag
 * starts true and is applied to every new player.
 */
package com.zalsavel.user_app.ui.screens.check_in.component

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.zalsavel.user_app.R
import com.zalsavel.user_app.utils.AppHelper

@Composable
fun Player(

    ) {
    val mContext = LocalContext.current
    val activity = LocalContext.current as Activity

    // True means muted; it maps to volume 0 and the volume-off icon, and it lasts across player
    // rebuilds.
    val mediaVolume = remember {
        mutableStateOf(true)
    }

    val mediaPlayer = remember { mutableStateOf<Player?>(null) }
    // Reading mediaPlayer.value here makes this recompose whenever the player is swapped, so the
    // view gets the new player.
    val playerView = createPlayerView(mediaPlayer.value)

    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
    playerView.setShowBuffering(PlayerView.SHOW_BUFFERING_WHEN_PLAYING)
    playerView.keepScreenOn = true
    playerView.controllerAutoShow = false
    playerView.useController = false

    ComposableLifecycle(onEvent = { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> {
                // ON_START always builds a fresh player because ON_STOP released and cleared the
                // previous one. The current mute flag overrides the 0 volume set in initPlayer.
                mediaPlayer.value = initPlayer(mContext).apply { volume = if (mediaVolume.value) 0F else 1F }
                playerView.onResume()
            }
            Lifecycle.Event.ON_RESUME -> {
                // Covers a resume with no player built yet; otherwise it only restarts playback
                // paused in ON_PAUSE.
                if (mediaPlayer.value == null) mediaPlayer.value = initPlayer(mContext).apply { volume = if (mediaVolume.value) 0F else 1F }
                else mediaPlayer.value?.play()
                playerView.onResume()
            }
            Lifecycle.Event.ON_PAUSE -> {
                mediaPlayer.value?.pause()
                playerView.onPause()
            }
            Lifecycle.Event.ON_STOP -> {
                mediaPlayer.value?.release()
                playerView.onPause()
                // Clearing the state after release keeps later events and the dispose block from
                // touching a released player.
                mediaPlayer.value = null
            }
            else -> {}
        }
    })

    // The key is the remembered state holder, not its value, so this runs onDispose only when
    // Player leaves composition.
    DisposableEffect(mediaPlayer) {
        onDispose {
            mediaPlayer.value?.release()
            mediaPlayer.value = null
        }
    }

    Box(
        Modifier.fillMaxWidth()
    ) {
        // The factory runs once; later player swaps reach the same view through createPlayerView's
        // effect.
        AndroidView(factory = {
            playerView
        }
        )

        Image(
            painter = painterResource(id = if (mediaVolume.value) R.drawable.ic_baseline_volume_off_24 else R.drawable.ic_baseline_volume_up_24),
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(horizontal = 14.dp, vertical = 28.dp)
                .clickable(onClick = remember(mediaVolume, mediaPlayer) {
                    {
                        // The flag is flipped first, so the volume below follows the new state;
                        // for example, muted (true) becomes false and volume goes to 1.
                        mediaVolume.value = !mediaVolume.value
                        mediaPlayer.value?.volume = if (mediaVolume.value) 0F else 1F
                    }
                }),
            contentDescription = ""
        )

    }
}

@Composable
fun ComposableLifecycle(
    owner: LifecycleOwner = LocalLifecycleOwner.current,
    onEvent: (LifecycleOwner, Lifecycle.Event) -> Unit
) {
    DisposableEffect(owner) {
        // Wraps the caller's callback so the same observer instance can be removed in onDispose.
        val lifecycleObserver = LifecycleEventObserver { source, event -> onEvent(source, event) }
        owner.lifecycle.addObserver(lifecycleObserver)
        onDispose {
            owner.lifecycle.removeObserver(lifecycleObserver)
        }
    }
}

fun initPlayer(context: Context): Player {

    return ExoPlayer.Builder(context).build().apply {
        // Resolves the raw resource by name at runtime.
        val resID = context.resources.getIdentifier("cmn30", "raw", context.packageName)
        val uri = AppHelper.getUriFromRawFile(context, resID)
        val mediaItem = MediaItem.fromUri(uri)
        setMediaItem(mediaItem)
        // playWhenReady with REPEAT_MODE_ALL makes the clip start once prepared and loop without
        // end.
        playWhenReady = true
        repeatMode = Player.REPEAT_MODE_ALL
        volume = 0F
        shuffleModeEnabled = false
        prepare()
    }
}

@Composable
fun createPlayerView(player: Player?): PlayerView {
    val ctx = LocalContext.current
    val playerView = remember {
        PlayerView(ctx).apply { this.player = player }
    }

    // Rerun on each player change, binding the new one; onDispose detaches the old player first.
    DisposableEffect(player) {
        playerView.player = player
        onDispose {
            playerView.player = null
        }
    }

    return playerView
}
