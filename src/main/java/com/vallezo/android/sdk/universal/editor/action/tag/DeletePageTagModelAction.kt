/*
 * Deletes the page tag models stored for one page of the current document. The delete runs on the
 * note scheduler, and the observable emits the Long that deletePageTagModels returns.
 */
package com.vallezo.android.sdk.universal.editor.action.tag

import com.couchbase.lite.CouchbaseLiteException
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.note.db.deletePageTagModels
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.docId
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import io.reactivex.rxjava3.core.Observable

class DeletePageTagModelAction(editorBundle: EditorBundle, private val pageId: String) : RxBaseAppAction<Long>(editorBundle) {
    override fun create(): Observable<Long> {
        return Observable.just(pageId)
            .observeOn(editorBundle.noteScheduler())
            .map {
                // If a CouchbaseLiteException is thrown here, the observable ends with that error.
                return@map deletePageTagModel(it)
            }
    }

    @Throws(CouchbaseLiteException::class)
    private fun deletePageTagModel(pageId: String): Long {
        // The delete is scoped by both the editor's docId and the given pageId.
        return deletePageTagModels(KSyncBundle.getUserNoteProvider(), editorBundle.docId(), pageId)
    }
}
