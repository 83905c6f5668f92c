/*
 * Restores absolute snapshots instead of applying deltas. Each shape maps to an Infos holding a
 * before/after matrix pair and a before/after text-style pair. Undo applies the first values and
 * redo applies the second values. The shape receives a copy() or clone() of the stored value on
 * each call. Change rects, the add list, link ids and the transformed-shape list are reported as
 * in the matrix-based transform.
 */
package com.vallezo.android.sdk.note.common.command

import android.graphics.Matrix
import com.vallezo.android.sdk.base.extension.addAll
import com.vallezo.android.sdk.base.extension.copy
import com.vallezo.android.sdk.note.common.data.command.UndoRedoArgs
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeTextStyle

class TransformDirectlyCommand(private var shapeInfosMap: Map<Shape, Infos>) : Command() {

    override fun redo(args: UndoRedoArgs) =  applyInfos(false, args)

    override fun undo(args: UndoRedoArgs) = applyInfos(true, args)

    // user rotate/scale/translate a shape at canvas
    // we need update rect
    private fun applyInfos(isUndo: Boolean, args: UndoRedoArgs) {
        val shapes = args.addShapeList.toMutableList()
        shapeInfosMap.entries.forEach {
            val shape = it.key
            // The rect is unioned both before and after the assignment so the redraw covers both
            // the old geometry and the new geometry.
            args.unionPageChangeRect(shape)
            if (isUndo){
                shape.shapeMatrix = it.value.matrixPair.first.copy()
                // A null style in the pair sets the shape's textStyle to null, because ?.clone()
                // yields null.
                shape.textStyle = it.value.textStylePair.first?.clone()
            }else{
                shape.shapeMatrix = it.value.matrixPair.second.copy()
                shape.textStyle = it.value.textStylePair.second?.clone()
            }
            args.unionPageChangeRect(shape)
            args.addChangedShape(shape.pageUniqueId, shape)
            shapes.add(shape)
        }
        args.setAddShapeList(shapes)
        // The link ids are collected from the whole merged add list, so shapes added earlier in
        // args are included.
        collectLinkIds(args)
        args.transformShapeList = shapeInfosMap.keys.toList()
    }

    private fun collectLinkIds(args: UndoRedoArgs) {
        args.addShapeList.forEach {
            args.updateLinkList.addAll(it.linkIdList)
        }
    }

    /**
     * In each pair, first is the state before the edit and is applied by undo, and second is the
     * state after the edit and is applied by redo.
     */
    data class Infos(val matrixPair: Pair<Matrix, Matrix>, val textStylePair: Pair<ShapeTextStyle?, ShapeTextStyle?>)

}
