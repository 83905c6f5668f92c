/*
 * Opens a document for editing as one chained Rx pipeline. It first ensures any open document is
 * closed, then runs the open steps in order, then sends the after-open request to core. The open
 * steps are: open the virtual doc, open the note document, export PB data to the DB, import
 * stashed shapes, and refresh valid shape page ids. Each step maps its result back to this action,
 * so the next flatMap starts only after the previous step emits. Any error still reaches the
 * subscriber, but it is first written to the log file together with the document's id, path and
 * title.
 */
package com.vallezo.android.sdk.universal.editor.action

import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.extension.onErrorReturnItemWithLog
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage
import com.vallezo.android.sdk.note.request.OpenNoteDocumentRequest
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.extension.createNoteObservable
import com.vallezo.android.sdk.universal.editor.action.extension.ensureCloseDoc
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToCore
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToNote
import com.vallezo.android.sdk.universal.editor.action.flush.ImportStashShapeAction
import com.vallezo.android.sdk.universal.editor.data.OpenDocArgs
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.request.AfterDocumentOpenRequest
import com.vallezo.android.sdk.universal.editor.request.doc.OpenVirtualDocRequest
import com.vallezo.android.sdk.universal.editor.request.pb.ExportToDBFromPBRequest
import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.updateValidShapeNotePageIds

class OpenDocumentDataAction(editorBundle: EditorBundle, private val openDocArgs: OpenDocArgs) :
    RxBaseAppAction<OpenDocumentDataAction>(editorBundle) {
    override fun create(): Observable<OpenDocumentDataAction> {
        // doOnError only observes the failure and does not swallow it, so a failing step still
        // ends the whole observable with an error.
        return Observable.just(this)
            .flatMap { ensureDocClosed() }
            .flatMap { runOpenSteps() }
            .flatMap { afterDocumentOpen() }
            .doOnError { throwable ->
                logFailure(throwable)
            }
    }

    private fun afterDocumentOpen(): Observable<OpenDocumentDataAction> {
        // Runs last, after every open step has emitted, so the core is told about the document
        // only once it is fully opened.
        return this@OpenDocumentDataAction.submitRequestToCore(AfterDocumentOpenRequest(editorBundle.workBundle)).map { this }
    }

    private fun ensureDocClosed(): Observable<OpenDocumentDataAction> {
        return Observable.just(this)
            .flatMap { ensureCloseDoc() }
            .map { this }
    }

    private fun exportPbToDb(): Observable<OpenDocumentDataAction> {
        return this@OpenDocumentDataAction.submitRequestToCore(ExportToDBFromPBRequest(editorBundle.workBundle)).map { this }
    }

    private fun logFailure(throwable: Throwable) {
        // The full stack trace is put into one string so it lands in a single file log entry under
        // the class's simple name.
        val message = "open document data action fail, docId=${openDocArgs.documentId} " +
            ",path=${openDocArgs.path} ,title=${openDocArgs.title} ,exception:${throwable.stackTraceToString()}"
        LogUtils.file(OpenDocumentDataAction::class.java.simpleName, message)
    }

    private fun importStashShapes(): Observable<OpenDocumentDataAction> {
        return ImportStashShapeAction(editorBundle, openDocArgs).buildFast().map { this }
            .onErrorReturnItemWithLog(this@OpenDocumentDataAction)
    }

    /**
     * The order matters because each request runs only after the previous one emits. For example,
     * importStashShapes is not subscribed until exportPbToDb has emitted.
     */
    private fun runOpenSteps(): Observable<OpenDocumentDataAction> {
        return openVirtualDoc()
            .flatMap { openNoteDocument() }
            .flatMap { exportPbToDb() }
            .flatMap { importStashShapes() }
            .flatMap { prepareNoteData() }
    }

    private fun openNoteDocument(): Observable<OpenDocumentDataAction> {
        val request = OpenNoteDocumentRequest(editorBundle.noteBundle()).also {
            // The note layer gets a bean built from the same args that were used to open the
            // virtual doc.
            it.noteDocBean = openDocArgs.toNoteDocBean()
        }
        return this@OpenDocumentDataAction.submitRequestToNote(request).map { this@OpenDocumentDataAction }
    }

    private fun openVirtualDoc(): Observable<OpenDocumentDataAction> {
        return this@OpenDocumentDataAction.submitRequestToCore(
            OpenVirtualDocRequest(
                editorBundle.workBundle,
                openDocArgs
            )
        ).map { this }
    }

    private fun prepareNoteData(): Observable<OpenDocumentDataAction> {
        // Runs inside the note observable after the shapes are imported, so the valid page ids are
        // computed from the note doc's state at that point.
        return editorBundle.createNoteObservable {
            it.noteDoc.updateValidShapeNotePageIds()
        }.map { this }
    }
}
