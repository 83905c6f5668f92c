/*
 * Wraps one lazily built ExoPlayer that plays a list of local audio files in order, and turns its
 * callbacks into event-bus events. play closes any earlier player, records the paths and a
 * fallback duration, queues one media item per file, then asks the current PlayerState to start.
 * While the player is ready and playing, a repeating timer posts PlayChangeEvent with position,
 * duration and item index. When the list ends, a delayed job rewinds to the first item and posts
 * PlayCompleteEvent. Position, index and duration queries return 0 once the player has been
 * released.
 */
package com.vallezo.android.sdk.media.player

import android.net.Uri
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.vallezo.android.sdk.base.common.wakelock.OnyxWakeLockHolder
import com.vallezo.android.sdk.base.common.wakelock.WakeLockHolder
import com.vallezo.android.sdk.base.eventbus.EventBusHolder
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.RxTimerUtil
import com.vallezo.android.sdk.media.event.MediaItemTransitionEvent
import com.vallezo.android.sdk.media.event.PlayChangeEvent
import com.vallezo.android.sdk.media.event.PlayCompleteEvent
import com.vallezo.android.sdk.media.player.state.PlayerPausedState
import com.vallezo.android.sdk.media.player.state.PlayerPlayingState
import com.vallezo.android.sdk.media.player.state.PlayerState
import com.vallezo.android.sdk.media.player.state.PlayerStoppedState
import java.io.File
import kotlin.math.roundToLong

/**
 * Registers itself as the listener of each player it builds, so ExoPlayer's state, transition and
 * error callbacks arrive in the overrides below.
 */
class ExoPlayerManager : Player.Listener {

    companion object {
        const val PROGRESS_INTERVAL_MS = 1000L
        /**
         * Delay in milliseconds between STATE_ENDED and the rewind plus PlayCompleteEvent in
         * schedulePlayCompletion.
         */
        const val COMPLETE_DELAY_MS = 400
        /**
         * Shared instance; the constructor stays public, so other instances can still be created.
         */
        val instance = ExoPlayerManager()
    }

    /**
     * Single lazily created progress observer, reused across restarts so removePlayTimerObserver
     * can cancel it by reference.
     */
    private var progressObserver: RxTimerUtil.TimerObserver? = null
    /**
     * Null whenever the manager is closed; isOpen and isClosed are derived from it, and
     * getExoPlayer rebuilds it on demand.
     */
    internal var exoPlayer: ExoPlayer? = null
    /**
     * Duration passed to play, used by getDuration while ExoPlayer still reports an unknown
     * (negative) duration; reset puts it back to 0.
     */
    private var fallbackDuration = 0L
    private val wakeLockHolder: WakeLockHolder = OnyxWakeLockHolder()
    private var state: PlayerState = PlayerStoppedState()
    /**
     * Paths in the order their media items were queued, so a media item index from the player maps
     * to a path here.
     */
    private var playlist: MutableList<String> = mutableListOf()
    /**
     * When false, postPlayChangeEvent posts nothing, which also silences the periodic progress
     * ticks.
     */
    private var postDurationEvent: Boolean = true
    /**
     * Public and replaceable, so events go to whichever holder is set when they are posted.
     */
    var eventBusHolder: EventBusHolder = EventBusHolder()

    fun play(filePath: String) {
        // A single file gets a fallback duration of 0, so getDuration reports 0 until ExoPlayer
        // knows the real length.
        play(listOf(filePath), 0)
    }

    fun seekTo(msec: Long) {
        // Seeks within the item currently playing.
        seekTo(getCurrentWindowIndex(), msec)
    }

    fun play(audioList: List<String>, totalDuration: Long) {
        Debug.i(ExoPlayerManager::class.java, "play file:$audioList")
        // Releases any earlier player and clears its playlist first, so preparePlaylist below
        // builds a fresh player through getExoPlayer.
        close()
        preparePlaylist(audioList, totalDuration)
        // Delegates to the current PlayerState, which decides what starting means from its state.
        start()
    }

    fun seekTo(index: Int, msec: Long) {
        if (!isOpen) {
            return
        }
        exoPlayer?.seekTo(index, msec)
        // keep playing after the seek only in the playing state
        exoPlayer?.playWhenReady = state is PlayerPlayingState
    }

    fun addMediaItem(audioList: List<String>) {
        // Each path gets an empty media id.
        audioList.forEach { addMediaItem("", File(it)) }
    }

    fun addMediaItem(utteranceId: String, audioFile: File): ExoPlayerManager {
        val mediaItem = MediaItem.Builder()
            .setUri(Uri.fromFile(audioFile))
            .setMediaId(utteranceId)
            .build()
        // Creates the player on first use, so adding items to a closed manager opens a new one.
        getExoPlayer().addMediaItem(mediaItem)
        // Returns itself so calls can be chained.
        return this
    }

    fun getProgressObserver(): RxTimerUtil.TimerObserver {
        if (progressObserver == null) {
            progressObserver = object : RxTimerUtil.TimerObserver() {
                override fun onNext(aLong: Long) {
                    postPlayChangeEvent()
                }
            }
        }
        return progressObserver!!
    }

    internal fun acquireWakeLock() {
        wakeLockHolder.acquireWakeLock(ResManager.appContext, ExoPlayerManager::class.java.name)
    }

    fun onPlaybackEnded() {
        // Stops first, then posts a last position update, then queues the delayed completion; the
        // rewind happens only after COMPLETE_DELAY_MS.
        stop()
        postPlayChangeEvent()
        schedulePlayCompletion()
    }

    fun onPlaybackReady() {
        // Ready with playWhenReady set means playback is running, so the progress timer starts;
        // ready without it is treated as a pause and reported once.
        if (getExoPlayer().playWhenReady) {
            postPlayProgress()
        } else {
            state.pause(this@ExoPlayerManager)
            postPlayChangeEvent()
        }
        Debug.d(ExoPlayerManager::class.java, "player status:${state.toSimpleNameString()}")
    }

    fun close() {
        if (isClosed) {
            return
        }
        // reset runs before release because it still needs the player to stop it and clear its
        // items.
        reset()
        exoPlayer?.removeListener(this)
        exoPlayer?.release()
        // Nulling the field is what makes isClosed true and lets getExoPlayer build a new player
        // later.
        exoPlayer = null
    }

    fun postPlayChangeEvent() {
        // Returns early when closed instead of going through getExoPlayer, which would build a new
        // player.
        if (exoPlayer == null || !postDurationEvent) {
            return
        }
        val index = getCurrentWindowIndex()
        // The reported position is rounded to whole seconds and kept within the duration.
        val exactPosition = getCurrentPosition()
        // Example with a 10000 ms duration: 2600 rounds to 3000, which becomes the lower bound, so
        // 3000 is reported; 2400 rounds to 2000, below the exact value, so 2400 is reported
        // unchanged. The lower bound is first capped at the duration, so coerceIn never gets a
        // minimum above its maximum: 2600 with a 2800 duration reports 2800.
        val adoptPosition = (exactPosition / 1000f).roundToLong() * 1000
        val sourceDuration = getDuration()
        val actualPosition = exactPosition.coerceIn(adoptPosition.coerceAtMost(sourceDuration), sourceDuration)
        val event = PlayChangeEvent(actualPosition.toInt(), sourceDuration.toInt(), index)
        Debug.d(ExoPlayerManager::class.java, "PlayChangeEvent:$event")
        eventBusHolder.post(event)
    }

    fun schedulePlayCompletion() {
        RxTimerUtil.timer(COMPLETE_DELAY_MS.toLong(), object : RxTimerUtil.TimerObserver() {
            override fun onNext(aLong: Long) {
                // Runs once after COMPLETE_DELAY_MS: halts and moves to the default position of
                // the first item before announcing completion, so the player sits at the start of
                // the list.
                exoPlayer?.playWhenReady = false
                exoPlayer?.seekToDefaultPosition(0)
                eventBusHolder.post(PlayCompleteEvent())
            }
        })
    }

    fun setState(state: PlayerState) {
        // Called by the switchTo methods; assigning here does not touch the player itself.
        this.state = state
    }

    fun preparePlaylist(audioList: List<String>, totalDuration: Long) {
        // Copies the list, so later changes to the caller's list do not shift the index mapping.
        playlist = audioList.toMutableList()
        fallbackDuration = totalDuration
        addMediaItem(audioList)
    }

    fun getCurrentAudioFilePath(): String {
        // Falls back to index 0 when closed; the playlist must hold an entry at that index, and
        // after reset or close it is empty, so indexing it fails.
        val index: Int = exoPlayer?.currentMediaItemIndex ?: 0
        return playlist[index]
    }

    fun getCurrentPosition(): Long {
        // Checks isOpen first so querying a closed manager returns 0 without building a player.
        return if (!isOpen) 0 else getExoPlayer().currentPosition
    }

    fun getCurrentWindowIndex(): Int {
        return if (!isOpen) 0 else getExoPlayer().currentMediaItemIndex
    }

    fun getDuration(): Long {
        if (!isOpen) {
            return 0
        }
        val duration = getExoPlayer().duration
        // ExoPlayer reports a negative value while the duration is unknown; the duration passed to
        // play stands in until then.
        return if (duration < 0) fallbackDuration else duration
    }

    fun getExoPlayer(): ExoPlayer {
        if (exoPlayer == null) {
            val extractorsFactory = DefaultExtractorsFactory()
                .setMp3ExtractorFlags(8)
                .setConstantBitrateSeekingEnabled(true)
            val audioAttributes = AudioAttributes.Builder()
                .setContentType(2)
                .setUsage(1)
                .build()
            // Media sources are built with this extractor factory, so the extractor settings above
            // apply to every queued file.
            val mediaSources = DefaultMediaSourceFactory(ResManager.appContext, extractorsFactory)
            exoPlayer = ExoPlayer.Builder(ResManager.appContext, mediaSources)
                .setAudioAttributes(audioAttributes, true)
                .build()
            exoPlayer?.volume = 1f
            // The manager is registered as listener exactly when a player is built; close removes
            // it before release.
            exoPlayer?.addListener(this)
        }
        return exoPlayer!!
    }

    val isClosed: Boolean
        get() = exoPlayer == null

    val isOpen: Boolean
        get() = exoPlayer != null

    val isPaused: Boolean
        get() = isOpen && state is PlayerPausedState

    /**
     * Asks the player only when open, so it never builds one.
     */
    val isPlaying: Boolean
        get() = isOpen && getExoPlayer().isPlaying

    /**
     * A closed manager counts as stopped whatever the state object says.
     */
    val isStopped: Boolean
        get() = isClosed || state is PlayerStoppedState

    fun nextSeek(nextMsec: Long) {
        if (!isOpen) {
            return
        }
        // Capped at the duration: at 9000 ms of 10000, a 5000 ms skip lands on 10000.
        val nextPosition = (getExoPlayer().currentPosition + nextMsec).coerceAtMost(getDuration())
        seekTo(nextPosition)
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        super.onMediaItemTransition(mediaItem, reason)
        // Forwards every item change, with ExoPlayer's reason code, to the event bus.
        eventBusHolder.post(MediaItemTransitionEvent(mediaItem, reason))
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        Debug.i(ExoPlayerManager::class.java, "playbackState: $playbackState")
        // Other states, such as buffering and idle, are only logged.
        when (playbackState) {
            Player.STATE_ENDED -> {
                onPlaybackEnded()
            }
            Player.STATE_READY -> {
                onPlaybackReady()
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        // Hands the error to the current state as a stop; the error itself is only logged.
        state.stop(this)
        Debug.e(ExoPlayerManager::class.java, error)
    }

    fun pause() {
        state.pause(this)
    }

    internal fun postPlayProgress() {
        // Cancels any earlier run of the shared observer before scheduling it again, passing 0 and
        // PROGRESS_INTERVAL_MS to the timer.
        removePlayTimerObserver()
        val observer = getProgressObserver()
        RxTimerUtil.timer(0L, PROGRESS_INTERVAL_MS, observer)
    }

    fun prevSeek(prevMsec: Long) {
        if (!isOpen) {
            return
        }
        // Floored at 0: at 3000 ms, a 5000 ms step back lands on 0.
        val prevPosition = (getExoPlayer().currentPosition - prevMsec).coerceAtLeast(0)
        seekTo(prevPosition)
    }

    internal fun releaseWakeLock() {
        wakeLockHolder.releaseWakeLock()
    }

    internal fun removePlayTimerObserver() {
        RxTimerUtil.cancel(progressObserver)
    }

    fun reset() {
        // Stops through the state before clearing items, playlist and fallback duration; the
        // player itself stays open.
        stop()
        exoPlayer?.clearMediaItems()
        playlist.clear()
        fallbackDuration = 0L
    }

    fun setPlaybackSpeed(speed: Float?) {
        // A null speed leaves the current speed unchanged; with no player nothing happens.
        if (speed == null) {
            return
        }
        exoPlayer?.setPlaybackSpeed(speed)
    }

    fun setPostDurationEvent(postEvent: Boolean) {
        postDurationEvent = postEvent
    }

    fun start() {
        state.start(this)
    }

    fun stop() {
        state.stop(this)
    }

    internal fun switchToPausedState() {
        setState(PlayerPausedState())
    }

    internal fun switchToPlayingState() {
        setState(PlayerPlayingState())
    }

    internal fun switchToStoppedState() {
        setState(PlayerStoppedState())
    }
}
