/*
 * Adds a batch of shapes to the page found by unique id and records flags the caller uses for
 * rendering. After optional z-ordering, execute first sets the force-render flag if the batch
 * overlaps tape shapes, then if it overlaps shapes on higher layers, then sets the bottom
 * under-content flag. It then stamps times, adds the shapes, posts an add event and may record an
 * undo command. The upper-layer check skips itself once the tape check has set the flag, so that
 * order matters.
 */
package com.vallezo.android.sdk.note.request

import android.graphics.RectF
import com.vallezo.android.sdk.base.extension.contains
import com.vallezo.android.sdk.base.extension.containsAll
import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.command.UndoRedoCommand
import com.vallezo.android.sdk.note.common.data.shape.AddShapesBackgroundArgs
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.document.page.NotePageShape
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.shape.extension.isBottom
import com.vallezo.android.sdk.note.common.utils.ShapeRectUtils
import com.vallezo.android.sdk.note.common.utils.ShapeUtils
import com.vallezo.android.sdk.note.extension.isTapeShape

class AddShapesBackgroundRequest(noteBundle: NoteBundle, private val addShapesArgs: AddShapesBackgroundArgs) : BaseRxNoteRequest(noteBundle) {

    private val shapes: List<Shape> = addShapesArgs.shapes
    var hasBottomUnderContentShape = false
    var forceRenderNoteDirtyRectToDisplay = false
    var undoRedoCommand: UndoRedoCommand? = null
    private val addToCmdStack = addShapesArgs.addToCmdStack
    private val pageUniqueId = addShapesArgs.pageUniqueId


    override fun execute(noteBundle: NoteBundle) {
        // A missing page ends the request silently, leaving both flags false and undoRedoCommand
        // null.
        val notePage = NoteDocNotePage.getPageByUniqueId(noteBundle.noteDoc, pageUniqueId) ?: return
        if (addShapesArgs.setZOrder) {
            ShapeUtils.setShapeZOrder(shapes, notePage)
        }
        updateForceRenderForTapeShapes(notePage)
        updateBottomUnderContentFlag(notePage)
        updateForceRenderOnUpperLayer(notePage)

        ShapeUtils.updateShapesTimes(shapes)

        NotePageShape.addShapeList(notePage, shapes)

        noteBundle.postAddShapeEvent(shapes.toMutableList())

        if (shouldAddToRedoList()) {
            undoRedoCommand = noteBundle.commandManager.addShapesUndoRedoCommand(shapes)
        }
    }

    private fun updateForceRenderOnUpperLayer(notePage: NotePage) {
        if (forceRenderNoteDirtyRectToDisplay) {
            return
        }
        // The last shape's layer stands for the whole batch.
        val lastInputOrderShape: Shape? = shapes.lastOrNull()
        lastInputOrderShape?.let {
            val targetLayer = it.layerId
            // E.g. with layers [1,2,3] and the last shape on 2, only shapes on 3 are tested;
            // shapes on unlisted layers get index -1 and are skipped, and if the target layer is
            // unlisted every listed layer counts as upper.
            val layerSorted = notePage.pageInfo.layerList.map { info -> info.id }.distinct()
            val targetLayerIndex = layerSorted.indexOf(targetLayer)
            val shapesBound = ShapeRectUtils.getBoundingRectWithWidth(shapes)
            for (shape in notePage.shapeList) {
                val layer = shape.layerId
                if (layerSorted.indexOf(layer) <= targetLayerIndex) {
                    continue
                }
                // find intersected shape list on upper layer
                val shapeBound = ShapeRectUtils.getBoundingRectWithWidth(shape)
                val intersect = RectF.intersects(shapesBound, shapeBound)
                if (intersect) {
                    forceRenderNoteDirtyRectToDisplay = true
                    break
                }
            }
        }
    }

    private fun updateBottomUnderContentFlag(notePage: NotePage) {
        hasBottomUnderContentShape = shapes.contains {  shape ->
            val target = ShapeTypes.getTargetShape(shape )
            // A bottom target counts when it is under content, or for any bottom target when the
            // page uses a dark theme.
            return@contains target.isBottom() && (target.underContent() || notePage.darkTheme)
         }
    }

    private fun updateForceRenderForTapeShapes(notePage: NotePage) {
        // Batches made only of tape shapes skip the check, as do pages whose tape bounds are
        // empty.
        if (shapes.containsAll { it.isTapeShape() }) {
            return
        }
        val tapesBound = ShapeRectUtils.getBoundingRectWithWidth(NotePageShape.getTapeShapes(notePage))
        if (tapesBound.isEmpty) {
            return
        }

        val newShapesBound = ShapeRectUtils.getBoundingRectWithWidth(shapes)
        // Assigned rather than OR-ed, since this is the first step to set the flag.
        forceRenderNoteDirtyRectToDisplay = RectF.intersects(tapesBound, newShapesBound)
    }

    private fun shouldAddToRedoList(): Boolean {
        // No undo command is recorded when the args opt out or when every shape is an excerpt or
        // has type 42.
        return addToCmdStack &&
                !shapes.containsAll { ShapeTypes.isExcerptShape(it) || it.type == 42 }
    }
}
