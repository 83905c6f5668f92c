/*
 * Ignores its Unit input and returns the note model given at construction, so a finished save
 * continues with that model.
 */
package com.vallezo.android.sdk.universal.editor.view

import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel
import io.reactivex.rxjava3.functions.Function

class ConstantModelFunction(private val model: SyncNoteModel) : Function<Unit, SyncNoteModel> {
    override fun apply(it: Unit): SyncNoteModel {
        return model
    }
}
