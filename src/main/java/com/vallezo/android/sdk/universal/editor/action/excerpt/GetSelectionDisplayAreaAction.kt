/*
 * Fetches the on-screen display area of a reader text selection described by args. It first asks
 * the editor bundle to cancel pending requests of the selection-area request class. It then makes
 * sure a content path is known, taking it from args or from the virtual page obtained through a
 * core request, and finally queries the reader. Results land in the public selection and
 * contentPath fields, which callers read after the action emits.
 */
package com.vallezo.android.sdk.universal.editor.action.excerpt

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.reader.api.ReaderSelection
import com.vallezo.android.sdk.reader.data.SelectOnScreenArgs
import com.vallezo.android.sdk.reader.request.GetSelectionDisplayAreaRequest
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.executeRequestToCore
import com.vallezo.android.sdk.universal.editor.action.extension.executeRequestToReader
import com.vallezo.android.sdk.universal.editor.extension.readerBundle
import com.vallezo.android.sdk.universal.editor.request.ObtainVirtualPageRequest
import io.reactivex.rxjava3.core.Observable

class GetSelectionDisplayAreaAction(editorBundle: EditorBundle,
                                    val args: SelectOnScreenArgs) : RxBaseAppAction<GetSelectionDisplayAreaAction>(editorBundle) {

    var selection: ReaderSelection? = null

    private var lastText: ReaderSelection? = null
    private var firstText: ReaderSelection? = null

    var contentPath: String = ""

    override fun create(): Observable<GetSelectionDisplayAreaAction> {
        return Observable.just(this)
            .flatMap { cancelPendingSelection() }
            .flatMap { fetchSelectionArea() }
            .map { this }
    }

    private fun cancelPendingSelection() = editorBundle.cancelPendingRequest(GetSelectionDisplayAreaRequest::class)
        .flatMap { resolveContentPath() }

    private fun resolveContentPath(): Observable<GetSelectionDisplayAreaAction> {
        // A non-blank path in args is used directly and the core lookup is skipped.
        if (args.path.isNotBlank()) {
            contentPath = args.path
            return Observable.just(this)
        }
        return executeRequestToCore(ObtainVirtualPageRequest(editorBundle.workBundle, args.virtualPageInfo))
                .map {
                    it.virtualPage?.let { page ->
                        args.path = page.config.contentPath
                        contentPath = page.config.contentPath
                        Debug.d(javaClass, "onStartSelect, contentPath = $contentPath")
                    }
                    return@map this
                }
    }

    private fun fetchSelectionArea(): Observable<GetSelectionDisplayAreaAction> {
        return executeRequestToReader(GetSelectionDisplayAreaRequest(editorBundle.readerBundle(), args))
                .filter { !it.isAbort }
                .map {
                    selection = it.selection
                    firstText = it.firstText
                    lastText = it.lastText
                    return@map this
                }
    }
}
