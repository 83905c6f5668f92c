/*
 * Drives audio capture as one Rx stream: startRecording stores the config, opens the
 * AudioRecorder, sets up the encoder and starts the current RecorderState, then follows a
 * BehaviorSubject of states. While the state reports STATUS_PLAYING, a 100 ms interval reads,
 * encodes and emits PCM chunks; any other state swaps in an empty stream. Pause, resume and stop
 * are delegated to the current state object, and the internal switch methods update the state
 * field, its subject and the event bus together. When the stream ends or is disposed,
 * finishRecording releases the recorder, encoder and wake lock and resets to stopped.
 */
package com.vallezo.android.sdk.media.recorder

import com.vallezo.android.sdk.base.common.wakelock.OnyxWakeLockHolder
import com.vallezo.android.sdk.base.common.wakelock.WakeLockHolder
import com.vallezo.android.sdk.base.eventbus.EventBusHolder
import com.vallezo.android.sdk.base.scheduler.RxScheduler
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.RxTimerUtil
import com.vallezo.android.sdk.media.bean.AudioDataBean
import com.vallezo.android.sdk.media.bean.AudioStatus
import com.vallezo.android.sdk.media.codec.encoder.DefaultAudioEncoder
import com.vallezo.android.sdk.media.codec.encoder.IAudioEncoder
import com.vallezo.android.sdk.media.config.RecordingConfig
import com.vallezo.android.sdk.media.event.PlayStatusChangeEvent
import com.vallezo.android.sdk.media.event.RecordChangeEvent
import com.vallezo.android.sdk.media.recorder.state.RecorderPausedState
import com.vallezo.android.sdk.media.recorder.state.RecorderRecordingState
import com.vallezo.android.sdk.media.recorder.state.RecorderState
import com.vallezo.android.sdk.media.recorder.state.RecorderStoppedState
import com.vallezo.android.sdk.media.utils.EncodeUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.Subject
import java.util.concurrent.TimeUnit

/**
 * Magnitude of the most negative 16-bit sample, used to scale maxAmplitude to a 0 to 100 level in
 * postRecordChangeEvent.
 */
private const val AMPLITUDE_FULL_SCALE = 32768f

class AudioRecordManager {
    companion object {
        /**
         * Shared instance whose recorder, encoder, state and config are mutable and reused by each
         * recording started through it.
         */
        val instance = AudioRecordManager()
        /**
         * Period of both the audio read interval and the duration timer.
         */
        const val TIMER_PERIOD_MS = 100L
    }

    @get:JvmName("recordingSchedulerValue")
    private val recordingScheduler by lazy { RxScheduler.newSingleThreadManager() }
    private val wakeLockHolder: WakeLockHolder = OnyxWakeLockHolder()

    internal fun acquireWakeLock() {
        wakeLockHolder.acquireWakeLock(ResManager.appContext, AudioRecordManager::class.java.name)
    }

    /**
     * Recreated by each startRecording and completed on stop, so a recording session observes only
     * its own state changes.
     */
    private var stateSubject: Subject<RecorderState>? = null
    private var timerObserver: RxTimerUtil.TimerObserver? = null
    private var config: RecordingConfig? = null
    /**
     * Starts as stopped, so the first startRecording calls start on a RecorderStoppedState.
     */
    private var state: RecorderState = RecorderStoppedState()
    var eventBusHolder = EventBusHolder()
    internal var audioRecord = AudioRecorder()
    internal var audioEncoder: IAudioEncoder = DefaultAudioEncoder()

    fun getObserveOn(): Scheduler = getRecordingScheduler().observeOn

    private fun getRecordingScheduler() = recordingScheduler

    /**
     * Built once and reused by later startTimer calls; lastRecordDuration is captured when the
     * observer is built, so the first tick posts only if the encoder duration has changed since
     * then.
     */
    private fun getOrCreateTimerObserver(): RxTimerUtil.TimerObserver {
        if (timerObserver == null) {
            timerObserver = object : RxTimerUtil.TimerObserver() {
                private var lastRecordDuration = getRecordDuration()
                override fun onNext(t: Long) {
                    // only post an event when the duration has changed since the last tick
                    val duration = getRecordDuration().takeIf { it != lastRecordDuration } ?: return
                    postRecordChangeEvent()
                    lastRecordDuration = duration
                }
            }
        }
        return timerObserver!!
    }

    /**
     * A closed recorder counts as stopped whatever the state says, while playing and paused also
     * require an open recorder.
     */
    fun isStopped(): Boolean = isClosed() || state.status == AudioStatus.STATUS_STOP

    fun isPlaying(): Boolean = isOpen() && state.status == AudioStatus.STATUS_PLAYING

    fun isPaused(): Boolean = isOpen() && state.status == AudioStatus.STATUS_PAUSE

    fun isClosed(): Boolean = !isOpen()

    fun isOpen(): Boolean = audioRecord.isOpen()

    fun getRecordDuration(): Long = audioEncoder.getRecordDuration()

    private fun getMaxAmplitude(): Int = audioRecord.maxAmplitude

    private fun setupEncoder(config: RecordingConfig) {
        audioEncoder = EncodeUtils.getEncoderByMine(config.formatConfig)
        audioEncoder.init(config)
    }

    /**
     * Every chunk is encoded, but the raw buffer reaches subscribers only when acceptAudioData is
     * true; otherwise an empty array is emitted with the current timestamp.
     */
    private fun encodeAudioChunk(buffer: ByteArray): AudioDataBean {
        audioEncoder.encode(buffer)
        val bytes = if (config?.acceptAudioData == true) {
            buffer
        } else {
            byteArrayOf()
        }
        return AudioDataBean(bytes, System.currentTimeMillis())
    }

    /**
     * Empty string until a recording has set a config.
     */
    fun getRecordFilePath(): String = config?.filePath ?: ""

    internal fun cancelTimer() {
        RxTimerUtil.cancel(timerObserver)
    }

    /**
     * Sets the field first so isPlaying sees the new state, then pushes it to the session subject
     * and posts a PlayStatusChangeEvent.
     */
    private fun updateRecorderState(s: RecorderState) {
        state = s
        stateSubject?.onNext(s)
        val statusStr = s.status.toString()
        Debug.i(AudioRecordManager::class.java, "recording state changed: $statusStr")
        eventBusHolder.post(PlayStatusChangeEvent(s.status))
    }

    /**
     * Has no effect until startRecording has stored a config.
     */
    fun setPostDurationEvent(postDurationEvent: Boolean) {
        config?.postDurationEvent = postDurationEvent
    }

    /**
     * Releasing the recorder makes isOpen false, so isPlaying turns false and any later interval
     * tick skips reading.
     */
    private fun releaseResources() {
        audioRecord.releaseRecord()
        audioEncoder.flush()
        audioEncoder.stop()
    }

    fun setAcceptAudioData(acceptAudioData: Boolean): AudioRecordManager {
        config?.acceptAudioData = acceptAudioData
        return this
    }

    /**
     * The subject must exist before state.start, so the state emitted during start is held by the
     * BehaviorSubject and replayed when observeRecorderStates subscribes.
     */
    private fun prepareAndStart(config: RecordingConfig) {
        prepareStream(config)
        audioRecord.createAudioRecord(config.formatConfig)
        setupEncoder(config)
        state.start(this)
    }

    /**
     * Runs from doFinally, so it executes on completion, error or disposal of the recording
     * stream; the duration is read before the encoder is stopped.
     */
    private fun finishRecording() {
        val duration = getRecordDuration()
        Debug.i(AudioRecordManager::class.java, "finish recording, duration: $duration")
        releaseResources()
        releaseWakeLock()
        clearStreamState()
        postRecordChangeEvent()
    }

    /**
     * Completes and drops the subject before switching to stop, so that stop update reaches only
     * the state field and the event bus.
     */
    private fun clearStreamState() {
        config?.acceptAudioData = false
        stateSubject?.onComplete()
        stateSubject = null
        switchToStopState()
    }

    /**
     * Completes any previous session's subject before replacing it, ending a stream still attached
     * to it.
     */
    private fun prepareStream(config: RecordingConfig) {
        this.config = config
        stateSubject?.onComplete()
        stateSubject = BehaviorSubject.create<RecorderState>()
    }

    internal fun switchToRecordingState() {
        updateRecorderState(RecorderRecordingState())
    }

    internal fun switchToPauseState() {
        updateRecorderState(RecorderPausedState())
    }

    /**
     * Completing the subject right after emitting the stop state ends the stream returned by
     * startRecording, which then runs finishRecording.
     */
    internal fun switchToStopState() {
        updateRecorderState(RecorderStoppedState())
        stateSubject?.onComplete()
    }

    internal fun releaseWakeLock() {
        wakeLockHolder.releaseWakeLock()
    }

    /**
     * distinctUntilChanged compares emitted state objects with equals, and switchMap disposes the
     * previous chunk stream whenever a new state arrives.
     */
    private fun observeRecorderStates(): Observable<AudioDataBean> {
        return stateSubject!!
            .observeOn(getObserveOn())
            .distinctUntilChanged()
            .switchMap { newState ->
                streamForState(newState)
            }
    }

    private fun streamForState(newState: RecorderState): Observable<AudioDataBean> {
        Debug.i(AudioRecordManager::class.java, "audio state changed: ${newState}")
        return when (newState.status) {
            AudioStatus.STATUS_PLAYING -> createAudioStream()
            else -> Observable.empty()
        }
    }

    /**
     * Ticks every 100 ms on the recording scheduler; ticks while not playing are skipped without
     * reading, and each read waits until AudioRecord returns data.
     */
    private fun createAudioStream(): Observable<AudioDataBean> {
        return Observable.interval(TIMER_PERIOD_MS, TimeUnit.MILLISECONDS, getObserveOn())
            .filter { isPlaying() }
            .map { audioRecord.readAudioChunk() }
            .map<AudioDataBean> { buffer ->
                encodeAudioChunk(buffer)
            }
            .doFinally {
                Debug.i(this.javaClass, "activeRecordingStream finished")
            }
    }

    /**
     * Nothing runs until subscription; prepareAndStart runs on the recording scheduler, and an
     * exception there, such as createAudioRecord finding an open recorder, errors the stream and
     * still triggers finishRecording.
     */
    fun startRecording(config: RecordingConfig): Observable<AudioDataBean> {
        Debug.d(AudioRecordManager::class.java, "startRecording:${config.filePath}")
        return Observable.just(this)
            .observeOn(getObserveOn())
            .doOnNext { prepareAndStart(config) }
            .flatMap<AudioDataBean> {
                observeRecorderStates()
            }
            .observeOn(getObserveOn())
            .doFinally {
                finishRecording()
            }
    }

    fun resumeRecording() {
        state.resume(this)
    }

    fun pauseRecording() {
        state.pause(this)
    }

    /**
     * Returns true whatever the current state's stop does.
     */
    fun stopRecording(): Boolean {
        state.stop(this)
        return true
    }

    /**
     * Skips posting when the recorder is closed or postDurationEvent is false; a null config still
     * posts, with an empty record id. Example: maxAmplitude 16384 gives 16384 / 32768 * 100 = 50.
     */
    internal fun postRecordChangeEvent() {
        if (isClosed() || config?.postDurationEvent == false) {
            return
        }
        val progress = (getMaxAmplitude() / AMPLITUDE_FULL_SCALE * 100).toInt()
        val recordDuration = getRecordDuration()

        Debug.d(
            AudioRecordManager::class.java, "maxAmplitude:${progress}, recordDuration:$recordDuration"
        )

        eventBusHolder.post(RecordChangeEvent(config?.recordId ?: "", progress, getRecordDuration().toInt()))
    }

    /**
     * Cancels any previous timer on the shared observer before starting a new one at
     * TIMER_PERIOD_MS.
     */
    internal fun startTimer() {
        RxTimerUtil.cancel(timerObserver)
        RxTimerUtil.timer(0, TIMER_PERIOD_MS, getOrCreateTimerObserver())
    }
}
