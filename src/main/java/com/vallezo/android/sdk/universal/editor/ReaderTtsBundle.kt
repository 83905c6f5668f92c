/*
 * Wraps a TtsBundle for a document reader, pairing it with a SentenceProvider for the current
 * sentence and TtsBundleArgs for the start and end positions, metadata and cover. Navigation
 * (gotoChapter, gotoPercent) first saves a Snapshot, which pauses playback and clears queued
 * speech. It then runs an editor action that produces a new start position, and finally calls
 * publishNext, which feeds a debounced toggle that plays again on the main thread. Chapter
 * navigation results go to the TtsBundle and are also posted as events. A countdown timer lowers
 * remainSeconds once per tick, posts TimerUpdateEvent and stops speech when it reaches zero.
 */
package com.vallezo.android.sdk.universal.editor

import android.text.format.DateUtils
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.RxTimerUtil
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.extension.isInvalid
import com.vallezo.android.sdk.reader.extension.isValid
import com.vallezo.android.sdk.tts.R
import com.vallezo.android.sdk.tts.TtsBundle
import com.vallezo.android.sdk.tts.data.FullScreenIntentArgs
import com.vallezo.android.sdk.tts.data.OnyxVoice
import com.vallezo.android.sdk.tts.data.SpeechBag
import com.vallezo.android.sdk.tts.data.TtsNotificationArgs
import com.vallezo.android.sdk.tts.data.TtsParameter
import com.vallezo.android.sdk.tts.viewmodel.TimerViewModel
import com.vallezo.android.sdk.universal.editor.action.doc.LoadCurrentPagePositionAction
import com.vallezo.android.sdk.universal.editor.action.page.GotoChapterAction
import com.vallezo.android.sdk.universal.editor.action.page.GotoPageByPositionAction
import com.vallezo.android.sdk.universal.editor.action.page.GotoPercentAction
import com.vallezo.android.sdk.universal.editor.action.toc.LocateChapterNavigationAction
import com.vallezo.android.sdk.universal.editor.action.toc.LocateTocType
import com.vallezo.android.sdk.universal.editor.data.ChapterNavigation
import com.vallezo.android.sdk.universal.editor.tts.data.SentenceProvider
import com.vallezo.android.sdk.universal.editor.tts.data.TtsBundleArgs
import com.vallezo.android.sdk.universal.editor.tts.events.ChapterNavigationEvent
import com.vallezo.android.sdk.universal.editor.tts.events.TimerUpdateEvent

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

class ReaderTtsBundle {
    val sentenceProvider = SentenceProvider()
    val ttsBundleArgs = TtsBundleArgs()
    val ttsBundle = TtsBundle.create()
    var chapterNavigation: ChapterNavigation = ChapterNavigation()
    var pageId: String? = null
    var playWithoutFocus = false
    /**
     * Holds navigation state between saveSnapshot and restoreSnapshot; publishNext reads it to
     * decide whether playback should resume.
     */
    private val snapshot = Snapshot()
    private val toggleSubject = PublishSubject.create<Boolean>()
    /**
     * Countdown shared by startTimer, cancelTimer and timerObserver; atomic because the timer
     * callback may run on a different thread than the caller.
     */
    private var remainSeconds: AtomicLong = AtomicLong(0)
    var timerViewModel: TimerViewModel? = null
    /**
     * Disposed only in destroy, and only when nothing is playing or paused.
     */
    private var toggleDisposable: Disposable? = null

    init {
        // Debounce toggle requests so rapid navigation resumes playback only once.
        toggleDisposable = toggleSubject
            .debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Boolean> {
                // Only true is ever emitted (by publishNext), so every debounced emission ends in
                // a toggle.
                override fun accept(t: Boolean) {
                    if (t) {
                        toggleTts()
                    }
                }
            })
    }

    fun init(editorBundle: EditorBundle) {
    }

    fun updateChapterNavigation(navigation: ChapterNavigation) {
        chapterNavigation = navigation
        postEvent(ChapterNavigationEvent(navigation))
        ttsBundle.updateChapterNavigation(navigation.isFirst(), navigation.isLast())
    }

    /**
     * Asynchronous: the navigation is resolved from the given position and then handed to the
     * overload above, which stores it and notifies listeners.
     */
    fun updateChapterNavigation(editorBundle: EditorBundle, position: ReaderPosition) {
        LocateChapterNavigationAction(editorBundle, position).build()
            .subscribeWithDefault {
                updateChapterNavigation(it)
            }
    }

    fun appendBatchData(data: List<SpeechBag>?) {
        ttsBundle.appendBatchData(data)
    }

    fun clearPlayData() {
        ttsBundleArgs.reset()
        ttsBundle.clearPlayData()
        sentenceProvider.clear()
    }

    /**
     * Prefers the start of the sentence being spoken, and falls back to the stored start position
     * when no sentence model is loaded, as after clearPlayData.
     */
    fun currentStartPosition(): ReaderPosition? {
        val sentenceModel = sentenceProvider.currentSentenceModel()
        return sentenceModel?.getStartPosition() ?: ttsBundleArgs.startPosition
    }

    /**
     * When playing or paused this does nothing, so speech and the toggle subscription stay alive;
     * otherwise it disposes the subscription and stops everything, including the timer.
     */
    fun destroy() {
        if (!this.isPlayingOrPaused()) {
            toggleDisposable?.dispose()
            this.stopTts()
        }
    }

    fun documentId(): String {
        return ttsBundleArgs.documentId()
    }

    fun getMetadata(): Metadata? {
        return ttsBundleArgs.metadata
    }

    fun getTtsParameter(): TtsParameter {
        return ttsBundle.ttsParameter
    }

    fun getVoice(): OnyxVoice? {
        return ttsBundle.voice
    }

    fun getVoiceList(): List<OnyxVoice>? {
        return ttsBundle.voiceList
    }

    fun gotoChapter(editorBundle: EditorBundle?, locateTocType: LocateTocType) {
        if (editorBundle == null) return
        // Read before saveSnapshot, because saveSnapshot calls clearPlayData, which resets the
        // args and clears the sentence provider, losing this position.
        val startPosition = this.currentStartPosition()
        this.saveSnapshot()
        GotoChapterAction(editorBundle, startPosition, locateTocType).build()
            .doOnNext {
                ttsBundleArgs.startPosition = it.position
            }.doFinally {
                this.publishNext()
                this.restoreSnapshot()
            }.subscribeWithDefault {
                updateChapterNavigation(it)
            }
    }

    /**
     * Unlike gotoChapter, no current position is needed. On success it reloads the page position,
     * which resolves and stores the chapter navigation through loadCurrentPagePosition.
     */
    fun gotoPercent(editorBundle: EditorBundle?, percent: Float) {
        if (editorBundle == null) return
        this.saveSnapshot()
        GotoPercentAction(editorBundle, percent).build()
            .doOnNext {
                ttsBundleArgs.startPosition = it
            }.doFinally {
                this.publishNext()
                this.restoreSnapshot()
            }.subscribeWithDefault {
                loadCurrentPagePosition(editorBundle)
            }
    }

    fun gotoPlayingPage(editorBundle: EditorBundle?) {
        if (editorBundle == null) return
        // Only meaningful while a sentence is queued; when stopped, or when no sentence model
        // exists, the page is left as is.
        if (this.isPlayingOrPaused()) {
            val sentenceModel = sentenceProvider.currentSentenceModel()
            sentenceModel?.let {
                GotoPageByPositionAction(editorBundle, it.getStartPosition()).execute()
            }
        }
    }

    fun hasMetadata(): Boolean {
        return ttsBundleArgs.hasMetadata()
    }

    fun isError(): Boolean {
        return ttsBundle.isError
    }

    fun isInitialized(): Boolean {
        return ttsBundle.isInitialized
    }

    fun isInitializing(): Boolean {
        return ttsBundle.isInitializing
    }

    fun isPaused(): Boolean {
        return ttsBundle.isPaused
    }

    fun isPlaying(): Boolean {
        return ttsBundle.isPlaying
    }

    fun isPlayingOrPaused(): Boolean {
        return isPlaying() || isPaused()
    }

    fun isStart(): Boolean {
        return ttsBundle.isStart
    }

    fun isStop(): Boolean {
        return ttsBundle.isStop
    }

    fun isUninitialized(): Boolean {
        return ttsBundle.isUninitialized
    }

    /**
     * Duration is in seconds. Example: duration 3 sets the counter to 3, successive ticks lower it
     * to 2, 1 and 0, and the tick that reaches 0 calls stopTts.
     */
    fun startTimer(duration: Long) {
        if (duration <= 0) return
        remainSeconds.set(duration)
        RxTimerUtil.timerRange(1, duration, 1, 1, TimeUnit.SECONDS, timerObserver)
    }

    fun cancelTimer() {
        remainSeconds.set(0)
        // Also drops the view model, so callers that want to keep one, such as
        // updateTimerViewModel, must assign it after cancelling.
        timerViewModel = null
        RxTimerUtil.cancel(timerObserver)
    }

    /**
     * Two-step chain: the current page position is loaded, then the chapter navigation is located
     * for it.
     */
    fun loadCurrentPagePosition(editorBundle: EditorBundle) {
        LoadCurrentPagePositionAction(editorBundle).build()
            .subscribeWithDefault {
                updateChapterNavigation(editorBundle, it)
            }
    }

    fun nextChapter(editorBundle: EditorBundle?) {
        gotoChapter(editorBundle, LocateTocType.NEXT)
    }

    /**
     * Unlike toggleTts, this only guards against the uninitialized state and gives no warning or
     * toast.
     */
    fun notificationTtsToggle() {
        if (isUninitialized()) return
        if (this.isPlaying()) {
            this.pauseTts()
        } else {
            this.playTts()
        }
    }

    fun pauseTts() {
        ttsBundle.pause()
    }

    fun playTts() {
        ttsBundle.restart()
    }

    fun postEvent(event: Any?) {
        ttsBundle.postEvent(event)
    }

    fun prevChapter(editorBundle: EditorBundle?) {
        this.gotoChapter(editorBundle, LocateTocType.PREV)
    }

    fun publishNext() {
        // Emits whenever a snapshot is active, whether or not playback was running when it was
        // saved, and the debounce collapses rapid calls into one toggle.
        if (snapshot.active) {
            toggleSubject.onNext(true)
        }
    }

    fun register(subscriber: Any) {
        ttsBundle.register(subscriber)
    }

    /**
     * Only clears the flags; resuming is left to the toggle already queued by publishNext.
     */
    fun restoreSnapshot() {
        snapshot.active = false
        snapshot.savePlayingState = false
    }

    fun saveSnapshot() {
        // Skipped while a snapshot is active, so a second navigation before the first finishes
        // keeps the original playing state and does not clear the data again.
        if (!snapshot.active) {
            snapshot.active = true
            snapshot.savePlayingState = isPlaying()
            if (snapshot.savePlayingState) {
                this.pauseTts()
            }
            this.clearPlayData()
        }
    }

    fun seekBackwardSeconds() {
        // DateUtils.SECOND_IN_MILLIS is 1000, so this seeks by -15000 ms.
        seekBy(-15 * DateUtils.SECOND_IN_MILLIS)
    }

    fun seekBy(deltaMs: Long) {
        ttsBundle.seekBy(deltaMs)
    }

    fun seekForwardSeconds() {
        seekBy(15 * DateUtils.SECOND_IN_MILLIS)
    }

    fun seekToNext() {
        ttsBundle.seekToNext()
    }

    fun setEndPosition(endPosition: ReaderPosition?) {
        // Compares against the old end position before it is overwritten; the selection play type
        // is reset only when a valid end is replaced by an invalid one.
        if (ttsBundleArgs.endPosition.isValid() && endPosition.isInvalid()) {
            sentenceProvider.resetSelectionPlayType()
        }
        ttsBundleArgs.endPosition = endPosition
    }

    fun setEngine(engine: String) {
        ttsBundle.setEngine(engine)
    }

    fun setFullScreenIntentArgs(args: FullScreenIntentArgs) {
        ttsBundle.setFullScreenIntentArgs(args)
    }

    fun setLanguage(language: String) {
        ttsBundle.setLanguage(language)
    }

    fun setMetadata(metadata: Metadata?, thumbnail: Int?) {
        ttsBundleArgs.metadata = metadata
        ttsBundleArgs.thumbnail = thumbnail
    }

    fun setPitch(pitch: Float): Boolean {
        return ttsBundle.setPitch(pitch)
    }

    fun setSpeed(speed: Float): Boolean {
        return ttsBundle.setSpeed(speed)
    }

    /**
     * Also reached from the timer when the countdown hits zero, which is why it cancels the timer
     * as well.
     */
    fun stopTts() {
        ttsBundleArgs.reset()
        sentenceProvider.clear()
        ttsBundle.stop()
        cancelTimer()
    }

    fun switchVoice(voice: OnyxVoice) {
        ttsBundle.setVoice(voice)
    }

    /**
     * Used by the debounced toggle after navigation; warns and returns while initializing, and
     * shows a toast only when being uninitialized comes from an error.
     */
    fun toggleTts() {
        if (isInitializing()) {
            Debug.w(ReaderTtsBundle::class.java, "tts is initializing")
            return
        }
        if (isUninitialized()) {
            Debug.w(ReaderTtsBundle::class.java, "tts init failed or destroy")
            if (isError()) {
                ToastUtils.show(R.string.tts_initialize_failed)
            }
            return
        }
        if (this.isPlaying()) {
            this.pauseTts()
        } else {
            this.playTts()
        }
    }

    fun unregister(subscriber: Any) {
        ttsBundle.unregister(subscriber)
    }

    fun updateChapterTitle(chapterTitle: String) {
        ttsBundle.updateChapterTitle(chapterTitle)
    }

    fun updateCover() {
        ttsBundle.updateCover(ttsBundleArgs.getCover(), ttsBundleArgs.thumbnail)
    }

    fun updateNotification(args: TtsNotificationArgs) {
        ttsBundle.updateNotification(args)
    }

    fun updateTimerViewModel(timerViewModel: TimerViewModel?) {
        this.cancelTimer()
        this.timerViewModel = timerViewModel
        // A null model or a time of 0 makes startTimer return early, so this call then only
        // cancels the running timer.
        this.startTimer(timerViewModel?.time ?: 0L)
    }

    class Snapshot {
        var active = false
        var savePlayingState = false
    }

    /**
     * Each tick lowers the counter first and then reports the new value. Example: with 1 second
     * left, decrementAndGet returns 0, the view model and listeners receive 0, and speech stops.
     */
    private val timerObserver = object: RxTimerUtil.TimerObserver() {
        override fun onNext(aLong: Long) {
            val remain = remainSeconds.decrementAndGet()
            timerViewModel?.let {
                it.setRemain(remain)
            }
            postEvent(TimerUpdateEvent(remain))
            if (remain <= 0) {
                stopTts()
            }
        }
    }
}
