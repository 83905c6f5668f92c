/*
 * Paused player state whose start resumes ExoPlayer playback, restarts progress posting, takes the
 * wake lock and switches the manager to playing.
 */
package com.vallezo.android.sdk.media.player.state

import com.vallezo.android.sdk.media.player.ExoPlayerManager

class PlayerPausedState : PlayerState {
    override fun start(playerManager: ExoPlayerManager) {
        playerManager.getExoPlayer().play()
        playerManager.postPlayProgress()
        playerManager.acquireWakeLock()
        playerManager.switchToPlayingState()
    }
}
