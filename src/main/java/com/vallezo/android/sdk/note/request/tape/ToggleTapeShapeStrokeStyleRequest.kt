/*
 * Flips one tape shape between plain stroke and stripes fill. If ShapeOptions reports the shape as
 * stroke style, it becomes stripes fill; otherwise it becomes stroke. The change runs
 * synchronously through UpdateTapeShapeStrokeStyleRequest, which also skips shapes whose target is
 * not a tape.
 */
package com.vallezo.android.sdk.note.request.tape

import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.shape.TapeStrokeStyle
import com.vallezo.android.sdk.note.request.BaseRxNoteRequest

class ToggleTapeShapeStrokeStyleRequest constructor(noteBundle: NoteBundle, private val shape: Shape) : BaseRxNoteRequest(noteBundle)  {

    override fun execute(noteBundle: NoteBundle) {
        val newStrokeStyle = if (ShapeOptions.isTapeStrokeStyle(shape)) {
            TapeStrokeStyle.STRIPES_FILL
        } else {
            TapeStrokeStyle.STROKE
        }
        UpdateTapeShapeStrokeStyleRequest(noteBundle, shape, newStrokeStyle).execute()
    }

}
