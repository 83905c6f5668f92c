/*
 * Prepares a list of shapes for rendering at a slice's scale: one render context is built with the
 * shape drawing paint, the bundle's shader manager and a uniform scale matrix, and every shape's
 * prepareRender call shares it.
 */
package com.vallezo.android.sdk.note.request.page

import android.graphics.Matrix
import com.vallezo.android.sdk.base.extension.runCatching
import com.vallezo.android.sdk.geometry.data.SliceInfo
import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.extension.createShapeDrawingPaint
import com.vallezo.android.sdk.note.request.BaseRxNoteRequest

class PrepareRenderNotePageRequest(noteBundle: NoteBundle,
                                   private val sliceInfo: SliceInfo,
                                   shapeList: List<Shape>) : BaseRxNoteRequest(noteBundle) {

    private val shapes: List<Shape> = shapeList

    override fun execute(noteBundle: NoteBundle) {
        val renderMatrix = Matrix().apply {
            // Both axes use actualScale, so a value of 0.5 draws shapes at half size.
            setScale(sliceInfo.boxInfo.actualScale, sliceInfo.boxInfo.actualScale)
        }
        val renderContext = RenderContext(createShapeDrawingPaint(), Matrix()).apply {
            shapeShaderManager = noteBundle.shapeShaderManager
            matrix = renderMatrix
        }
        shapes.forEach {
            // Abort is checked before each shape, so a cancelled request stops and leaves the
            // remaining shapes unprepared.
            if (isAbort) {
                return@execute
            }
            it.runCatching(true) { prepareRender(renderContext) }
        }
    }
}
