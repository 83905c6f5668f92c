/*
 * Copies the document behind each URI in uriList through CopyDocumentWithUriRequest. For each
 * copied file it posts an ImportPdfResultEvent with the file's path, its position and the total
 * count. create() fans out one request per URI via flatMap and emits the action itself once per
 * finished copy.
 */
package com.vallezo.android.sdk.universal.docmanager.action

import android.net.Uri
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToIOSequence
import com.vallezo.android.sdk.universal.editor.events.app.ImportPdfResultEvent
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.request.CopyDocumentWithUriRequest
import io.reactivex.rxjava3.core.Observable

class ImportPdfAction(editorBundle: EditorBundle) : RxBaseAppAction<ImportPdfAction>(editorBundle) {
    /**
     * Must be assigned before build(). Reading it uninitialised in create() throws
     * UninitializedPropertyAccessException.
     */
    lateinit var uriList: List<Uri>

    override fun create(): Observable<ImportPdfAction> {
        val list = uriList
        return Observable.fromIterable(list)
                .flatMap { importUri(it) }
                .map { this }
    }

    private fun importUri(uri: Uri): Observable<ImportPdfAction> {
        val request = CopyDocumentWithUriRequest(editorBundle.workBundle)
        request.uri = uri
        return submitRequestToIOSequence(request)
                .map {
                    // The index is looked up in uriList, so each event reports the URI's place in
                    // the input list, not the order in which copies finished.
                    editorBundle.postEvent(ImportPdfResultEvent(it.documentPath,
                            uriList.indexOf(uri),
                            uriList.size))
                    this
                }
    }
}
