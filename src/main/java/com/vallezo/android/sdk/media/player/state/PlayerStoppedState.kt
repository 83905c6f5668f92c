/*
 * Stopped player state whose start sets playWhenReady before prepare so playback begins once the
 * source is ready, then takes the wake lock and switches to playing.
 */
package com.vallezo.android.sdk.media.player.state

import com.vallezo.android.sdk.media.player.ExoPlayerManager

class PlayerStoppedState : PlayerState {
    override fun start(playerManager: ExoPlayerManager) {
        playerManager.getExoPlayer().playWhenReady = true
        playerManager.getExoPlayer().prepare()
        playerManager.acquireWakeLock()
        playerManager.switchToPlayingState()
    }
}
