/*
 * Writes the whole bookmark model back through the work bundle's virtual policy and emits the
 * policy's boolean. The work runs on the editor's core scheduler.
 */
package com.vallezo.android.sdk.universal.editor.action.bookmark

import com.vallezo.android.sdk.replicator.note.db.model.VirtualBookmarkModel
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import io.reactivex.rxjava3.core.Observable

class UpdateBookmarkAction(
        editorBundle: EditorBundle,
        private val model: VirtualBookmarkModel
) : RxBaseAppAction<Boolean>(editorBundle) {

    override fun create(): Observable<Boolean> {
        return Observable.just(this).observeOn(editorBundle.coreScheduler()).map {
            updateBookmark()
        }
    }

    fun updateBookmark(): Boolean {
        // The full model goes to the policy, unlike delete, which passes only the page id.
        return editorBundle.workBundle.virtualPolicy.updateBookmark(model)
    }
}
