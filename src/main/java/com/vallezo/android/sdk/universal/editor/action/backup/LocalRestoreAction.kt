/*
 * Restores notes from local .note files with ImportFromNoteFileAction. The restore starts at once:
 * create() subscribes to its own chain, which checks internal free space, marks each import entry
 * to keep its original parent id and runs the import. An error is stored in
 * restoreContext.throwable, and doFinally posts LocalRestoreCompleteEvent after completion, after
 * an error or after disposal. Callers get progressSubject back, and disposing that stream also
 * disposes the running restore.
 */
package com.vallezo.android.sdk.universal.editor.action.backup

import com.vallezo.android.sdk.data.common.download.data.ProgressInfo
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.import_.ImportFromNoteFileAction
import com.vallezo.android.sdk.universal.editor.events.note.LocalRestoreCompleteEvent
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.ui.data.RestoreContext

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.ReplaySubject

class LocalRestoreAction(private val editorBundle: EditorBundle, private val restoreContext: RestoreContext) : RxBaseBackupAction<ProgressInfo>(editorBundle) {

    private fun postRestoreCompleteEvent(action: LocalRestoreAction, event: LocalRestoreCompleteEvent) = action.editorBundle.postEvent(event)

    private fun disposeRestore(action: LocalRestoreAction) {
        action.disposable?.dispose()
    }

    /**
     * ReplaySubject delivers every earlier item again to each new subscriber, so a late subscriber
     * still gets the full history.
     */
    private val progressSubject: ReplaySubject<ProgressInfo> = ReplaySubject.create<ProgressInfo>()

    private var disposable: Disposable? = null

    /**
     * The restore starts here, not when the returned observable is subscribed, and the same
     * completion event object is posted whatever way the chain ends.
     */
    override fun create(): Observable<ProgressInfo> {
        val completeEvent = LocalRestoreCompleteEvent(restoreContext)
        val action = this
        disposable = Observable.just(action)
                .observeOn(backupIoObserveOn)
                .doOnNext {
                    checkInternalFreeSpace()
                }
                .concatMap {
                    buildImportObservable()
                }
                .doOnError {
                    restoreContext.throwable = it
                }
                .doFinally {
                    postRestoreCompleteEvent(action, completeEvent)
                }
                .subscribe()
        // Disposing the returned stream cancels the restore through the stored disposable, which
        // in turn triggers doFinally and the completion event.
        return progressSubject.doOnDispose {
            disposeRestore(action)
        }
    }

    private fun buildImportObservable(): Observable<ProgressInfo> {
        // Every import entry is changed in place before the import is built.
        restoreContext.noteImportList.forEach {
            it.useOriginParentId = true
        }
        return ImportFromNoteFileAction(editorBundle, restoreContext.noteImportList, false).build()
    }
}
