/*
 * Turns a pair of note model and view rect into a call to the given handler's openAnotherDocument,
 * so the show-source chain can flatMap into opening that note in the other pane.
 */
package com.vallezo.android.sdk.universal.editor.view

import android.graphics.RectF
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel
import com.vallezo.android.sdk.universal.editor.action.OpenDocumentAction
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import kotlin.Pair

class PairOpenDocumentFunction(private val handler: EditorViewHandler)
    : Function<Pair<SyncNoteModel, RectF>, ObservableSource<out OpenDocumentAction>> {

    override fun apply(it: Pair<SyncNoteModel, RectF>): ObservableSource<out OpenDocumentAction> {
        return handler.openAnotherDocument(it.first, it.second)
    }
}
