/*
 * Collects what one edit changed so it can be undone or redone: added, removed and transformed
 * shapes, changed shapes per page, a dirty rect per page, tag sets and touched layer ids. Setters
 * return the same instance so calls can be chained. toChangedShapeBean passes copies of the add,
 * remove and layer collections to a new ChangedShapeBean, so later edits to these args do not
 * reach that bean's lists.
 */
package com.vallezo.android.sdk.note.common.data.command

import android.graphics.RectF
import com.vallezo.android.sdk.base.extension.ensureList
import com.vallezo.android.sdk.note.common.data.option.ChangedShapeBean
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.utils.ShapeRectUtils

class UndoRedoArgs {

    /**
     * Changed shapes grouped by page id; LinkedHashMap keeps pages in the order they were first
     * added.
     */
    val changedShapeMap = LinkedHashMap<String, MutableList<Shape>>()
    var removeShapeList: List<Shape> = mutableListOf()
        private set
    var addShapeList: List<Shape> = mutableListOf()
        private set
    var transformShapeList: List<Shape> = mutableListOf()
    val pageChangeRectMap = mutableMapOf<String, RectF>()
    var enableTagList: MutableSet<String> = HashSet()
    var removeTagList: MutableSet<String> = HashSet()
    var updateLinkList: Set<String> = HashSet()
    var isApplyAllLayer = false
        private set
    private var changedLayerList: MutableSet<Int> = mutableSetOf()

    fun setTransformShapeList(transformShapeList: List<Shape>): UndoRedoArgs {
        this.transformShapeList = transformShapeList
        return this
    }

    fun addChangedShape(pageId: String, shape: Shape) {
        changedShapeMap.ensureList(pageId).add(shape)
    }

    fun addLayerId(id: Int): UndoRedoArgs {
        this.changedLayerList.add(id)
        return this
    }

    /**
     * Only additions and removals count; transformed shapes, changed layers and page rects never
     * make the args non-empty.
     */
    fun isEmpty() = addShapeList.isEmpty() && removeShapeList.isEmpty()

    fun setAddShapeList(addShapeList: List<Shape>): UndoRedoArgs {
        this.addShapeList = addShapeList
        return this
    }

    fun setApplyAllLayer(applyAllLayer: Boolean): UndoRedoArgs {
        this.isApplyAllLayer = applyAllLayer
        return this
    }

    fun setRemoveShapeList(removeShapeList: List<Shape>): UndoRedoArgs {
        this.removeShapeList = removeShapeList
        return this
    }

    fun toChangedShapeBean(): ChangedShapeBean {
        return ChangedShapeBean()
            .setAddShapeList(addShapeList.toMutableList())
            .setRemoveShapeList(removeShapeList.toMutableList())
            .setChangedLayerList(changedLayerList.toMutableList())
    }

    /**
     * The first shape on a page stores its own bounding rect, so that first union is with itself.
     * Later shapes on the same page grow the stored rect in place.
     */
    fun unionPageChangeRect(shape: Shape): Unit {
        val boundingRect = ShapeRectUtils.getBoundingRectWithWidth(shape)
        val pageChangeRect = pageChangeRectMap.getOrPut(shape.pageUniqueId) { boundingRect }
        pageChangeRect.union(boundingRect)
    }

    /**
     * Non-reference shapes are skipped, so their bounds never enter pageChangeRectMap through this
     * method.
     */
    fun unionReferenceShapePageChangeRect(shape: Shape): Unit {
        if (ShapeTypes.isReferenceShape(shape)) {
            unionPageChangeRect(shape)
        }
    }
}
