/*
 * Defines the playback handler contract as a base class whose operations do nothing, with speed
 * and pitch reported as 1.0 and playback as stopped. It holds the context, event bus and audio
 * directory for subclasses. Subclasses override only what they support and report progress through
 * the listener.
 */
package com.vallezo.android.sdk.tts.handler

import android.content.Context
import com.vallezo.android.sdk.tts.data.SpeechBag
import org.greenrobot.eventbus.EventBus

open class BasePlayerHandler(
    val context: Context,
    val eventBus: EventBus,
    val audioDir: String,
) {
    companion object {
        const val MIN_UPDATE_INTERVAL_MS = 40L
        /**
         * ExoPlayerHandler clamps its progress refresh delay to the range from
         * MIN_UPDATE_INTERVAL_MS to this value.
         */
        const val MAX_UPDATE_INTERVAL_MS = 1000L
        /**
         * When less than this many milliseconds of a sentence remain, ExoPlayerHandler announces
         * the next sentence's start early.
         */
        const val SENTENCE_REMAINING_TIME_POST_NEXT = 500L
    }

    var progressUpdateListener: ProgressUpdateListener? = null
    /**
     * The refresh period at normal speed; ExoPlayerHandler divides it by the playback speed.
     */
    var updateIntervalMs: Long = MIN_UPDATE_INTERVAL_MS

    interface ProgressUpdateListener {
        fun onProgressUpdate(
            utteranceId: String,
            position: Long,
            duration: Long
        )
    }

    open fun prepare() {
    }

    open fun start() {
    }

    open fun resume() {
    }

    open fun close() {
    }

    open fun stop(reset: Boolean) {
    }

    open fun pause() {
    }

    open fun addMediaItem(speechBag: SpeechBag) {
    }

    open fun clearMediaItems() {
    }

    open fun setSpeed(speed: Float) {
    }

    open fun setPitch(pitch: Float) {
    }

    open fun getSpeed(): Float {
        return 1.0f
    }

    open fun getPitch(): Float {
        return 1.0f
    }

    open fun seekToNext() {
    }

    open fun seekToPrevious() {
    }

    open fun seekBy(deltaMs: Long) {
    }

    open fun isPlaying(): Boolean {
        return false
    }
}
