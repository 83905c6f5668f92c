/*
 * Drives a queue of SpeechBag items through a text-to-speech engine one at a time, while
 * subclasses supply the engine work in synthesizeImpl, setVoice and setLanguage.
 * trySynthesizeFirst starts the first queued bag, but only while the state is PREPARE or DONE.
 * Engine callbacks and EventBus result events then move the state along, post finished bags to the
 * player and start the next bag. A single resettable timeout watches each synthesis, and repeated
 * timeouts push the first bag to the player unsynthesized. init registers with the bus before
 * events can arrive, and destroy unregisters.
 */
package com.vallezo.android.sdk.tts.provider

import android.content.Context
import android.speech.tts.UtteranceProgressListener
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.RxTimerUtil
import com.vallezo.android.sdk.tts.data.OnyxVoice
import com.vallezo.android.sdk.tts.data.SpeechBag
import com.vallezo.android.sdk.tts.data.SynthesizeState
import com.vallezo.android.sdk.tts.events.AddMediaItemToPlayerEvent
import com.vallezo.android.sdk.tts.events.AddWavHeadResultEvent
import com.vallezo.android.sdk.tts.events.AppendAudioChunkResultEvent
import com.vallezo.android.sdk.tts.events.SynthesizeInvalidSentenceEvent
import com.vallezo.android.sdk.tts.events.TtsRemoveMediaItemEvent
import com.vallezo.android.sdk.tts.extension.runInMainThread
import com.vallezo.android.sdk.tts.handler.SpeechBagManager
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class TtsProvider(
    val context: Context,
    val eventBus: EventBus,
    val engine: String,
    val speechBagManager: SpeechBagManager
) : UtteranceProgressListener() {
    companion object {
        /**
         * Seconds without progress (a synthesis start, an audio chunk or an appended-chunk result)
         * before handleTimeout fires.
         */
        const val TIMEOUT_SECONDS: Long   = 20L
        const val MAX_TRY_TIMES    : Int  = 3
        const val RETRY_DELAY_MS   : Long = 100L
        const val TAG              : String  = "TtsProvider"
    }

    /**
     * Audio chunks seen for the current utterance; it is zeroed on done, stop and error.
     */
    var audioAvailableChunks = 0
    var timerObserver: RxTimerUtil.TimerObserver? = null
    /**
     * Key returned by RxTimerUtil.timer for the pending timeout, kept so a restart or cancel can
     * drop it.
     */
    var ttsServiceTimeoutKey = 0
    /**
     * Atomic because onStart and onAudioAvailable write it directly, while the other transitions
     * run through runInMainThread or main-thread subscribers.
     */
    val synthesizeState: AtomicReference<SynthesizeState> = AtomicReference(SynthesizeState.SYNTHESIZE_NONE)
    var currentVoice: OnyxVoice? = null
    /**
     * Consecutive timeouts for the first queued bag; a finished, failed or stopped utterance
     * resets it to zero.
     */
    var tryTimes = 0
    val voiceList: MutableList<OnyxVoice> = ArrayList()

    fun createTimeoutObserver(): RxTimerUtil.TimerObserver = object : RxTimerUtil.TimerObserver() {
        override fun onNext(aLong: Long) {
            handleTimeout()
        }
    }

    fun scheduleSynthesize() {
        RxTimerUtil.timer(RETRY_DELAY_MS, object : RxTimerUtil.TimerObserver() {
            override fun onNext(aLong: Long) {
                trySynthesizeFirst()
            }
        })
    }

    fun chunksAutoIncrease() {
        audioAvailableChunks = audioAvailableChunks + 1
    }

    fun cancelTimeoutTimer() {
        RxTimerUtil.cancel(ttsServiceTimeoutKey)
    }

    fun logSynthesize(bag: SpeechBag) {
        if (Debug.getDebug()) {
            Debug.d(TAG, "synthesizeImpl: ${bag.utteranceId} - ${bag.text}")
        }
    }

    open fun destroy() {
        currentVoice = null
        voiceList.clear()
        updateState(SynthesizeState.SYNTHESIZE_NONE)
        eventBus.unregister(this)
    }

    fun onUtteranceReady(utteranceId: String) {
        moveToPlayList(utteranceId)?.let {
            eventBus.post(AddMediaItemToPlayerEvent(it))
        }
        resetTryTimes()
        trySynthesizeFirst()
    }

    fun handleInvalidSentence(bag: SpeechBag) {
        Debug.e(TAG, "is invalid sentence, utteranceId: ${bag.utteranceId}, text: ${bag.text}")
        removeByUtteranceId(bag.utteranceId)
        eventBus.post(SynthesizeInvalidSentenceEvent(bag.utteranceId))
        resetTryTimes()
        trySynthesizeFirst()
    }

    fun resetAudioChunks() {
        audioAvailableChunks = 0
    }

    /**
     * Cancelling first keeps at most one timeout pending, so each call moves the deadline a full
     * 20 seconds out. The observer is created once and reused.
     */
    fun startTimeoutTimer() {
        cancelTimeoutTimer()
        if (timerObserver == null) {
            timerObserver = createTimeoutObserver()
        }
        ttsServiceTimeoutKey = RxTimerUtil.timer(
            TIMEOUT_SECONDS,
            TimeUnit.SECONDS,
            timerObserver!!
        )
    }

    open fun init(): Boolean {
        eventBus.register(this)
        return true
    }

    open fun initSuccess() {
        updateState(SynthesizeState.SYNTHESIZE_PREPARE)
    }

    fun isInitialized(): Boolean{
        return synthesizeState.get() != SynthesizeState.SYNTHESIZE_NONE
    }

    open fun stop() {
        cancelTimeoutTimer()
        updateState(SynthesizeState.SYNTHESIZE_STOP)
    }

    /**
     * NONE, START, PROGRESS and STOP only log here, so a bag already in flight is never
     * interrupted by a second synthesis.
     */
    fun trySynthesizeFirst() {
        if (synthesizeState.get() == SynthesizeState.SYNTHESIZE_PREPARE
            || synthesizeState.get() == SynthesizeState.SYNTHESIZE_DONE) {
            synthesizeBag(getFirstSpeechBag())
        } else {
            Debug.e(TAG, "synthesize state : ${synthesizeState.get()}")
        }
    }

    // The engine did not report progress in time: stop it and retry the remaining bags.
    fun handleTimeout() {
        // stop leaves the state at STOP, so the delayed retry synthesizes only if the state is
        // back at PREPARE or DONE by then.
        stop()
        // Example: three timeouts raise tryTimes from 0 to 3. On the fourth, addNextToPlayer sees
        // 3, posts the first bag and resets to 0, and the increment below makes it 1.
        addNextToPlayer()
        if (hasNext()) {
            tryTimes++
            scheduleSynthesize()
        }
    }

    open fun synthesizeImpl(bag: SpeechBag): Boolean {
        return true
    }

    /**
     * Returns false only when no bag is queued; an invalid sentence is removed, reported and
     * counted as handled. The timer starts before synthesizeImpl, so an engine that never calls
     * back still times out.
     */
    fun synthesizeBag(bag: SpeechBag?): Boolean {
        if (bag == null) return false
        if (bag.isInvalidSentence()) {
            handleInvalidSentence(bag)
            return true
        }
        startTimeoutTimer()
        updateState(SynthesizeState.SYNTHESIZE_START)
        logSynthesize(bag)
        return synthesizeImpl(bag)
    }

    fun removeFirst(): SpeechBag? {
        return speechBagManager.removeFirst()
    }

    fun hasNext(): Boolean {
        return speechBagManager.hasNext()
    }

    fun removeByUtteranceId(utteranceId: String): SpeechBag? {
        return speechBagManager.removeByUtteranceId(utteranceId)
    }

    fun moveToPlayList(utteranceId: String): SpeechBag? {
        return speechBagManager.moveToPlayList(utteranceId)
    }

    fun resetTryTimes() {
        tryTimes = 0
    }

    fun updateState(state: SynthesizeState) {
        synthesizeState.set(state)
    }

    open fun setVoice(onyxVoice: OnyxVoice?): Boolean {
        return false
    }

    open fun setLanguage(locale: Locale?): Boolean {
        return false
    }

    fun getFirstSpeechBag(): SpeechBag? {
        return speechBagManager.getFirstSpeechBag()
    }

    fun speakerChange() {
        speechBagManager.speakerChange()
    }

    fun getVoice(): OnyxVoice? {
        return currentVoice
    }

    fun getVoices(): MutableList<OnyxVoice> {
        return voiceList
    }

    // After too many failed attempts, hand the first bag to the player as it is.
    fun addNextToPlayer() {
        // Both guards must pass: at least MAX_TRY_TIMES timeouts and a non-empty queue.
        if (tryTimes < MAX_TRY_TIMES) {
            return
        } else if (!hasNext()) {
            return
        }
        val bag: SpeechBag = removeFirst() ?: return
        eventBus.post(AddMediaItemToPlayerEvent(bag))
        resetTryTimes()
    }

    fun start() {
        // Only STOP is lifted to PREPARE; from NONE nothing starts, because trySynthesizeFirst
        // rejects that state.
        if (synthesizeState.get() == SynthesizeState.SYNTHESIZE_STOP) {
            updateState(SynthesizeState.SYNTHESIZE_PREPARE)
        }
        trySynthesizeFirst()
    }

    fun appendSpeechBagList(list: List<SpeechBag>?): Boolean {
        // Synthesis is started only when the manager accepts the list. If a bag is in flight, the
        // new bags wait for the next completion.
        val valid = speechBagManager.appendSpeechBagList(list)
        if (valid) {
            trySynthesizeFirst()
        }
        return valid
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTtsRemoveMediaItemEvent(event: TtsRemoveMediaItemEvent) {
        speechBagManager.deleteSpeechFile(event.utteranceId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddWavHeadResultEvent(event: AddWavHeadResultEvent) {
        // A WAV-header result runs the completion path without changing state, so the next bag
        // starts only if the state is already PREPARE or DONE.
        onUtteranceReady(event.utteranceId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppendAudioChunkResultEvent(event: AppendAudioChunkResultEvent) {
        // Each appended chunk counts as progress and pushes the timeout back.
        startTimeoutTimer()
    }

    override fun onStart(utteranceId: String) {
        updateState(SynthesizeState.SYNTHESIZE_START)
    }

    override fun onError(utteranceId: String) {
        // stop sets STOP, and the PREPARE that follows is what lets the delayed retry pass
        // trySynthesizeFirst's check.
        runInMainThread {
            stop()
            resetTryTimes()
            resetAudioChunks()
            updateState(SynthesizeState.SYNTHESIZE_PREPARE)
            scheduleSynthesize()
        }
    }

    override fun onDone(utteranceId: String) {
        runInMainThread {
            resetTryTimes()
            cancelTimeoutTimer()
            // DONE must be set before onUtteranceReady, whose trySynthesizeFirst call would
            // otherwise see START or PROGRESS and not start the next bag.
            updateState(SynthesizeState.SYNTHESIZE_DONE)
            onUtteranceReady(utteranceId)
            resetAudioChunks()
        }
    }

    override fun onStop(utteranceId: String, interrupted: Boolean) {
        runInMainThread {
            resetTryTimes()
            cancelTimeoutTimer()
            resetAudioChunks()
            // Unlike onError, no retry is scheduled, so a later start, append or completion has to
            // call trySynthesizeFirst.
            updateState(SynthesizeState.SYNTHESIZE_PREPARE)
        }

    }

    override fun onAudioAvailable(utteranceId: String, audio: ByteArray) {
        // Restarting the timer per chunk makes the timeout measure the gap between chunks rather
        // than the whole utterance.
        updateState(SynthesizeState.SYNTHESIZE_PROGRESS)
        chunksAutoIncrease()
        startTimeoutTimer()
    }

}
