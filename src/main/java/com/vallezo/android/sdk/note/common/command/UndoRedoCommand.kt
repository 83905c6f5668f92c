/*
 * Records the shapes an edit added and removed, then replays them through UndoRedoArgs. Redo adds
 * addedShapes and removes removedShapes, and undo does the reverse. Every touched shape widens the
 * reference change rect and is marked changed. The builder methods return this so calls can be
 * chained, and they accumulate shapes through safeAddAll. The applyAllLayer flag is copied onto
 * the args before either direction runs. Shapes in shapeTagMap go to the add list in both
 * directions; their tags go to removeTagList on redo and to enableTagList on undo.
 */
package com.vallezo.android.sdk.note.common.command

import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.note.common.data.command.UndoRedoArgs
import com.vallezo.android.sdk.note.common.data.option.ChangedShapeBean
import com.vallezo.android.sdk.note.common.shape.Shape

class UndoRedoCommand : Command() {

    private val addedShapes = ArrayList<Shape>()
    private val removedShapes = ArrayList<Shape>()
    /**
     * This map is set only by removeShapes(ChangedShapeBean), and each call replaces the previous
     * map instead of merging with it.
     */
    private var shapeTagMap: Map<Shape, List<String>> = HashMap()

    private var applyAllLayer: Boolean = false

    fun isApplyAllLayer(): Boolean {
        return applyAllLayer
    }

    fun setApplyAllLayer(applyAllLayer: Boolean): UndoRedoCommand {
        this.applyAllLayer = applyAllLayer
        return this
    }

    override fun redo(args: UndoRedoArgs) {
        args.setApplyAllLayer(applyAllLayer)
        applyRedo(args)
    }

    override fun undo(args: UndoRedoArgs) {
        args.setApplyAllLayer(applyAllLayer)
        applyUndo(args)
    }

    fun addShapes(shapes: List<Shape>?): UndoRedoCommand {
       safeAddAll(addedShapes, shapes)
        return this
    }

    fun addChangedShapeBean(changedShapeBean: ChangedShapeBean): UndoRedoCommand {
        // The bean's shapeTagMap is not taken here; only the ChangedShapeBean overload of
        // removeShapes stores it.
        addShapes(changedShapeBean.addShapeList)
        removeShapes(changedShapeBean.removeShapeList)
        return this
    }

    fun removeShapes(removeShapeBean: ChangedShapeBean): UndoRedoCommand {
        safeAddAll(removedShapes, removeShapeBean.removeShapeList)
        shapeTagMap = removeShapeBean.shapeTagMap
        return this
    }

    fun removeShapes(shapes: List<Shape>?): UndoRedoCommand {
       safeAddAll(removedShapes, shapes)
        return this
    }

    private fun applyRedo(args: UndoRedoArgs) {
        // The run starts from the lists already on args and appends to them, so entries from
        // earlier in args are kept.
        val removeShapes = args.removeShapeList.toMutableList()
        val addedShapes = args.addShapeList.toMutableList()
        this.addedShapes.forEach {
            args.unionReferenceShapePageChangeRect(it)
            args.addChangedShape(it.pageUniqueId, it)
            // A shape entering the page gets a fresh time via updateShapeTime: added shapes on
            // redo and removed shapes on undo.
            it.updateShapeTime()
            addedShapes.add(it)
        }
        this.removedShapes.forEach {
            args.unionReferenceShapePageChangeRect(it)
            args.addChangedShape(it.pageUniqueId, it)
            removeShapes.add(it)
        }
        // Redo drops the tags but still lists each tagged shape as added, not removed, and does
        // not mark it changed.
        shapeTagMap.forEach { (shape, tagList) ->
            args.removeTagList.addAll(tagList)
            addedShapes.add(shape)
        }
        args.setRemoveShapeList(removeShapes).setAddShapeList(addedShapes)
    }

    private fun applyUndo(args: UndoRedoArgs) {
        val removeShapes = args.removeShapeList.toMutableList()
        val addedShapes = args.addShapeList.toMutableList()
        this.addedShapes.forEach {
            args.unionReferenceShapePageChangeRect(it)
            args.addChangedShape(it.pageUniqueId, it)
            removeShapes.add(it)
        }
        this.removedShapes.forEach {
            args.unionReferenceShapePageChangeRect(it)
            args.addChangedShape(it.pageUniqueId, it)
            it.updateShapeTime()
            addedShapes.add(it)
        }
        shapeTagMap.forEach { (shape, tagList) ->
            args.addChangedShape(shape.pageUniqueId, shape)
            args.enableTagList.addAll(tagList)
            addedShapes.add(shape)
        }
        args.setRemoveShapeList(removeShapes).setAddShapeList(addedShapes)
    }

}
