/*
 * Coordinates text-to-speech playback. A private EventBus carries events between the system TTS
 * provider, the audio player, the media manager and the service connection, and one atomic
 * TtsState decides which public calls take effect. Construction loads saved parameters, sets
 * INITIALIZING and starts the provider; handleTtsInitResult later moves the state to READY or
 * ERROR, but only for the engine still selected. Playback calls change the player, provider and
 * media manager together and then apply the new state, and voice, language, engine, speed and
 * pitch changes are saved and reported back as ParamResultEvent.
 */
package com.vallezo.android.sdk.tts

import android.content.Context
import android.os.PowerManager
import com.vallezo.android.sdk.base.common.wakelock.OnyxWakeLockHolder
import com.vallezo.android.sdk.base.eventbus.ensureRegister
import com.vallezo.android.sdk.base.eventbus.ensureUnRegister
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.tts.action.StartServiceAction
import com.vallezo.android.sdk.tts.action.StopServiceAction
import com.vallezo.android.sdk.tts.config.Constants
import com.vallezo.android.sdk.tts.data.FullScreenIntentArgs
import com.vallezo.android.sdk.tts.data.OnyxVoice
import com.vallezo.android.sdk.tts.data.ParamType
import com.vallezo.android.sdk.tts.data.SpeechBag
import com.vallezo.android.sdk.tts.data.SpeechEventStyle
import com.vallezo.android.sdk.tts.data.TtsNotificationArgs
import com.vallezo.android.sdk.tts.data.TtsParameter
import com.vallezo.android.sdk.tts.data.TtsState
import com.vallezo.android.sdk.tts.events.ParamResultEvent
import com.vallezo.android.sdk.tts.events.SpeechEvent
import com.vallezo.android.sdk.tts.events.UpdateTtsStateEvent
import com.vallezo.android.sdk.tts.handler.InternalEventHandler
import com.vallezo.android.sdk.tts.handler.SpeechBagManager
import com.vallezo.android.sdk.tts.manager.MediaManager
import com.vallezo.android.sdk.tts.provider.PlayerProvider
import com.vallezo.android.sdk.tts.provider.SysTtsProvider
import com.vallezo.android.sdk.tts.provider.TtsProvider
import com.vallezo.android.sdk.tts.service.TtsServiceConnection
import org.greenrobot.eventbus.EventBus
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference

/**
 * All TTS components are created and managed here
 */
class TtsBundle(val context: Context) {
    companion object {
        const val TAG = "TtsBundle"
        /**
         * Builds a bundle on the application context held by ResManager.
         */
        fun create(): TtsBundle {
            return TtsBundle(ResManager.appContext)
        }
    }

    /**
     * A separate EventBus instance rather than the default one, so register, unregister and
     * postEvent reach only subscribers of this bundle; the player, service connection and media
     * manager are given this same bus.
     */
    private val eventBus = EventBus()
    private val wakeLockHolder = OnyxWakeLockHolder()
    /**
     * Loaded before the player below, which copies its speed and pitch at construction; property
     * initializers run in declaration order.
     */
    val ttsParameter = TtsParameter.createFromMMKV()
    private val audioDir = Constants.getTtsAudioDir(context)
    private val speechBagManager = SpeechBagManager(audioDir)
    /**
     * Receives this bundle while the fields declared after it are not yet initialized.
     */
    private val eventHandler = InternalEventHandler(this)
    private val playerProvider: PlayerProvider = PlayerProvider.create(context, eventBus, audioDir).also {
        it.speed = ttsParameter.speed
        it.pitch = ttsParameter.pitch
    }
    /**
     * Lazy, so the connection is only created by the first startService, stopService or update
     * call.
     */
    private val serviceConnection by lazy { TtsServiceConnection(context, eventBus) }
    /**
     * Null before initProvider and after releaseProvider; it is replaced on each engine change.
     */
    private var ttsProvider: TtsProvider? = null
    private val mediaManager = MediaManager(context, eventBus)
    /**
     * Holds the single lifecycle state that every is* getter below reads, except isPlaying.
     */
    private val ttsStateRef = AtomicReference(TtsState.UNINITIALIZED)


    val voice: OnyxVoice?
        get() = ttsProvider?.getVoice()

    val voiceList: List<OnyxVoice>?
        get() = ttsProvider?.voiceList

    /**
     * Runs after all property initializers, so the provider is created with the engine loaded from
     * ttsParameter.
     */
    init {
        setState(TtsState.INITIALIZING)
        initProvider(ttsParameter.engine)
    }

    // ************************************************************
    // private methods
    // ************************************************************
    private fun acquireWakeLock() {
        wakeLockHolder.acquireWakeLock(
            context,
            PowerManager.FULL_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP or PowerManager.ON_AFTER_RELEASE,
            TtsBundle::class.java.simpleName
        )
    }

    private fun appendAndResume(data: List<SpeechBag>?) {
        // A null provider or a rejected list both fail this check, so nothing is queued or
        // resumed.
        if (ttsProvider?.appendSpeechBagList(data) != true) {
            return
        }
        // While in START the new data is only queued, because the running provider picks it up.
        if (isStart) {
            return
        }
        // If there is existing playback data and it is resumed from pause, stop, or ready state, call start again to continue.
        if (isPaused || isStop || isReady) {
            resume()
        }
    }

    private fun destroyEventHandler() {
        eventHandler.destroy()
    }

    private fun destroyPlayer() {
        playerProvider.destroy()
    }

    private fun destroySpeechBags() {
        speechBagManager.destroy()
    }

    /**
     * Release wake lock
     */
    private fun releaseWakeLock() {
        wakeLockHolder.forceReleaseWakeLock()
    }

    /**
     * Only this path manages the wake lock: it is held when the new state is START and released
     * for any other state, whereas setState alone leaves it untouched.
     */
    private fun applyState(state: TtsState) {
        setState(state)
        if (ttsStateRef.get() == TtsState.START) {
            acquireWakeLock()
        } else {
            releaseWakeLock()
        }
    }

    /**
     * Apply a voice to the provider. When the provider accepts it, playback is restarted via
     * [restartAfterVoiceChange]; otherwise the current voice result is posted.
     */
    private fun applyVoice(voice: OnyxVoice) {
        // The non-null assertion relies on setVoice having returned early when there is no
        // provider.
        if (ttsProvider!!.setVoice(voice)) {
            restartAfterVoiceChange()
        } else {
            postVoiceResult()
        }
    }

    /** Persist the active voice and ask the player to swap to the new speaker, preserving playback state. */
    private fun restartAfterVoiceChange() {
        // Saves the voice first, then pauses, clears the player and stops the provider so audio
        // queued with the old speaker is dropped. The state itself is not changed, so a bundle in
        // START restarts the player and provider, for example.
        persistVoice()
        ttsProvider?.speakerChange()

        playerProvider.pause()
        playerProvider.clearMediaItems()
        ttsProvider?.stop()

        // If playback was active before the voice change, resume it so the new voice takes effect immediately.
        if (isStart) {
            playerProvider.start()
            ttsProvider?.start()
        }

        // Posts a copy, so later changes to ttsParameter do not alter the reported values.
        postEvent(ParamResultEvent(ParamType.VOICE, ttsParameter.copy()))
    }

    // ************************************************************
    // visible methods
    // ************************************************************
    fun appendBatchData(data: List<SpeechBag>?) {
        // Data arriving before initialization, or after an init error, is dropped.
        if (!isInitialized) return
        appendAndResume(data)
    }

    /** Release the current provider and create a new one with [engine]. */
    fun setEngine(engine: String) {
        // The same engine name is a no-op, so the provider is not rebuilt.
        if (ttsParameter.engine == engine) return
        ttsParameter.engine = engine
        ttsParameter.saveEngineToMMKV()
        // stop acts only when initialized and not already stopped; the state then stays
        // INITIALIZING until handleTtsInitResult reports for this engine.
        stop()
        setState(TtsState.INITIALIZING)
        releaseProvider()
        initProvider(engine)
    }

    /* destroy all data */
    fun destroy() {
        // Makes destroy idempotent; applyState(DESTROY) at the end also releases the wake lock.
        if (ttsStateRef.get() == TtsState.DESTROY) return
        playerProvider.reset()
        mediaManager.destroy()
        destroyEventHandler()
        destroyPlayer()
        releaseProvider()
        stopService()
        applyState(TtsState.DESTROY)
    }

    /** Pass the full-screen intent args to the service connection. */
    fun setFullScreenIntentArgs(args: FullScreenIntentArgs) {
        serviceConnection.setFullScreenIntentArgs(args)
    }

    /**
     * Create and initialize the system TTS provider for [engine].
     */
    fun initProvider(engine: String) {
        // Replaces the reference directly; setEngine calls releaseProvider before this.
        ttsProvider = SysTtsProvider(context, eventBus, engine, speechBagManager)
        ttsProvider?.init()
    }

    /**
     * Set tts language, reset the new voice for tts.
     * If the language or its voice cannot be applied, the current voice result is posted.
     */
    fun setLanguage(language: String) {
        if (ttsProvider == null) return
        // Compares against the saved voice's language string, so a request for the same language
        // returns without posting anything.
        if (ttsParameter.voice?.language == language) {
            return
        }
        if (ttsProvider!!.setLanguage(Locale(language))) {
            // If the provider accepts the locale but reports no voice, the method returns without
            // posting an event.
            val newVoice = ttsProvider!!.getVoice() ?: return
            if (ttsParameter.voice != newVoice) {
                restartAfterVoiceChange()
            } else {
                postVoiceResult()
            }
        } else {
            postVoiceResult()
        }
    }

    fun seekBy(deltaMs: Long) {
        // Seeks are ignored until initialization succeeds.
        if (!isInitialized) return
        playerProvider.seekBy(deltaMs)
    }

    fun seekToNext() {
        if (!isInitialized) return
        playerProvider.seekToNext()
    }

    fun seekToPrevious() {
        if (!isInitialized) return
        playerProvider.seekToPrevious()
    }

    /*
     * Set the new pitch for tts.
     * set normal result will return true.
     * If input pitch is equal to the old pitch of tts, nothing will be changed, return false.
     */
    fun setPitch(value: Float): Boolean {
        // Exact float comparison: 1.0f followed by 1.0f returns false and posts nothing.
        if (ttsParameter.pitch == value) {
            return false
        }
        ttsParameter.pitch = value
        ttsParameter.savePitchToMMKV()
        playerProvider.pitch = value
        // Posts the live ttsParameter object, not a copy as the voice events do.
        postEvent(ParamResultEvent(ParamType.PITCH, ttsParameter))
        return true
    }

    /* pause playing tts */
    fun pause() {
        // Any initialized state other than PAUSE, including STOP or READY, moves to PAUSE, and the
        // wake lock is released.
        if (!isInitialized || isPaused) {
            return
        }
        playerProvider.pause()
        mediaManager.pause()
        applyState(TtsState.PAUSE)
    }

    fun postEvent(event: Any?) {
        eventBus.post(event)
    }

    /**
     * Request more sentences when no speech data remains.
     */
    fun onSpeechReady() {
        // A request is posted only when speechBagManager has nothing left to play; the event
        // carries empty text and has requestSentence set.
        if (speechBagManager.hasNext()) return
        val event = SpeechEvent(SpeechEventStyle.SPEECH_READY, "")
        event.requestSentence = true
        postEvent(event)
    }

    /*
     * Set the new voice for tts.
     * Nothing happens if there is no provider, the voice is null or equal to the current one.
     */
    fun setVoice(newVoice: OnyxVoice?) {
        if (ttsProvider == null) return
        if (newVoice == null) return
        // An equal voice is a no-op, so the provider is not touched.
        if (ttsParameter.voice == newVoice) {
            return
        }
        applyVoice(newVoice)
    }

    fun persistVoice() {
        // With no provider voice, the previous ttsParameter voice is kept but is still saved.
        voice?.let { ttsParameter.voice = it }
        ttsParameter.saveVoiceToMMKV()
    }

    fun register(subscriber: Any) {
        eventBus.ensureRegister(subscriber)
    }

    fun resume() {
        // Order: start player, provider, media manager and service, ask for more data if the queue
        // is empty, then enter START and take the wake lock.
        if (!isInitialized || isStart) {
            return
        }
        startPlayback()
        onSpeechReady()
        applyState(TtsState.START)
    }

    fun setSpeed(value: Float): Boolean {
        if (ttsParameter.speed == value) {
            return false
        }
        ttsParameter.speed = value
        ttsParameter.saveSpeedToMMKV()
        playerProvider.speed = value
        postEvent(ParamResultEvent(ParamType.SPEED, ttsParameter))
        return true
    }

    fun restart() {
        // States that are neither START, PAUSE, STOP nor READY fall through and do nothing.
        if (isUninitialized) return
        if (isStart) {
            return
        }
        if (isPaused) {
            resume()
            return
        }
        if (isStop || isReady) {
            resume()
            // Calls ttsProvider.start again after resume has already started it through
            // startPlayback.
            ttsProvider?.start()
        }
    }

    fun startService() {
        StartServiceAction(serviceConnection).execute()
    }

    fun stop() {
        if (!isInitialized || isStop) {
            return
        }
        // Resets the player and discards queued speech bags, so a later resume starts without the
        // old data.
        playerProvider.reset()
        ttsProvider?.stop()
        mediaManager.stop()
        destroySpeechBags()
        stopService()
        applyState(TtsState.STOP)
    }

    fun stopService() {
        StopServiceAction(serviceConnection).execute()
    }

    fun unregister(subscriber: Any) {
        eventBus.ensureUnRegister(subscriber)
    }

    /**
     * Start play data in player.
     */
    fun startPlayback() {
        // Starts the components but does not change the state; resume is what sets START.
        if (!isInitialized) return
        playerProvider.start()
        ttsProvider?.start()
        mediaManager.start()
        startService()
    }

    fun updateCover(coverPath: String, thumbnail: Int?) {
        serviceConnection.updateCover(coverPath, thumbnail)
    }

    fun updateNotification(args: TtsNotificationArgs) {
        serviceConnection.updateNotification(args)
    }

    fun updateChapterNavigation(first: Boolean, last: Boolean) {
        serviceConnection.updateChapterNavigation(first, last)
    }

    fun updateChapterTitle(chapterTitle: String) {
        serviceConnection.updateChapterTitle(chapterTitle)
    }

    private fun postVoiceResult() {
        persistVoice()
        // Unlike restartAfterVoiceChange, the event carries false as its third argument.
        postEvent(ParamResultEvent(ParamType.VOICE, ttsParameter.copy(), false))
    }

    // ************************************************************
    // state methods
    // ************************************************************
    private fun setState(state: TtsState) {
        // Posts an UpdateTtsStateEvent on every call, even if the state is unchanged.
        Debug.d(TAG, "update TtsState: $state")
        ttsStateRef.set(state)
        postEvent(UpdateTtsStateEvent(state))
    }

    val isDestroy: Boolean
        get() = ttsStateRef.get() == TtsState.DESTROY

    val isError: Boolean
        get() = ttsStateRef.get() == TtsState.ERROR

    val isInitialized: Boolean
        get() = ttsStateRef.get().isInitialized()

    val isInitializing: Boolean
        get() = ttsStateRef.get() == TtsState.INITIALIZING

    val isPaused: Boolean
        get() = ttsStateRef.get() == TtsState.PAUSE

    /**
     * Reads the player directly, so it can differ from isStart, for example while START waits for
     * data.
     */
    val isPlaying: Boolean
        get() = playerProvider.isPlaying()

    val isReady: Boolean
        get() = ttsStateRef.get() == TtsState.READY

    val isStart: Boolean
        get() = ttsStateRef.get() == TtsState.START

    val isStop: Boolean
        get() = ttsStateRef.get() == TtsState.STOP

    val isUninitialized: Boolean
        get() = !isInitialized

    internal fun handleTtsInitResult(engine: String, isSucceed: Boolean) {
        // A result for an engine other than the current one is ignored, so a slow init from an
        // earlier setEngine cannot override the newer engine.
        if (ttsParameter.engine != engine) {
            Debug.w(TAG, "wait init last tts engine")
            return
        }
        if (isSucceed) {
            Debug.d(TAG, "init tts[$engine] success")
            // Applies the saved voice, then saves whatever voice the provider actually chose.
            ttsProvider?.setVoice(ttsParameter.voice)
            persistVoice()
            // Set directly on the reference, so no UpdateTtsStateEvent is posted and the wake lock
            // is untouched.
            ttsStateRef.set(TtsState.READY)
        } else {
            Debug.e(TAG, "init tts[$engine] failed")
            stopService()
            // Any later call guarded by isInitialized then does nothing until setEngine creates a
            // new provider.
            ttsStateRef.set(TtsState.ERROR)
        }
    }

    private fun releaseProvider() {
        // Speech bags are cleared before the provider is destroyed and the reference set to null.
        destroySpeechBags()
        ttsProvider?.destroy()
        ttsProvider = null
    }

    fun clearPlayData() {
        // Clears queued audio and speech data without changing the state.
        playerProvider.clearMediaItems()
        destroySpeechBags()
    }
}
