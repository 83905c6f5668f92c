/*
 * Sets the stroke style of every tape shape on every page of the document: stripes fill when show
 * is true, plain stroke otherwise. All pages' shape lists are flattened, non-tape shapes are
 * filtered out, and each tape shape is updated synchronously through
 * UpdateTapeShapeStrokeStyleRequest.
 */
package com.vallezo.android.sdk.note.request.tape

import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.shape.TapeStrokeStyle
import com.vallezo.android.sdk.note.extension.isTapeShape
import com.vallezo.android.sdk.note.request.BaseRxNoteRequest

class ShowAllTapeShapeOverlayRequest constructor(noteBundle: NoteBundle, private val show: Boolean) : BaseRxNoteRequest(noteBundle)  {

    override fun execute(noteBundle: NoteBundle) {
        val style = if (show) TapeStrokeStyle.STRIPES_FILL else TapeStrokeStyle.STROKE
        noteBundle.noteDoc.pageDataMap.values.map {
            it.shapeList
        }.stream().flatMap {
            it.stream()
        }.filter {
            it.isTapeShape()
        }.forEach {
            UpdateTapeShapeStrokeStyleRequest(noteBundle, it, style).execute()
        }
    }

}
