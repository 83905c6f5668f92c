/*
 * Wraps an ExoPlayerHandler built from the same context, bus and audio directory, forwarding each
 * playback command to it while keeping its own play state in an atomic reference. On construction
 * it becomes the handler's progress listener and registers on the event bus, so add-item and
 * playlist-changed events reach the handler on the main thread. Progress callbacks come back as
 * fractional ProgressUpdateEvents posted on the bus. The tracked state decides whether a playlist
 * change may restart playback, and destroy closes the handler and unregisters from the bus.
 */
package com.vallezo.android.sdk.tts.provider

import android.content.Context
import com.vallezo.android.sdk.tts.data.PlayState
import com.vallezo.android.sdk.tts.data.SpeechBag
import com.vallezo.android.sdk.tts.events.AddMediaItemToPlayerEvent
import com.vallezo.android.sdk.tts.events.ProgressUpdateEvent
import com.vallezo.android.sdk.tts.events.TtsMediaItemPlaylistChangedEvent
import com.vallezo.android.sdk.tts.handler.BasePlayerHandler
import com.vallezo.android.sdk.tts.handler.ExoPlayerHandler
import java.util.concurrent.atomic.AtomicReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PlayerProvider private constructor(
    val context: Context,
    val eventBus: EventBus,
    val audioDir: String
) : BasePlayerHandler.ProgressUpdateListener {
    private val playerHandler: BasePlayerHandler = ExoPlayerHandler(context, eventBus, audioDir)

    /**
     * Starts as STOP and is changed only by start, pause, stop, reset and destroy, never by the
     * handler itself.
     */
    private val playState = AtomicReference(PlayState.STOP)

    companion object {
        fun create(context: Context, eventBus: EventBus, audioDir: String): PlayerProvider {
            return PlayerProvider(context, eventBus, audioDir)
        }
    }

    init {
        registerProgressListener()
        eventBus.register(this)
    }

    private fun releaseHandler() {
        playerHandler.close()
    }

    fun addMediaItem(speechBag: SpeechBag) {
        playerHandler.addMediaItem(speechBag)
    }

    private fun registerProgressListener() {
        playerHandler.progressUpdateListener = this
    }

    private fun setPlayState(newState: PlayState) {
        playState.set(newState)
    }

    fun clearMediaItems() {
        playerHandler.clearMediaItems()
    }

    /**
     * The state is marked DESTROY before the handler is closed, and the bus registration is
     * dropped last.
     */
    fun destroy() {
        setPlayState(PlayState.DESTROY)
        releaseHandler()
        eventBus.unregister(this)
    }

    var pitch: Float
        get() = playerHandler.getPitch()
        set(value) {
            playerHandler.setPitch(value)
        }
    var speed: Float
        get() = playerHandler.getSpeed()
        set(value) {
            playerHandler.setSpeed(value)
        }

    fun isPlaying(): Boolean {
        // True as soon as start() has run, even if the handler has not begun playing, and also
        // whenever the handler reports playing regardless of the tracked state.
        return playState.get() == PlayState.START || playerHandler.isPlaying()
    }

    fun mediaItemPlaylistChanged() {
        // Restarts only when the handler is idle and the user has not paused; for example, state
        // STOP with an idle handler leads to stop(false), prepare and start, while the tracked
        // state stays STOP.
        if (!playerHandler.isPlaying() && playState.get() != PlayState.PAUSE) {
            playerHandler.stop(false)
            playerHandler.prepare()
            playerHandler.start()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddMediaItemToPlayerEvent(event: AddMediaItemToPlayerEvent) {
        addMediaItem(event.speechBag)
    }

    override fun onProgressUpdate(utteranceId: String, currentTime: Long, duration: Long) {
        // A zero duration would make the ratio NaN or infinite, so no event is posted; otherwise
        // currentTime 1500 with duration 6000 gives a fraction of 0.25.
        if (duration == 0L) {
            return
        }
        eventBus.post(
            ProgressUpdateEvent(
                utteranceId,
                duration,
                (currentTime * 1.0 / duration).toFloat()
            )
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTtsMediaItemPlaylistChangedEvent(event: TtsMediaItemPlaylistChangedEvent) {
        mediaItemPlaylistChanged()
    }

    fun pause() {
        playerHandler.pause()
        setPlayState(PlayState.PAUSE)
    }

    fun reset() {
        // Unlike the default stop(), this passes true for the handler's stop flag.
        playerHandler.stop(true)
        setPlayState(PlayState.STOP)
    }

    fun seekBy(positionMs: Long) {
        playerHandler.seekBy(positionMs)
    }

    fun seekToNext() {
        playerHandler.seekToNext()
    }

    fun seekToPrevious() {
        playerHandler.seekToPrevious()
    }

    fun start() {
        playerHandler.start()
        setPlayState(PlayState.START)
    }

    fun stop(shouldDeleteCachedMediaItem: Boolean = false) {
        playerHandler.stop(shouldDeleteCachedMediaItem)
        setPlayState(PlayState.STOP)
    }
}
