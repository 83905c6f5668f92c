/*
 * Writes a tape stroke style into a shape's options. The shape is first resolved to its target
 * shape, so callers may pass a shape that only wraps a tape. If no style is given, the default
 * tape stroke style is used. The request does not post an event or trigger a redraw itself.
 */
package com.vallezo.android.sdk.note.request.tape

import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.shape.TapeStrokeStyle
import com.vallezo.android.sdk.note.extension.isTapeShape
import com.vallezo.android.sdk.note.request.BaseRxNoteRequest

class UpdateTapeShapeStrokeStyleRequest constructor(noteBundle: NoteBundle,
                                                    private val shape: Shape,
                                                    private val strokeStyle: TapeStrokeStyle = TapeStrokeStyle.defaultTapeStrokeStyle) : BaseRxNoteRequest(noteBundle)  {

    override fun execute(noteBundle: NoteBundle) {
        val targetShape = ShapeTypes.getTargetShape(shape)
        // Non-tape targets are left unchanged, which lets bulk callers pass any shape without
        // checking its type first.
        if (!targetShape.isTapeShape()) {
            return
        }
        ShapeOptions.setTapeStrokeStyle(targetShape, strokeStyle)
    }

}
