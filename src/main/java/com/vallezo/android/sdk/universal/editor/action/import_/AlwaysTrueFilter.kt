/*
 * Supplies a predicate for RxJava filters over SyncNoteModel that accepts every model, so no note
 * is dropped.
 */
package com.vallezo.android.sdk.universal.editor.action.import_

import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel
import io.reactivex.rxjava3.functions.Function

object AlwaysTrueFilter : Function<SyncNoteModel, Boolean> {
    override fun apply(it: SyncNoteModel): Boolean {
        return true
    }
}
