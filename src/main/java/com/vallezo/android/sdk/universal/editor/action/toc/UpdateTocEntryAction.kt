/*
 * Writes the given table-of-contents entries through updateTocEntry on the core scheduler and
 * emits whether storage reported success. A TocEntryUpdatedEvent carrying the same list and the
 * pageIndexChanged flag is posted only after a successful write.
 */
package com.vallezo.android.sdk.universal.editor.action.toc

import com.vallezo.android.sdk.replicator.note.db.model.VirtualTocModel
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.events.app.TocEntryUpdatedEvent
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import io.reactivex.rxjava3.core.Observable

class UpdateTocEntryAction(editorBundle: EditorBundle, private val tocEntries: MutableList<VirtualTocModel>, private val pageIndexChanged: Boolean) : RxBaseAppAction<Boolean>(editorBundle) {

    override fun create(): Observable<Boolean> {
        return Observable.just(this)
            .observeOn(editorBundle.coreScheduler())
            .map { updateTocEntries() }
            .doOnNext { if (it) editorBundle.postEvent(TocEntryUpdatedEvent(tocEntries, pageIndexChanged)) }
    }

    private fun updateTocEntries(): Boolean {
        return editorBundle.workBundle.virtualPolicy.updateTocEntry(tocEntries)
    }

}
