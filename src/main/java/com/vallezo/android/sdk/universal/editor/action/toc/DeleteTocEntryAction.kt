/*
 * Deletes a batch of table-of-contents entries through the work bundle's virtual policy and
 * reports the outcome as events. A begin event carrying a copy of the entry list is posted before
 * the switch to the core scheduler. The deletion and the follow-up event then run on that
 * scheduler, and the boolean returned by deleteTocEntry is emitted.
 */
package com.vallezo.android.sdk.universal.editor.action.toc

import com.vallezo.android.sdk.replicator.note.db.model.VirtualTocModel
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.events.app.BeginDeleteTocEntryEvent
import com.vallezo.android.sdk.universal.editor.events.app.EndDeleteTocEntryEvent
import com.vallezo.android.sdk.universal.editor.events.app.TocEntryDeletedEvent
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.postEvent

import io.reactivex.rxjava3.core.Observable

class DeleteTocEntryAction(editorBundle: EditorBundle,
                           val entries: List<VirtualTocModel>) : RxBaseAppAction<Boolean>(editorBundle) {
    override fun create(): Observable<Boolean> {
        return Observable.just(this).doOnNext {
            editorBundle.postEvent(BeginDeleteTocEntryEvent(entries.toMutableList()))
        }.observeOn(editorBundle.coreScheduler()).map {
            deleteEntries()
        }.doOnNext {
            // A true result posts TocEntryDeletedEvent, while a false one posts only
            // EndDeleteTocEntryEvent.
            if (it) {
                editorBundle.postEvent(TocEntryDeletedEvent(entries))
            } else {
                editorBundle.postEvent(EndDeleteTocEntryEvent(entries))
            }
        }
    }

    private fun deleteEntries(): Boolean {
        return editorBundle.workBundle.virtualPolicy.deleteTocEntry(entries)
    }
}
