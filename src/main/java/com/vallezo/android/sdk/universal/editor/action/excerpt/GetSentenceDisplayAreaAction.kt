/*
 * Finds where a sentence is shown by sending a GetSentenceDisplayAreaRequest to the reader with
 * the given SentenceArgs. create runs the steps in a fixed order. It checks that args hold visible
 * pages and a path, then cancels older requests of the same type, then optionally jumps to the
 * sentence's content page. It then runs the request and stores the selection and the page id it
 * resolves to.
 */
package com.vallezo.android.sdk.universal.editor.action.excerpt

import com.vallezo.android.sdk.base.extension.isApiLevelAbove
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.reader.api.ReaderSelection
import com.vallezo.android.sdk.reader.data.SentenceArgs
import com.vallezo.android.sdk.reader.request.GetSentenceDisplayAreaRequest
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.executeRequestToReader
import com.vallezo.android.sdk.universal.editor.action.position.GotoContentPageIdAction
import com.vallezo.android.sdk.universal.editor.extension.collectReaderViewInfo
import com.vallezo.android.sdk.universal.editor.extension.readerBundle
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler
import io.reactivex.rxjava3.core.Observable

class GetSentenceDisplayAreaAction(editorBundle: EditorBundle,
                                   val args: SentenceArgs,
                                   val forceGotoSentencePosition: Boolean) : RxBaseAppAction<GetSentenceDisplayAreaAction>(editorBundle) {
    /**
     * Set from the request result only when the request was not aborted, and null until then.
     */
    var selection: ReaderSelection? = null
    /**
     * Page id of the selection's start position. It is filled on the reader scheduler after
     * selection is set.
     */
    var sentencePageId: String? = null

    override fun create(): Observable<GetSentenceDisplayAreaAction> {
        // When the args check fails or the request is aborted, the stream completes without
        // emitting, so subscribers get no item and selection keeps its old value.
        return Observable.just(this)
                .filter { it.hasVisiblePagesAndPath() }
                .doOnNext { it.cancelPendingRequests() }
                .flatMap { it.gotoSentenceContentPage() }
                .flatMap { it.executeSentenceRequest() }
                .filter { !it.isAbort }
                .doOnNext { this@GetSentenceDisplayAreaAction.selection = it.selection }
                .observeOn(editorBundle.readerScheduler())
                .doOnNext { updateSentencePageId() }
                .map { this }
    }

    /**
     * Puts the target page first in visiblePageMap and ignores null input. For a map A, B, C and a
     * box with id B, the newer branch yields B, A, C, with the new box as B's value.
     */
    fun addVisiblePage(boxInfo: BoxInfo?) {
        if (boxInfo == null) {
            return
        }
        // putFirst is only available from API 35 on
        if (isApiLevelAbove(35)) {
            // LinkedHashMap.putFirst spelled out, as the JDK the code is built on lacks it.
            val others = LinkedHashMap(args.visiblePageMap).apply { remove(boxInfo.id) }
            args.visiblePageMap.clear()
            args.visiblePageMap[boxInfo.id] = boxInfo
            args.visiblePageMap.putAll(others)
        } else {
            // Here an existing entry keeps its value and its place, and a new id goes to the end.
            args.visiblePageMap.putIfAbsent(boxInfo.id, boxInfo)
        }
    }

    fun cancelPendingRequests() {
        editorBundle.cancelRequests(GetSentenceDisplayAreaRequest::class)
    }

    fun hasVisiblePagesAndPath(): Boolean {
        return args.visiblePageMap != null && !args.visiblePageMap.isEmpty() && args.path.isNotEmpty()
    }

    fun updateSentencePageId() {
        selection?.let {
            val viewInfo = editorBundle.workBundle.collectReaderViewInfo(
                    it.pageRange().startPosition.asString())
            sentencePageId = viewInfo.pageId
        }
    }

    /**
     * Without the force flag the action passes straight through. Otherwise it navigates to the
     * sentence start and adds the page it landed on to the visible pages, so the request that
     * follows includes that page.
     */
    fun gotoSentenceContentPage(): Observable<GetSentenceDisplayAreaAction> {
        if (!forceGotoSentencePosition) {
            return Observable.just(this)
        }
        return GotoContentPageIdAction(editorBundle, args.startPosition.asString())
                .build()
                .doOnNext { addVisiblePage(it.targetBoxInfo) }
                .map { this }
    }

    fun executeSentenceRequest(): Observable<GetSentenceDisplayAreaRequest> {
        return executeRequestToReader(GetSentenceDisplayAreaRequest(editorBundle.readerBundle(), args))
    }
}
