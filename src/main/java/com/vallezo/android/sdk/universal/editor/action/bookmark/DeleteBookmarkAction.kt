/*
 * Deletes the bookmark of one page through the work bundle's virtual policy and emits the policy's
 * boolean. The policy lookup uses only the model's pageUniqueId. The call runs on the editor's
 * core scheduler, not on the subscriber's thread.
 */
package com.vallezo.android.sdk.universal.editor.action.bookmark

import com.vallezo.android.sdk.replicator.note.db.model.VirtualBookmarkModel
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import io.reactivex.rxjava3.core.Observable

class DeleteBookmarkAction(
        editorBundle: EditorBundle,
        private val model: VirtualBookmarkModel
) : RxBaseAppAction<Boolean>(editorBundle) {

    override fun create(): Observable<Boolean> {
        // Emitting the action itself and switching schedulers before map moves the policy call
        // onto the core scheduler.
        return Observable.just(this).observeOn(editorBundle.coreScheduler()).map {
            deleteBookmark()
        }
    }

    fun deleteBookmark(): Boolean {
        return editorBundle.workBundle.virtualPolicy.deleteBookmark(model.pageUniqueId)
    }
}
