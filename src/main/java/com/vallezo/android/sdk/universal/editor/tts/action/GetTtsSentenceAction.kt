/*
 * Fetches text-to-speech sentences from the reader and feeds them to the TTS bundle in batches.
 * create() builds one Rx chain that checks for metadata and a reader, then makes sure a start
 * position exists and builds SentenceArgs on the core scheduler. It submits a GetSentenceRequest
 * on the reader scheduler and appends the resulting sentences on the main UI scheduler. The chain
 * resubscribes until the sentence provider stops allowing requests. Batches share state through
 * the provider's lastReaderPosition, ttsBundleArgs.startPosition and startFromCurrentPage.
 */
package com.vallezo.android.sdk.universal.editor.tts.action

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.data.SentenceArgs
import com.vallezo.android.sdk.reader.data.SentenceManager
import com.vallezo.android.sdk.reader.extension.isValid
import com.vallezo.android.sdk.reader.impl.ReaderPositionImpl
import com.vallezo.android.sdk.reader.request.GetSentenceRequest
import com.vallezo.android.sdk.tts.events.TtsNotificationEvent
import com.vallezo.android.sdk.universal.R
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.ReaderTtsBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.doc.LoadCurrentPagePositionAction
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToReader
import com.vallezo.android.sdk.universal.editor.action.page.GotoPageByPositionAction
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.hasReader
import com.vallezo.android.sdk.universal.editor.extension.readerBundle
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler
import com.vallezo.android.sdk.universal.editor.tts.data.SentenceProvider
import com.vallezo.android.sdk.universal.editor.tts.data.TtsBundleArgs
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate

class GetTtsSentenceAction(editorBundle: EditorBundle) : RxBaseAppAction<GetTtsSentenceAction>(editorBundle) {

    /**
     * Set to true only in loadStartPosition when no valid start position was supplied.
     * gotoFirstSentencePage reads it to decide whether to move the page.
     */
    private var startFromCurrentPage = false

    /**
     * Used as the repeatUntil stop condition, so the loop ends once the provider no longer allows
     * further sentence requests.
     */
    private fun shouldStopRequesting(): Boolean = !sentenceProvider.enableRequestNextSentences()

    /**
     * A valid provider lastReaderPosition wins, so later batches continue from the previous batch.
     * The args' start position is used only before that, and the dummy is used after logging an
     * error.
     */
    private fun resolveStartPosition(): ReaderPosition? {
        return when {
            sentenceProvider.lastReaderPosition.isValid() -> sentenceProvider.lastReaderPosition
            ttsBundleArgs.startPosition.isValid() -> ttsBundleArgs.startPosition!!
            else -> {
                Debug.e(GetTtsSentenceAction::class.java, "Sentence start position is invalid")
                ReaderPositionImpl.getDummy()
            }
        }
    }

    private fun resolveEndPosition() = ttsBundleArgs.endPosition ?: ReaderPositionImpl.getDummy()

    val sentenceProvider: SentenceProvider
        get() = ttsBundle.sentenceProvider

    val ttsBundle: ReaderTtsBundle
        get() = editorBundle.ttsBundle

    val ttsBundleArgs: TtsBundleArgs
        get() = ttsBundle.ttsBundleArgs

    private fun appendSentences(sentenceManager: SentenceManager?) {
        // The sentence manager must be updated before collectSentence so the collected sentences
        // come from the new batch.
        sentenceProvider.updateSentenceManager(sentenceManager)
        ttsBundle.appendBatchData(sentenceProvider.collectSentence())
    }

    private fun cancelPendingSentenceRequest() {
        // Runs at the start of every pass, including each repeat, so an earlier GetSentenceRequest
        // still in flight is cancelled.
        editorBundle.cancelPendingRequest(GetSentenceRequest::class)
    }

    private fun onRequestFinished() {
        notifyNoReadableText()
    }

    private fun notifyNoReadableText() {
        // Fires only in selection play mode when no sentence position was ever recorded. In that
        // case it closes TTS and shows a toast. It is called from doFinally, so it also runs after
        // an error or disposal.
        if (sentenceProvider.lastReaderPosition == null && sentenceProvider.isSelectionPlayType()) {
            ttsBundle.postEvent(TtsNotificationEvent("com.vallezo.android.sdk.tts.action.TTS_CLOSE_ACTION"))
            ToastUtils.show(R.string.tts_no_readable_text)
        }
    }

    private fun loadStartPosition(): Observable<GetTtsSentenceAction> {
        // After the first pass the start position is valid, so repeats skip loading the page
        // position.
        if (ttsBundleArgs.startPosition.isValid()) {
            return Observable.just(this)
        }
        startFromCurrentPage = true
        // The current page position becomes the start position for this run.
        return LoadCurrentPagePositionAction(editorBundle).build().doOnNext { readerPosition ->
            ttsBundleArgs.startPosition = readerPosition
        }.map { this@GetTtsSentenceAction }
    }

    private fun buildSentenceArgs(): SentenceArgs {
        return SentenceArgs(
            ttsBundleArgs.getDocumentPath(),
            startPosition = resolveStartPosition() ?: ReaderPositionImpl.getDummy(),
            endPosition = resolveEndPosition())
    }

    private object StartPositionValidPredicate : Predicate<SentenceArgs> {
        override fun test(t: SentenceArgs): Boolean = t.startPosition.isValid()
    }

    private object NotAbortedRequestPredicate : Predicate<GetSentenceRequest> {
        override fun test(t: GetSentenceRequest): Boolean = !t.isAbort
    }

    private object SentenceManagerExtractor : Function<GetSentenceRequest, SentenceManager> {
        override fun apply(t: GetSentenceRequest): SentenceManager = t.sentenceManager
    }

    private fun requestSentences(args: SentenceArgs) : Observable<GetSentenceRequest> {
        val request = GetSentenceRequest(editorBundle.readerBundle(), args)
        request.disableThrowException()
        return editorBundle.submitRequestToReader(request)
    }

    private fun gotoFirstSentencePage(sentenceManager: SentenceManager) {
        // Jumps only when reading started from the current page, no sentence model is playing yet
        // and the batch is non-empty, which in practice means only on the first batch.
        if (startFromCurrentPage && !sentenceProvider.hasPlaySentenceModel(null) && !sentenceManager.isEmpty()) {
            val first = sentenceManager.getFirst() ?: return
            GotoPageByPositionAction(editorBundle, first.readerSelection
                .selectionRange().startPosition).execute()
        }
    }

    override fun create(): Observable<GetTtsSentenceAction> {
        // If a filter drops the item, the pass completes without emitting anything. repeatUntil
        // then re-evaluates shouldStopRequesting before resubscribing to the whole chain from
        // Observable.just.
        return Observable.just(this)
            .filter { ttsBundleArgs.hasMetadata() }
            .filter { editorBundle.workBundle.hasReader() }
            .doOnNext { cancelPendingSentenceRequest() }
            .flatMap { loadStartPosition() }
            .observeOn(editorBundle.coreScheduler())
            .map { buildSentenceArgs() }
            .observeOn(editorBundle.readerScheduler())
            .filter(GetTtsSentenceAction.StartPositionValidPredicate)
            .flatMap { requestSentences(it) }
            .filter(GetTtsSentenceAction.NotAbortedRequestPredicate)
            .map(GetTtsSentenceAction.SentenceManagerExtractor)
            .doOnNext { gotoFirstSentencePage(it) }
            .observeOn(mainUIScheduler)
            .map { appendSentences(it) }
            .repeatUntil(this::shouldStopRequesting)
            .doFinally(this::onRequestFinished)
            .map { this@GetTtsSentenceAction }
    }
}
