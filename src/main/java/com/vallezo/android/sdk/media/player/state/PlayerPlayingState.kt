/*
 * Playing player state whose pause halts ExoPlayer, drops the wake lock and the play timer
 * observer, then switches the manager to paused.
 */
package com.vallezo.android.sdk.media.player.state

import com.vallezo.android.sdk.media.player.ExoPlayerManager

class PlayerPlayingState : PlayerState {
    override fun pause(playerManager: ExoPlayerManager) {
        playerManager.exoPlayer?.pause()
        playerManager.releaseWakeLock()
        playerManager.removePlayTimerObserver()
        playerManager.switchToPausedState()
    }
}
