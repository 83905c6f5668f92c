/*
 * Applies a per-shape matrix as an undoable transform. Redo post-concatenates each shape's matrix,
 * and undo post-concatenates its inverse, so matrixMap has to stay the same between the two calls.
 * Both paths widen the page change rect around each move, append the shapes to the args' add list,
 * gather link ids and record which shapes were transformed.
 */
package com.vallezo.android.sdk.note.common.command

import android.graphics.Matrix
import com.vallezo.android.sdk.base.extension.addAll
import com.vallezo.android.sdk.base.extension.invertMatrix
import com.vallezo.android.sdk.note.common.data.command.UndoRedoArgs
import com.vallezo.android.sdk.note.common.shape.Shape

class TransformCommand(private var matrixMap: Map<Shape, Matrix>) : Command() {

    override fun redo(args: UndoRedoArgs) = applyTransform(args)

    override fun undo(args: UndoRedoArgs) {
        revertTransform(args)
    }

    // user rotate/scale/translate a shape at canvas
    // we need update rect
    private fun applyTransform(args: UndoRedoArgs) {
        // The existing add list is copied and this command's shapes are appended to it, so shapes
        // already in args.addShapeList are kept.
        val shapes = args.addShapeList.toMutableList()
        matrixMap.entries.forEach {
            val shape = it.key
            // The rect is unioned before and after postConcat so the dirty area covers both the
            // old and the new position of the shape.
            args.unionPageChangeRect(shape)
            shape.postConcat(it.value)
            args.unionPageChangeRect(shape)
            args.addChangedShape(shape.pageUniqueId, shape)
            shapes.add(shape)
        }
        args.setAddShapeList(shapes)
        collectLinkIds(args)
        args.transformShapeList = matrixMap.keys.toList()
    }

    // revert transform on undo
    private fun revertTransform(args: UndoRedoArgs) {
        val shapes = args.addShapeList.toMutableList()
        matrixMap.entries.forEach {
            val shape = it.key
            args.unionPageChangeRect(shape)
            // The inverse restores the shape only if nothing else was post-concatenated since
            // redo: T⁻¹·T·M gives M, so a redo of translate(10,0) is undone by translate(-10,0).
            shape.postConcat(invertMatrix(it.value))
            args.unionPageChangeRect(shape)
            args.addChangedShape(shape.pageUniqueId, shape)
            shapes.add(shape)
        }
        args.setAddShapeList(shapes)
        collectLinkIds(args)
        args.transformShapeList = matrixMap.keys.toList()
    }

    private fun collectLinkIds(args: UndoRedoArgs) {
        // This runs after setAddShapeList, so it collects the link ids of every shape in the
        // merged list, not only the transformed ones.
        args.addShapeList.forEach {
            args.updateLinkList.addAll(it.linkIdList)
        }
    }

}
