/*
 * Closes the open document as one reactive chain. When a document is open, it optionally saves,
 * runs the close step, optionally clears the display, and then posts the backup and closed events.
 * If no document is open, the chain completes without emitting, but the provider dumps in
 * doFinally still run.
 */
package com.vallezo.android.sdk.universal.editor.action.doc

import com.vallezo.android.sdk.bundle.DBProviderBundle
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.SaveDocumentAction
import com.vallezo.android.sdk.universal.editor.action.extension.ensureCloseDoc
import com.vallezo.android.sdk.universal.editor.events.app.DocumentClosedEvent
import com.vallezo.android.sdk.universal.editor.events.note.StartAutoBackupEvent
import com.vallezo.android.sdk.universal.editor.extension.docId
import com.vallezo.android.sdk.universal.editor.extension.isDocumentOpen
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.renderManager
import io.reactivex.rxjava3.core.Observable

/**
 * The save flag defaults to true and cleanContentView to false, so an action built with only the
 * bundle saves but keeps the display.
 */
class CloseDocumentAction(editorBundle: EditorBundle, val save: Boolean = true, val cleanContentView: Boolean = false): RxBaseAppAction<CloseDocumentAction>(editorBundle) {

    /**
     * Read when the action is constructed, so both posted events carry the id of the document open
     * at that time, not whatever the bundle holds after closing.
     */
    val docId = editorBundle.docId()

    override fun create(): Observable<CloseDocumentAction> {
        // Each stage emits this action at most once. Both doFinally callbacks run on completion,
        // error or disposal.
        return Observable.just(this)
                .filter { editorBundle.isDocumentOpen() }
                .flatMap { it.saveBeforeClose() }
                .flatMap { ensureCloseDoc() }
                .map { clearContentView() }
                .map { postDocumentEvents() }
                .doFinally { dumpAllProviderInfo(this) }
                .doFinally { dumpDocProviderInfo() }
    }

    private fun clearContentView() {
        if (!cleanContentView) {
            return
        }
        editorBundle.renderManager().clearDisplay()
    }

    private fun postDocumentEvents(): CloseDocumentAction {
        // Events are posted only after the close step and the optional display clear have
        // finished, and the auto-backup event goes first.
        editorBundle.postEvent(StartAutoBackupEvent(docId))
        editorBundle.postEvent(DocumentClosedEvent(docId))
        return this
    }

    private fun saveBeforeClose(): Observable<CloseDocumentAction> {
        if (!save) {
            return Observable.just(this)
        }
        // The save's emitted value is replaced with this action so the chain keeps a single type.
        // If the save errors, the close step never runs.
        return SaveDocumentAction(editorBundle).build().map { this }
    }

    companion object {
        private fun dumpAllProviderInfo(action: CloseDocumentAction) {
            with(DBProviderBundle) {
                action.editorBundle.workBundle.dbProviderBundle.dumpAllProviderInfo()
            }
        }

        private fun dumpDocProviderInfo() {
            with(DBProviderBundle) {
                KSyncBundle.dbProviderBundle.dumpDocProviderInfo()
            }
        }
    }

}
