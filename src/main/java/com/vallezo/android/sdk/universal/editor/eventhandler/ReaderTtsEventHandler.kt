/*
 * Keeps text-to-speech playback in step with the open reader document. Speech events from the TTS
 * bundle drive sentence fetching, stop conditions, chapter lookup and the on-screen highlight of
 * the sentence being spoken. Document, view and style events decide whether that highlight can be
 * drawn and where. On a speech start the handler records the utterance and looks up its chapter,
 * then either saves reading progress when no document is active or requests the sentence's display
 * area, which applyDisplayArea turns into the single ReaderSelection this handler owns. Audio
 * focus and phone events pause playback and record that in pausedByFocusLoss, so a later focus
 * gain or idle phone can resume it, while a stopped or uninitialized state clears the highlight,
 * cancels sentence requests and resets that state.
 */
package com.vallezo.android.sdk.universal.editor.eventhandler

import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.rx.RxFilter
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.reader.api.PageRange
import com.vallezo.android.sdk.reader.api.ReaderSelection
import com.vallezo.android.sdk.reader.data.SentenceArgs
import com.vallezo.android.sdk.reader.events.UpdateMetadataProgressEvent
import com.vallezo.android.sdk.reader.request.GetSentenceRequest
import com.vallezo.android.sdk.reader.statistics.data.DocumentInfo
import com.vallezo.android.sdk.tts.data.AudioFocus
import com.vallezo.android.sdk.tts.data.PhoneState
import com.vallezo.android.sdk.tts.data.SpeechEventStyle
import com.vallezo.android.sdk.tts.data.TtsNotificationArgs
import com.vallezo.android.sdk.tts.data.TtsState
import com.vallezo.android.sdk.tts.events.AudioFocusEvent
import com.vallezo.android.sdk.tts.events.ParamResultEvent
import com.vallezo.android.sdk.tts.events.PhoneStateEvent
import com.vallezo.android.sdk.tts.events.ProgressUpdateEvent
import com.vallezo.android.sdk.tts.events.SpeechEvent
import com.vallezo.android.sdk.tts.events.SynthesizeInvalidSentenceEvent
import com.vallezo.android.sdk.tts.events.TtsNotificationEvent
import com.vallezo.android.sdk.tts.events.TtsRemoveMediaItemEvent
import com.vallezo.android.sdk.tts.events.UpdateTtsStateEvent
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.ReaderTtsBundle
import com.vallezo.android.sdk.universal.editor.action.doc.LoadDocumentSizeAction
import com.vallezo.android.sdk.universal.editor.action.doc.SaveMetadataProgressAction
import com.vallezo.android.sdk.universal.editor.action.excerpt.GetSentenceDisplayAreaAction
import com.vallezo.android.sdk.universal.editor.action.toc.LocateChapterNavigationAction
import com.vallezo.android.sdk.universal.editor.events.app.ContentViewSizeChangedEvent
import com.vallezo.android.sdk.universal.editor.events.app.DocumentActivatedEvent
import com.vallezo.android.sdk.universal.editor.events.app.DocumentClosedEvent
import com.vallezo.android.sdk.universal.editor.events.app.DocumentDeactivatedEvent
import com.vallezo.android.sdk.universal.editor.events.app.DocumentOpenSuccessEvent
import com.vallezo.android.sdk.universal.editor.events.reader.ReaderViewInfoEvent
import com.vallezo.android.sdk.universal.editor.events.reader.StyleChangedEvent
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.renderManager
import com.vallezo.android.sdk.universal.editor.extension.currentVisibleBoxInfo
import com.vallezo.android.sdk.universal.editor.extension.visibleBoxList
import com.vallezo.android.sdk.universal.editor.tts.action.GetTtsSentenceAction
import com.vallezo.android.sdk.universal.editor.tts.data.SentenceProvider
import com.vallezo.android.sdk.universal.editor.tts.data.TtsBundleArgs
import com.vallezo.android.sdk.universal.editor.tts.data.TtsSentenceModel
import com.vallezo.android.sdk.universal.editor.tts.events.TtsPageChangeEvent

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registers itself with the TTS bundle on construction, so bundle events reach it as soon as it
 * exists; destroy unregisters it.
 */
class ReaderTtsEventHandler(editorBundle: EditorBundle) : BaseEventHandler(editorBundle) {

    /**
     * Set when a document opens and cleared on close; showSentenceDisplay reads its path with a
     * non-null assertion, so it needs a value there.
     */
    private var documentInfo: DocumentInfo? = null
    /**
     * True between DocumentActivatedEvent and DocumentDeactivatedEvent; together with documentInfo
     * it decides whether a spoken sentence is highlighted or only saved as progress.
     */
    private var documentActivated = false
    /**
     * The one highlight this handler has added to the render manager; it is always removed before
     * a replacement is added, so at most one is drawn.
     */
    private var readerSelection: ReaderSelection? = null
    /**
     * Last reader page id seen, used to ignore ReaderViewInfoEvents that report the same page
     * again.
     */
    private var pageId: String? = null
    /**
     * Whether the spoken sentence was found on a visible page; passed to
     * GetSentenceDisplayAreaAction and sent negated in TtsPageChangeEvent.
     */
    private var pageMatched = false
    /**
     * Both ranges are held objects whose start and end positions are overwritten in
     * showSentenceDisplay rather than replaced.
     */
    private var pageRange = PageRange()
    private var selectionRange = PageRange()
    /**
     * Debounces SPEECH_FINISH ids: with the 50 ms window set in init, a burst of finish events
     * yields one onSpeechFinished call with the latest id.
     */
    private val utteranceFilter = RxFilter<String>()
    /**
     * Phone state and audio focus start at IDLE and GAIN, and resetState puts them back there when
     * playback stops.
     */
    private val phoneState = AtomicReference(PhoneState.IDLE)
    private val audioFocus = AtomicReference(AudioFocus.GAIN)
    // Set when playback was paused by a focus loss or an incoming call, so it can be resumed later
    private val pausedByFocusLoss = AtomicBoolean(false)
    /**
     * These getters read through editorBundle on every access, so no copy of the bundle, provider
     * or args is kept here.
     */
    val readerTtsBundle: ReaderTtsBundle
        get() = editorBundle.ttsBundle
    val sentenceProvider: SentenceProvider
        get() =  readerTtsBundle.sentenceProvider
    val ttsBundleArgs: TtsBundleArgs
        get() = readerTtsBundle.ttsBundleArgs

    /**
     * attachTtsBundle repeats this registration after a detachTtsBundle.
     */
    init {
        readerTtsBundle.register(this)
        utteranceFilter.subscribeDebounce(50L) {
            onSpeechFinished(it)
        }
    }

    fun attachTtsBundle() {
        readerTtsBundle.register(this)
    }

    fun detachTtsBundle() {
        readerTtsBundle.unregister(this)
    }

    fun documentId(): String {
        return ttsBundleArgs.documentId()
    }

    fun documentSize(): Int {
        return ttsBundleArgs.documentSize
    }

    /**
     * Used when playback stops or is uninitialized, so pending sentence requests on the editor
     * bundle are dropped.
     */
    private fun cancelSentenceRequests() {
        editorBundle.cancelRequests(GetSentenceRequest::class)
    }

    /**
     * Removes the highlight before unregistering, so no selection is left in the render manager.
     */
    override fun destroy() {
        super.destroy()
        clearReaderSelection()
        readerTtsBundle.unregister(this)
    }

    private fun clearReaderSelection() {
        readerSelection?.let {
            editorBundle.renderManager().clearReaderSelectionList(listOf(it))
        }
        readerSelection = null
    }

    /**
     * Handles SPEECH_DONE and checks in order: the end-position limit, end of document, end of
     * selection, then whether to fetch more sentences; an utterance id the provider does not know
     * is ignored.
     */
    private fun onSpeechDone(utteranceId: String) {
        val sentenceModel = sentenceProvider.getSentenceModel(utteranceId) ?: return
        // The limit test looks at the next queued sentence, not the finished one: when endPosition
        // is set and the next sentence compares greater than it, playback stops before that
        // sentence is spoken.
        ttsBundleArgs.endPosition?.let { endPosition ->
            val nextSentenceModel = sentenceProvider.nextSentenceModel()
            if (nextSentenceModel != null && nextSentenceModel.comparePosition(endPosition) > 0) {
                readerTtsBundle.stopTts()
                val currentPosition = nextSentenceModel.getEndPosition().asString()
                val endPositionPosition = endPosition.asString()
                Debug.w(ReaderTtsEventHandler::class.java, "Stop tts by limit position, current position: $currentPosition, end position: $endPositionPosition")
                return
            }
        }
        if (sentenceModel.isEndOfDocument()) {
            readerTtsBundle.stopTts()
            Debug.w(ReaderTtsEventHandler::class.java, "Stop tts until endOfDocument")
            return
        }
        if (sentenceProvider.isEndOfSelectionSentence(utteranceId)) {
            readerTtsBundle.stopTts()
            Debug.w(ReaderTtsEventHandler::class.java, "Stop tts isEndOfSelectionSentence")
            return
        }
        // Playback continues only here, by fetching further sentences when the provider reports it
        // can take them.
        if (sentenceProvider.enableRequestNextSentences(sentenceModel)) {
            GetTtsSentenceAction(editorBundle).execute()
        }
    }

    /**
     * On a speech error playback moves to the next queued item; the failing utterance id is not
     * used.
     */
    private fun seekToNextSentence(utteranceId: String) {
        readerTtsBundle.seekToNext()
    }

    /**
     * Reached through the debounced filter; while paused it does nothing, even at the last
     * sentence of a selection.
     */
    private fun onSpeechFinished(utteranceId: String) {
        if (readerTtsBundle.isPaused()) {
            return
        }
        if (sentenceProvider.isEndOfSelectionSentence(utteranceId)) {
            readerTtsBundle.stopTts()
            Debug.w(ReaderTtsEventHandler::class.java, "Stop tts handleSpeechFinished and isEndOfSelectionSentence")
        }
    }

    /**
     * Fetches sentences only when the ready event asks for them and the provider can accept more.
     */
    private fun onSpeechReady(requestSentence: Boolean) {
        if (!requestSentence || !sentenceProvider.enableRequestNextSentences()) {
            return
        }
        GetTtsSentenceAction(editorBundle).execute()
    }

    /**
     * Copies the sentence's ranges into this handler, then asks for its display area over the
     * current box and every visible box; the map is keyed by box id, so a box in both appears
     * once. The result goes to applyDisplayArea.
     */
    private fun showSentenceDisplay(model: TtsSentenceModel) {
        val selectionRange = model.readerSentence.readerSelection.selectionRange()
        val pageRange = model.readerSentence.readerSelection.pageRange()
        this.selectionRange.startPosition = selectionRange.startPosition
        this.selectionRange.endPosition = selectionRange.endPosition
        this.pageRange.startPosition = pageRange.startPosition
        this.pageRange.endPosition = pageRange.endPosition
        // documentInfo must be non-null here.
        val sentenceArgs = SentenceArgs(documentInfo!!.path, startPosition = selectionRange.startPosition, endPosition = selectionRange.endPosition)
        val currentBoxInfo = editorBundle.currentVisibleBoxInfo()
        sentenceArgs.visiblePageMap[currentBoxInfo.id] = currentBoxInfo
        for (boxInfo in editorBundle.visibleBoxList()) {
            sentenceArgs.visiblePageMap[boxInfo.id] = boxInfo
        }
        GetSentenceDisplayAreaAction(editorBundle, sentenceArgs, pageMatched).build().subscribeWithDefault {
            applyDisplayArea(it)
        }
    }

    /**
     * Returns early when the provider rejects the utterance id. The chapter is looked up before
     * the readiness check, so the title and navigation update even with no document on screen.
     */
    private fun onSpeechStart(utteranceId: String) {
        if (!sentenceProvider.setCurrentUtteranceId(utteranceId)) {
            return
        }
        locateChapter()
        // With no active document nothing can be highlighted, so the sentence start is saved as
        // progress instead.
        if (!isDocumentReady()) {
            saveMetadataProgress(utteranceId)
            return
        }
        val sentenceModel = sentenceProvider.currentSentenceModel() ?: return
        // A sentence that compares greater than endPosition is not highlighted.
        ttsBundleArgs.endPosition?.let {
            if (sentenceModel.comparePosition(it) > 0) {
                return
            }
        }
        showSentenceDisplay(sentenceModel)
    }

    /**
     * Needs both the activation flag and the open document; they come from separate events, and
     * either may arrive first.
     */
    private fun isDocumentReady(): Boolean {
        return documentActivated && documentInfo != null
    }

    /**
     * A focus gain during a call does not resume; onPhoneIdle resumes once the phone is idle
     * again.
     */
    private fun resumeOnGain() {
        if (phoneState.get() != PhoneState.IDLE) {
            return
        }
        resumeIfPausedByFocus()
    }

    /**
     * During a call pauseOnRinging has already set the flag, and this guard keeps a focus loss
     * from overwriting it.
     */
    private fun pauseOnFocusLoss() {
        if (phoneState.get() != PhoneState.IDLE) {
            return
        }
        // With playWithoutFocus, playback keeps going and nothing is marked for resuming.
        if (readerTtsBundle.playWithoutFocus) {
            pausedByFocusLoss.set(false)
            return
        }
        // The flag is set only when audio was playing, so a later gain never restarts playback the
        // user had already paused.
        if (readerTtsBundle.isPlaying()) {
            pausedByFocusLoss.set(true)
            readerTtsBundle.pauseTts()
        } else {
            pausedByFocusLoss.set(false)
        }
    }

    /**
     * Stores every focus value, but only the loss values and GAIN change playback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAudioFocusEvent(event: AudioFocusEvent) {
        Debug.d(ReaderTtsEventHandler::class.java, "AudioFocus: ${event.audioFocus}")
        audioFocus.set(event.audioFocus)
        when (event.audioFocus) {
            AudioFocus.LOSS, AudioFocus.LOSS_TRANSIENT -> pauseOnFocusLoss()
            AudioFocus.GAIN -> resumeOnGain()
            else -> Unit
        }
    }

    /**
     * A resized content view drops the highlight; a later sentence start, page change or style
     * change draws it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContentViewSizeChangedEvent(event: ContentViewSizeChangedEvent) {
        clearReaderSelection()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDocumentActivatedEvent(event: DocumentActivatedEvent) {
        documentActivated = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDocumentClosed(event: DocumentClosedEvent) {
        documentInfo = null
    }

    /**
     * Deactivation clears the flag and the highlight, so later speech starts save progress instead
     * of drawing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDocumentDeactivatedEvent(event: DocumentDeactivatedEvent) {
        documentActivated = false
        clearReaderSelection()
    }

    /**
     * Records the document, loads its size, and highlights the current sentence right away if one
     * is being spoken.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDocumentOpened(event: DocumentOpenSuccessEvent) {
        val openDocArgs = event.openDocArgs
        documentInfo = DocumentInfo(openDocArgs.documentId, openDocArgs.path, openDocArgs.userId)
        Debug.d(ReaderTtsEventHandler::class.java, "DocumentOpenSuccessEvent, path: ${openDocArgs.path}")
        LoadDocumentSizeAction(editorBundle).execute()
        val sentenceModel = sentenceProvider.currentSentenceModel()
        sentenceModel?.let {
            showSentenceDisplay(sentenceModel)
        }
    }

    /**
     * Shows the parameter's error message only when the change failed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onParamResultEvent(event: ParamResultEvent) {
        if (!event.success) {
            ToastUtils.show(event.paramType.errorResId)
        }
    }

    /**
     * Unlike pauseOnFocusLoss, a ringing phone pauses playback even when playWithoutFocus is set.
     */
    private fun pauseOnRinging() {
        if (readerTtsBundle.isPlaying()) {
            pausedByFocusLoss.set(true)
            readerTtsBundle.pauseTts()
        } else {
            pausedByFocusLoss.set(false)
        }
    }

    /**
     * Restores the defaults so a new session starts with no pending resume.
     */
    private fun resetState() {
        audioFocus.set(AudioFocus.GAIN)
        phoneState.set(PhoneState.IDLE)
        pausedByFocusLoss.set(false)
    }

    /**
     * Clears the flag before acting, so one pause gives at most one resume; toggleTts runs only if
     * playback is still paused, so a stop in between is not undone.
     */
    private fun resumeIfPausedByFocus() {
        if (pausedByFocusLoss.get()) {
            pausedByFocusLoss.set(false)
            if (readerTtsBundle.isPaused()) {
                readerTtsBundle.toggleTts()
            }
        }
    }

    /**
     * Phone states other than RINGING and IDLE only update the stored value, so a pause holds
     * until the phone is idle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPhoneStateEvent(event: PhoneStateEvent) {
        Debug.d(ReaderTtsEventHandler::class.java, "PhoneState: ${event.phoneState}")
        phoneState.set(event.phoneState)
        when (event.phoneState) {
            PhoneState.RINGING -> pauseOnRinging()
            PhoneState.IDLE -> onPhoneIdle()
            else -> Unit
        }
    }

    private fun onPhoneIdle() {
        resumeIfPausedByFocus()
    }

    /**
     * Passes playback progress to the matching sentence model; an unknown id is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProgressUpdateEvent(event: ProgressUpdateEvent) {
        val sentenceModel = sentenceProvider.getSentenceModel(event.utteranceId)
        sentenceModel?.isLastSentenceFinish(event.progress)
    }

    /**
     * Saves the sentence start against the metadata's uniqueId and the document size, then copies
     * the result into that metadata; it returns without saving if the sentence or the metadata is
     * missing.
     */
    private fun saveMetadataProgress(utteranceId: String) {
        val sentenceModel = sentenceProvider.getSentenceModel(utteranceId) ?: return
        val metadata = editorBundle.ttsBundle.getMetadata() ?: return
        SaveMetadataProgressAction(
            editorBundle,
            sentenceModel.getStartPosition(),
            metadata.uniqueId,
            documentSize()
        ).build().subscribeWithDefault { result ->
            metadata.copyExtraInfo(result)
        }
    }

    /**
     * Acts only on a real page change. pageMatched compares the new page with the page of the last
     * shown sentence, and the page change event carries its negation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReaderViewInfoEvent(event: ReaderViewInfoEvent) {
        if (!isDocumentReady()) {
            return
        }
        if (pageId == event.readerViewInfo.pageId) {
            return
        }
        pageId = event.readerViewInfo.pageId
        pageMatched = readerTtsBundle.pageId == pageId
        if (readerTtsBundle.isPlayingOrPaused()) {
            readerTtsBundle.postEvent(TtsPageChangeEvent(!pageMatched))
            // An existing highlight is kept; a new display area is requested only when none is
            // drawn.
            if (readerSelection != null) {
                return
            }
            val sentenceModel = sentenceProvider.currentSentenceModel()
            sentenceModel?.let {
                showSentenceDisplay(sentenceModel)
            }
        }
    }

    /**
     * Priority 4 lets this handler receive speech events before subscribers with a lower priority.
     */
    @Subscribe(priority = 4, threadMode = ThreadMode.MAIN)
    fun onSpeechEvent(event: SpeechEvent) {
        when (event.speechEventStyle) {
            SpeechEventStyle.SEEK_BACKWARD_SPEECH_START ->  onSpeechStart(event.utteranceId)
            SpeechEventStyle.SEEK_FORWARD_SPEECH_START -> onSpeechStart(event.utteranceId)
            SpeechEventStyle.SPEECH_START -> onSpeechStart(event.utteranceId)
            SpeechEventStyle.SPEECH_DONE -> onSpeechDone(event.utteranceId)
            // Finish events go through the debounced filter instead of being handled at once.
            SpeechEventStyle.SPEECH_FINISH -> {
                utteranceFilter.onNext(event.utteranceId)
            }
            SpeechEventStyle.SPEECH_ERROR -> seekToNextSentence(event.utteranceId)
            SpeechEventStyle.SPEECH_READY -> {
                onSpeechReady(event.requestSentence)
            }
            else -> Unit
        }
    }

    /**
     * While playing or paused, a style change clears the highlight and works out the current
     * sentence's display area again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStyleChangedEvent(event: StyleChangedEvent) {
        if (readerTtsBundle.isPlayingOrPaused()) {
            clearReaderSelection()
            val sentenceModel = sentenceProvider.currentSentenceModel() ?: return
            showSentenceDisplay(sentenceModel)
        }
    }

    /**
     * Invalid sentences and removed media items both drop the sentence model by its utterance id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSynthesizeInvalidSentenceEvent(event: SynthesizeInvalidSentenceEvent) {
        sentenceProvider.deleteTtsSentenceModel(event.utteranceId)
    }

    /**
     * Has no thread mode, so it runs on the posting thread; each notification action string maps
     * to one bundle control, and unknown actions are ignored.
     */
    @Subscribe
    fun onTtsNotificationEvent(event: TtsNotificationEvent) {
        when (event.action) {
            "com.vallezo.android.sdk.tts.action.TTS_TOGGLE_ACTION" -> readerTtsBundle.notificationTtsToggle()
            "com.vallezo.android.sdk.tts.action.TTS_FORWARD_SECONDS_ACTION" -> readerTtsBundle.seekForwardSeconds()
            "com.vallezo.android.sdk.tts.action.TTS_BACKWARD_SECONDS_ACTION" -> readerTtsBundle.seekBackwardSeconds()
            "com.vallezo.android.sdk.tts.action.TTS_NEXT_CHAPTER_ACTION" -> readerTtsBundle.nextChapter(editorBundle)
            "com.vallezo.android.sdk.tts.action.TTS_PREV_CHAPTER_ACTION" -> readerTtsBundle.prevChapter(editorBundle)
            "com.vallezo.android.sdk.tts.action.TTS_CLOSE_ACTION" -> readerTtsBundle.stopTts()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTtsRemoveMediaItemEvent(event: TtsRemoveMediaItemEvent) {
        sentenceProvider.deleteTtsSentenceModel(event.utteranceId)
    }

    /**
     * With no document ready, a pause or stop posts the metadata as UpdateMetadataProgressEvent.
     * Stopped or uninitialized states then end in cleanup; other states refresh the notification
     * with the current chapter title, or an empty one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateTtsStateEvent(event: UpdateTtsStateEvent) {
        if (!isDocumentReady() && (event.ttsState == TtsState.PAUSE || event.ttsState == TtsState.STOP)) {
            editorBundle.ttsBundle.getMetadata()?.let {
                editorBundle.postEvent(UpdateMetadataProgressEvent(it))
            }
        }
        if (readerTtsBundle.isStop() || readerTtsBundle.isUninitialized()) {
            clearReaderSelection()
            cancelSentenceRequests()
            resetState()
            return
        }
        val chapterTitle = sentenceProvider.currentSentenceModel()?.readerSentence?.chapterName ?: ""
        val ttsNotificationArgs = TtsNotificationArgs(readerTtsBundle.isPlaying(), ttsBundleArgs.getDocumentPath(), ttsBundleArgs.getCover(), ttsBundleArgs.thumbnail, ttsBundleArgs.getDocumentTitle(), chapterTitle)
        readerTtsBundle.updateNotification(ttsNotificationArgs)
    }

    /**
     * The old highlight is removed first, and the new one is added only when it is non-null.
     */
    private fun setReaderSelection(selection: ReaderSelection?) {
        clearReaderSelection()
        readerSelection = selection
        selection?.let {
            editorBundle.renderManager().addReaderSelectionList(listOf(it))
        }
    }

    /**
     * A null selection means the sentence was not found on a visible page, so pageMatched is false
     * and the highlight is cleared. When a match comes back with no page id, the reader's current
     * page id is used.
     */
    private fun applyDisplayArea(action: GetSentenceDisplayAreaAction) {
        readerTtsBundle.pageId = action.sentencePageId
        pageMatched = action.selection != null
        setReaderSelection(action.selection)
        readerTtsBundle.postEvent(TtsPageChangeEvent(!pageMatched))
        if (readerTtsBundle.pageId.isNullOrEmpty() && pageMatched) {
            readerTtsBundle.pageId = editorBundle.displayBundle.readerViewInfo.pageId
        }
    }

    /**
     * Updates the chapter title at once and the chapter navigation when the lookup from the
     * sentence start returns.
     */
    private fun locateChapter() {
        val readerSentence = sentenceProvider.currentSentenceModel() ?: return
        readerTtsBundle.updateChapterTitle(readerSentence.readerSentence.chapterName ?: "")
        LocateChapterNavigationAction(
            editorBundle,
            readerSentence.getStartPosition()
        ).build().subscribeWithDefault {
            readerTtsBundle.updateChapterNavigation(it)
        }
    }
}
