/*
 * Ends a selection transform by committing its result. Shapes are grouped by page, each shape's
 * matrix is updated from the transform in progress, the shapes are added back to their page and an
 * add-shape event is posted. Reference shape rects are then refreshed, an undoable composite
 * command is built from what changed and the selection rect is cleared. Per-shape matrices and
 * forced shapes collect in fields across all pages, and the command is built from them afterwards.
 */
package com.vallezo.android.sdk.note.request.selection

import android.graphics.Matrix
import com.vallezo.android.sdk.base.extension.copy
import com.vallezo.android.sdk.base.extension.invertMatrix
import com.vallezo.android.sdk.base.extension.isEmpty
import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.command.Command
import com.vallezo.android.sdk.note.common.command.CompositeCommand
import com.vallezo.android.sdk.note.common.command.TransformCommand
import com.vallezo.android.sdk.note.common.command.UndoRedoCommand
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.shape.ShapeTransformBean
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.document.page.NotePageShape
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.request.BaseRxNoteRequest

class QuitTransformRequest(noteBundle: NoteBundle,
                           val renderContext: RenderContext,
                           val transformBean: ShapeTransformBean) : BaseRxNoteRequest(noteBundle) {

    /**
     * Stays null when the transform list is empty, or when no shape was forced or transformed.
     */
    var compositeCommand: CompositeCommand? = null
    private val shapeMatrices = mutableMapOf<Shape, Matrix>()
    private val forcedShapes = mutableListOf<Shape>()

    override fun execute(noteBundle: NoteBundle) {
        val shapes = transformBean.transformShapes
        if (shapes.isEmpty()) {
            return
        }
        // A missing page is created, and each page is resorted after its shapes are added.
        ShapeTypes.toPageShapeMap(shapes).forEach {
            val page = NoteDocNotePage.ensureNotePage(noteBundle.noteDoc, it.key)
            applyTransformToPage(page, it.value)
            page.sortShapeList()
        }
        ShapeTypes.updateReferenceShapeRect(shapes)
        buildCompositeCommand()
        renderContext.clearSelectionRect()
    }

    private fun buildCompositeCommand() {
        val commands = ArrayList<Command>()
        if (forcedShapes.isNonBlank()) {
            // The undo-redo entry for forced shapes is placed before the transform entry.
            commands.add(UndoRedoCommand().addShapes(forcedShapes))
        }
        if (shapeMatrices.isNotEmpty()) {
            commands.add(TransformCommand(shapeMatrices))
        }
        if (commands.isNotEmpty()) {
            compositeCommand = CompositeCommand(commands)
        }
    }

    private fun applyTransformToPage(page: NotePage, shapes: List<Shape>) {
        val forceUpdate = transformBean.forceUpdateOnQuit
        shapes.forEach {
            val transformMatrix = ShapeOptions.getTransformingMatrix(it)
            val originalMatrix = transformBean.getTransformShapeMatrix(it)
            if (transformMatrix.isEmpty()) {
                originalMatrix?.let { matrix -> it.postConcat(invertMatrix(matrix)) }
            } else {
                val curMatrix = Matrix()
                curMatrix.postConcat(transformMatrix)
                // curMatrix applies the transforming matrix and then the inverse of the recorded
                // one; with a recorded scale of 2 and a transforming scale of 3, it is a scale of
                // 1.5.
                curMatrix.postConcat(invertMatrix(originalMatrix))
                it.postConcat(curMatrix)
                // The stored matrix is the recorded one followed by curMatrix, which in that
                // example gives a scale of 3.
                shapeMatrices[it] = Matrix().apply {
                    postConcat(originalMatrix.copy())
                    postConcat(curMatrix)
                }
            }
            if (forceUpdate) {
                forcedShapes.add(it)
            }
        }
        NotePageShape.addShapeList(page, shapes)
        // forcedShapes holds shapes from every page handled so far, not just this one.
        val list = (if (forceUpdate) forcedShapes else shapeMatrices.keys).toMutableList()
        noteBundle.postAddShapeEvent(list)
    }
}
