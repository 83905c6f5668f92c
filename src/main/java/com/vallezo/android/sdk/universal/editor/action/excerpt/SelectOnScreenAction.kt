/*
 * Runs an on-screen text selection in three chained steps. First it cancels any pending select
 * request. Then it resolves the content path, either from the caller's args or by fetching the
 * virtual page from core. Last it sends the select request to the reader and stores the selection
 * and its first and last text. The request is built with args only after the path step, which may
 * fill in args.path. Callers read the results afterwards through getPageSelectionInfo.
 */
package com.vallezo.android.sdk.universal.editor.action.excerpt

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.reader.api.ReaderSelection
import com.vallezo.android.sdk.reader.data.SelectOnScreenArgs
import com.vallezo.android.sdk.reader.request.SelectOnScreenRequest
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToCore
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToReader
import com.vallezo.android.sdk.universal.editor.bean.PageSelectionInfo
import com.vallezo.android.sdk.universal.editor.extension.readerBundle
import com.vallezo.android.sdk.universal.editor.request.ObtainVirtualPageRequest
import io.reactivex.rxjava3.core.Observable

class SelectOnScreenAction(editorBundle: EditorBundle,
                           val args: SelectOnScreenArgs): RxBaseAppAction<SelectOnScreenAction>(editorBundle) {

    var contentPath: String = ""
    var selection: ReaderSelection? = null
    private var firstText: ReaderSelection? = null
    private var lastText: ReaderSelection? = null

    /**
     * The action is emitted only when the reader result is not aborted. An aborted select
     * completes the chain without emitting anything.
     */
    override fun create(): Observable<SelectOnScreenAction> {
        return Observable.just(this)
                .flatMap {
                    cancelPendingThenSelect()
                }.flatMap {
                    submitSelectRequest()
                }.map {
                    this
                }
    }

    /**
     * The selection fields stay null until a non-aborted select has finished. Calling this earlier
     * yields a bean that holds only the page id.
     */
    fun getPageSelectionInfo(): PageSelectionInfo {
        val pageSelectionInfo = PageSelectionInfo()
        pageSelectionInfo.pageId = args.virtualPageInfo.id
        pageSelectionInfo.selection = selection
        pageSelectionInfo.firstText = firstText
        pageSelectionInfo.lastText = lastText
        return pageSelectionInfo
    }

    private fun cancelPendingThenSelect(): Observable<SelectOnScreenAction> {
        return editorBundle
                .cancelPendingRequest(SelectOnScreenRequest::class)
                .flatMap {
                    obtainContentPath()
                }
    }

    private fun obtainContentPath(): Observable<SelectOnScreenAction> {
        // A non-blank path from the caller skips the core lookup completely.
        if (args.path.isNotBlank()) {
            contentPath = args.path
            return Observable.just(this)
        }
        return submitRequestToCore(ObtainVirtualPageRequest(
                editorBundle.workBundle,
                args.virtualPageInfo)
        ).map {
            val virtualPage = it.virtualPage
            // With no virtual page, contentPath keeps its current value, which is empty on a fresh
            // action. The chain still goes on to the select request.
            if (virtualPage == null) {
                return@map this
            }
            // The path is written back into args because the select request is later built from
            // this same args object.
            args.path = virtualPage.config.contentPath
            contentPath = virtualPage.config.contentPath
            Debug.d(javaClass, "onStartSelect, contentPath = $contentPath")
            this
        }
    }

    private fun submitSelectRequest(): Observable<SelectOnScreenAction> {
        return submitRequestToReader(
                SelectOnScreenRequest(editorBundle.readerBundle(), args)
        ).filter { !it.isAbort }.map {
            selection = it.selection
            firstText = it.firstText
            lastText = it.lastText
            this
        }
    }
}
