/*
 * Moves a fixed list of shapes between two layers as an undoable command. Redo sets each shape's
 * layerId to dstLayer and undo sets it to srcLayer. Both directions report to UndoRedoArgs the
 * change rect, the changed shapes, both layer ids and the shape list.
 */
package com.vallezo.android.sdk.note.common.command

import com.vallezo.android.sdk.note.common.data.command.UndoRedoArgs
import com.vallezo.android.sdk.note.common.shape.Shape

class ShapeLayerCommand(private val shapes: List<Shape>, private val srcLayer: Int, private val dstLayer: Int) : Command() {

    override fun redo(args: UndoRedoArgs) {
        shapes.forEach {
            it.layerId = dstLayer
            args.unionPageChangeRect(it)
            args.addChangedShape(it.pageUniqueId, it)
        }
        // Both layers are reported in either direction because one of them loses the shapes and
        // the other gains them.
        args.addLayerId(srcLayer)
        args.addLayerId(dstLayer)
        args.setAddShapeList(shapes)
    }

    override fun undo(args: UndoRedoArgs) {
        shapes.forEach {
            it.layerId = srcLayer
            args.unionPageChangeRect(it)
            args.addChangedShape(it.pageUniqueId, it)
        }
        args.addLayerId(srcLayer)
        args.addLayerId(dstLayer)
        args.setAddShapeList(shapes)
    }

}
