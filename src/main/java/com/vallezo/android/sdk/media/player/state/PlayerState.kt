/*
 * Base player state contract: pause and start do nothing unless a state overrides them, while stop
 * stops playback, releases the wake lock and timer observer, and moves to stopped.
 */
package com.vallezo.android.sdk.media.player.state

import com.vallezo.android.sdk.media.player.ExoPlayerManager

interface PlayerState {
    fun pause(playerManager: ExoPlayerManager) {
        // do nothing
    }

    fun start(playerManager: ExoPlayerManager) {
        // do nothing
    }

    fun stop(playerManager: ExoPlayerManager) {
        playerManager.exoPlayer?.stop()
        playerManager.releaseWakeLock()
        playerManager.removePlayTimerObserver()
        playerManager.switchToStoppedState()
    }
}
