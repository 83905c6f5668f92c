/*
 * Plays synthesized speech files as an ExoPlayer playlist and turns player callbacks into speech
 * events on the event bus. Files are queued by addMediaItem with the utterance id as media id.
 * start plays and announces the current item, and media-item transitions post done, start or seek
 * events. A self-rescheduling timer reports progress while playing and announces the next item
 * when the current one nears its end. startedIds keeps repeated ticks from posting that start more
 * than once, and the playlist is trimmed from the front past 300 items as items finish.
 */
package com.vallezo.android.sdk.tts.handler

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.util.Util
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.RxTimerUtil
import com.vallezo.android.sdk.tts.data.SpeechBag
import com.vallezo.android.sdk.tts.data.SpeechEventStyle
import com.vallezo.android.sdk.tts.events.SpeechEvent
import com.vallezo.android.sdk.tts.events.TtsMediaItemPlaylistChangedEvent
import com.vallezo.android.sdk.tts.events.TtsRemoveMediaItemEvent
import org.greenrobot.eventbus.EventBus
import java.io.File
import kotlin.math.abs

class ExoPlayerHandler(context: Context, eventBus: EventBus, audioDir: String) :
    BasePlayerHandler(context, eventBus, audioDir), Player.Listener {
    companion object {
        const val TAG = "ExoPlayerHandler"
    }

    /**
     * Built once per handler; close releases it, so the handler must not be used afterwards.
     */
    val exoPlayer = ExoPlayer.Builder(context).build()
    /**
     * Utterance treated as playing; it is set by start and on transitions, and reported as done or
     * finished when playback moves on or ends.
     */
    private var currentUtteranceId: String? = null
    /**
     * Ids whose start event has already been posted; postSpeechStart skips these.
     */
    private val startedIds: HashSet<String> = HashSet<String>()
    /**
     * Direction of the last seekBy, used to label the seek transition that follows.
     */
    private var seekingForward = false

    init {
        exoPlayer.addListener(this)
    }

    private fun postSpeechStart(utteranceId: String?) {
        if (utteranceId.isNotBlank()) {
            if (startedIds.contains(utteranceId)) {
                // Speech already started
                return
            }
            startedIds.add(utteranceId)
            eventBus.post(SpeechEvent(SpeechEventStyle.SPEECH_START, utteranceId))
        }
    }

    override fun addMediaItem(speechBag: SpeechBag) {
        val file = File(speechBag.path)
        // Missing files and files under 16000 bytes are not queued; a removal event tells
        // listeners this utterance will not play.
        if (!isValidFile(file)) { // The tts file is not valid
            eventBus.post(TtsRemoveMediaItemEvent(speechBag.utteranceId))
            return
        }
        val mediaItem = MediaItem.Builder()
            .setUri(Uri.fromFile(file))
            .setMediaId(speechBag.utteranceId)
            .build()
        exoPlayer.addMediaItem(mediaItem)
    }

    /**
     * Removes only the oldest item per call, so the list shrinks by one per finished item. For
     * example, with 301 items, item 0 is removed, posted as removed and dropped from startedIds.
     */
    private fun trimPlaylist() {
        // playlist max size
        if (exoPlayer.mediaItemCount > 300) {
            val removed = removeMediaItem(0)
            val utteranceId = removed.mediaId
            val remove = TtsRemoveMediaItemEvent(utteranceId)
            eventBus.post(remove)
            startedIds.remove(removed.mediaId)
        }
    }

    private fun forgetStartedId(utteranceId: String?) {
        startedIds.remove(utteranceId)
    }

    /**
     * startedIds is kept, so an id re-added later won't post its start again until a transition
     * clears it.
     */
    override fun clearMediaItems() {
        exoPlayer.clearMediaItems()
        currentUtteranceId = null
    }

    /**
     * Releases the player as the last step; no other method may be called afterwards.
     */
    override fun close() {
        startedIds.clear()
        exoPlayer.clearMediaItems()
        if (exoPlayer.isPlaying) {
            stop(true)
        }
        exoPlayer.removeListener(this)
        exoPlayer.release()
    }

    private fun getCurrentPosition(): Long {
        return exoPlayer.currentPosition
    }

    /**
     * Follows the player's repeat and shuffle settings; null when no item would play next.
     */
    private fun getNextItemId(): String? {
        return if (exoPlayer.hasNextMediaItem()) {
            exoPlayer.getMediaItemAt(exoPlayer.nextMediaItemIndex).mediaId
        } else {
            null
        }
    }

    /**
     * Posted on a natural advance to the next item; notifySpeechFinish is used instead when the
     * whole playlist ends.
     */
    private fun notifySpeechDone(utteranceId: String?) {
        trimPlaylist()
        if (utteranceId != null) {
            eventBus.post(SpeechEvent(SpeechEventStyle.SPEECH_DONE, utteranceId))
        }
    }

    private fun notifySpeechFinish(utteranceId: String?) {
        trimPlaylist()
        if (utteranceId != null) {
            eventBus.post(SpeechEvent(SpeechEventStyle.SPEECH_FINISH, utteranceId))
        }
    }

    fun getCurrentItemId() : String {
        // Empty when there is no current media item.
        return exoPlayer.currentMediaItem?.mediaId ?: ""
    }

    override fun getPitch(): Float {
        return exoPlayer.playbackParameters.pitch
    }

    override fun getSpeed(): Float {
        return exoPlayer.playbackParameters.speed
    }

    override fun isPlaying(): Boolean {
        return exoPlayer.isPlaying
    }

    override fun pause() {
        exoPlayer.pause()
    }

    override fun prepare() {
        exoPlayer.prepare()
    }

    /**
     * The index must be in range; the item is read before removal so its id can be reported.
     */
    fun removeMediaItem(index: Int): MediaItem {
        val mediaItem = exoPlayer.getMediaItemAt(index)
        exoPlayer.removeMediaItem(index)
        return mediaItem
    }

    override fun resume() {
        exoPlayer.play()
    }

    // deltaMs < 0 seek backward; deltaMs > 0 seek forward
    override fun seekBy(deltaMs: Long) {
        // Backward seeks stay inside the current item when they can; otherwise the overshoot goes
        // on. For example, at position 2000 with deltaMs -5000, seekBackByItems receives -3000.
        if (deltaMs < 0) {
            seekingForward = false
            if (getCurrentPosition() + deltaMs >= 0) {
                exoPlayer.seekTo(getCurrentPosition() + deltaMs)
            } else {
                seekBackByItems(getCurrentPosition() + deltaMs)
            }
        } else {
            seekingForward = true
            seekForwardByItems(deltaMs)
        }
    }

    /**
     * Steps back one item at a time until an item is long enough to hold the overshoot, landing at
     * that item's start. For example, with an overshoot of 3000 and a previous item of 2000 ms, it
     * steps back again with 1000 left. It stops at the first item.
     */
    private fun seekBackByItems(deltaMs: Long) {
        if (!exoPlayer.hasPreviousMediaItem()) return
        seekToPrevious()
        val duration = exoPlayer.duration
        if (duration < abs(deltaMs)) {
            seekBackByItems(abs(deltaMs) - duration)
        }
    }

    /**
     * Skips whole items while the delta exceeds what is left of the current one, carrying the rest
     * forward. For example, at position 1000 of a 4000 ms item with deltaMs 5000, 3000 remain, so
     * it moves to the next item with 2000 and seeks to 2000 in it. On the last item the whole
     * delta is applied.
     */
    private fun seekForwardByItems(deltaMs: Long) {
        val itemRemaining = exoPlayer.duration - getCurrentPosition()
        val deltaRemaining = deltaMs - itemRemaining
        if (deltaRemaining > 0 && exoPlayer.hasNextMediaItem()) {
            exoPlayer.seekToNext()
            seekForwardByItems(deltaRemaining)
        } else {
            exoPlayer.seekTo(getCurrentPosition() + deltaMs)
        }
    }

    override fun seekToNext() {
        exoPlayer.seekToNextMediaItem()
    }

    override fun seekToPrevious() {
        exoPlayer.seekToPreviousMediaItem()
    }

    override fun setPitch(pitch: Float) {
        // PlaybackParameters sets speed and pitch together, so the current speed is read and kept.
        val speed = exoPlayer.playbackParameters.speed
        exoPlayer.playbackParameters = PlaybackParameters(speed, pitch)
    }

    override fun setSpeed(speed: Float) {
        exoPlayer.setPlaybackSpeed(speed)
    }

    /**
     * Needs queued items and a prior prepare. It records the current item as playing and posts its
     * start unless that was already posted.
     */
    override fun start() {
        exoPlayer.play()
        currentUtteranceId = getCurrentItemId()
        postSpeechStart(getCurrentItemId())
    }

    override fun stop(reset: Boolean) {
        // reset also empties the playlist; without it the items stay queued for a later prepare.
        if (reset) {
            exoPlayer.clearMediaItems()
        }
        exoPlayer.stop()
    }

    fun isValidFile(file: File): Boolean {
        if (!file.exists()) {
            Debug.e(TAG, "file not exists: " + file.absoluteFile)
            return false
        }
        if (file.length() < 16000L) {
            Debug.e(
                ExoPlayerHandler::class.java,
                "tts wav file size is smallest: " + file.length()
            )
            return false
        }
        return true
    }

    /**
     * Estimates the time left from the unplayed share of the buffered range. For example, duration
     * 4000, position 3000 and buffered 3200 give 4000 × 200 / 3200 = 250 ms, which is under 500,
     * so the next item's start is posted early. A zero buffered position returns at once, avoiding
     * a division by zero.
     */
    private fun startNextIfNearEnd(position: Long, bufferedPosition: Long) {
        if (bufferedPosition == 0L) return
        val remaining = (exoPlayer.contentDuration * ((bufferedPosition - position) * 1f / bufferedPosition)).toLong()
        if (remaining < SENTENCE_REMAINING_TIME_POST_NEXT) {
            postSpeechStart(getNextItemId())
        }
    }

    /**
     * Timer tick that reruns updateProgress, which schedules the next tick itself.
     */
    private val progressTimerObserver = object : RxTimerUtil.TimerObserver() {
        override fun onNext(aLong: Long) {
            updateProgress()
        }
    }

    /**
     * Reports the buffered position as the duration, then cancels any pending tick. It schedules a
     * new tick only while playing, so the loop stops with playback until onEvents restarts it.
     */
    private fun updateProgress() {
        val position = exoPlayer.contentPosition
        val bufferedPosition = exoPlayer.contentBufferedPosition
        progressUpdateListener?.onProgressUpdate(
            utteranceId = getCurrentItemId(),
            position = position,
            duration = bufferedPosition
        )
        RxTimerUtil.cancel(progressTimerObserver)
        if (exoPlayer.isPlaying) {
            startNextIfNearEnd(position, bufferedPosition)
            // Calculate how long we need to wait until the UI needs to be updated again.
            // Here we simplify by assuming that the required UI update frequency is inversely
            // proportional to the playback speed.
            val playbackSpeed = exoPlayer.playbackParameters.speed
            // For example, a 40 ms interval at speed 2.0 gives 20, raised to the 40 ms floor; at
            // speed 0.5 it gives 80.
            val mediaTimeUntilNextFullSecondMs: Long = if (playbackSpeed > 0) {
                (updateIntervalMs / playbackSpeed).toLong()
            } else {
                MAX_UPDATE_INTERVAL_MS
            }
            // Keep the time between successive updates within the allowed range.
            val delayMs = Util.constrainValue(
                mediaTimeUntilNextFullSecondMs,
                MIN_UPDATE_INTERVAL_MS,
                MAX_UPDATE_INTERVAL_MS
            )
            RxTimerUtil.timer(delayMs, progressTimerObserver)
        }
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        // Items added or removed only: the sources' own updates come with every prepare, and a restart on them never ends.
        if (reason == Player.TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED) {
            eventBus.post(TtsMediaItemPlaylistChangedEvent())
        }
    }

    override fun onEvents(player: Player, events: Player.Events) {
        // These changes restart the progress loop, so it resumes after a pause and stops once
        // playback stops.
        if (events.containsAny(Player.EVENT_PLAYBACK_STATE_CHANGED,
                Player.EVENT_PLAY_WHEN_READY_CHANGED,
                Player.EVENT_IS_PLAYING_CHANGED)) {
            updateProgress()
        }
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        if (mediaItem == null) return
        when (reason) {
            // On a natural advance, the previous utterance is reported done. The new one's start
            // is posted again even if it was announced early near the end of the last item.
            Player.MEDIA_ITEM_TRANSITION_REASON_AUTO -> {
                notifySpeechDone(currentUtteranceId)
                currentUtteranceId = mediaItem.mediaId
                forgetStartedId(mediaItem.mediaId)
                postSpeechStart(mediaItem.mediaId)
            }
            // A jump caused by seeking posts a directional start instead of done and start. The id
            // is then cleared, so a later start for it can post again.
            Player.MEDIA_ITEM_TRANSITION_REASON_SEEK -> {
                val style = if (seekingForward)
                    SpeechEventStyle.SEEK_FORWARD_SPEECH_START
                else
                    SpeechEventStyle.SEEK_BACKWARD_SPEECH_START
                currentUtteranceId = mediaItem.mediaId
                eventBus.post(SpeechEvent(style, mediaItem.mediaId))
                forgetStartedId(mediaItem.mediaId)
            }
            Player.MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED -> {
                eventBus.post(TtsMediaItemPlaylistChangedEvent())
            }
        }
    }

    override fun onPlaybackStateChanged(state: Int) {
        // The last item has played out; this is reported as finish rather than done.
        if (state == Player.STATE_ENDED) {
            notifySpeechFinish(currentUtteranceId)
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        Debug.e(TAG, "tts player error: ${error.errorCode} - ${error.errorCodeName}")
        // Tied to the current item, which is an empty id when there is no current item.
        val event = SpeechEvent(SpeechEventStyle.SPEECH_ERROR, getCurrentItemId())
        eventBus.post(event)
    }

}
