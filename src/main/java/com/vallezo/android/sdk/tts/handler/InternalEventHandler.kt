/*
 * Registers itself with the TtsBundle as soon as it is built and turns each bus event it
 * subscribes to into the matching call on that bundle, so seek, pause, play, stop and engine-init
 * events all end up in the bundle. Every handler runs on the main thread through EventBus, and
 * destroy must be called to stop receiving events.
 */
package com.vallezo.android.sdk.tts.handler

import com.vallezo.android.sdk.tts.TtsBundle
import com.vallezo.android.sdk.tts.data.SpeechEventStyle
import com.vallezo.android.sdk.tts.events.ProgressUpdateEvent
import com.vallezo.android.sdk.tts.events.SpeechEvent
import com.vallezo.android.sdk.tts.events.TtsInitResultEvent
import com.vallezo.android.sdk.tts.events.TtsPauseEvent
import com.vallezo.android.sdk.tts.events.TtsPlayEvent
import com.vallezo.android.sdk.tts.events.TtsSeekByEvent
import com.vallezo.android.sdk.tts.events.TtsSeekToNextEvent
import com.vallezo.android.sdk.tts.events.TtsSeekToPreviousEvent
import com.vallezo.android.sdk.tts.events.TtsStopEvent

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InternalEventHandler(private val bundle: TtsBundle) {

    init {
        // Registering in init means events posted right after construction already reach these
        // handlers.
        bundle.register(this)
    }

    fun destroy() {
        bundle.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProgressUpdateEvent(event: ProgressUpdateEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSeekToNextEvent(event: TtsSeekToNextEvent) {
        bundle.seekToNext()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSeekToPreviousEvent(event: TtsSeekToPreviousEvent) {
        bundle.seekToPrevious()
    }

    /**
     * With EventBus, the highest priority makes this subscriber receive each SpeechEvent before
     * any main-thread subscriber of lower priority.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = Int.MAX_VALUE)
    fun onSpeechEvent(event: SpeechEvent) {
        when (event.speechEventStyle) {
            SpeechEventStyle.SPEECH_FINISH -> {}
            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTtsInitResultEvent(event: TtsInitResultEvent) {
        // Passes the engine and the success flag carried by the event straight to the bundle.
        bundle.handleTtsInitResult(event.engine, event.success)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTtsPauseEvent(event: TtsPauseEvent) {
        bundle.pause()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTtsPlay(event: TtsPlayEvent) {
        // A TtsPlayEvent, such as one MediaManager posts for a media play key, is answered by
        // restart.
        bundle.restart()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTtsSeekByEvent(event: TtsSeekByEvent) {
        // The delta in milliseconds is forwarded unchanged; its sign and bounds are left to the
        // bundle.
        bundle.seekBy(event.deltaMs)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTtsStopEvent(event: TtsStopEvent) {
        bundle.stop()
    }

}
