/*
 * Extension functions on NotePage that query, add, remove and order the shapes held in its
 * shapeList. Adding a shape goes through addShape, which records it in newAddedShapeMap, clears it
 * from removedShapeMap, inserts it into shapeList if absent and marks the page dirty; the
 * re-saving paths here (tag removal, timestamp refresh, saveShape) all go through it. The render
 * order comes from getRenderShapeList, which sorts the list, then groups shapes by the page's
 * layer list and orders the types within each layer. The functions at the end take the page as
 * their first parameter and forward to the matching extension.
 */
package com.vallezo.android.sdk.note.common.document.page

import com.vallezo.android.sdk.base.extension.contains
import com.vallezo.android.sdk.base.extension.ensureList
import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.extension.toMap
import com.vallezo.android.sdk.base.extension.toMapList
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.note.common.data.option.ChangedShapeBean
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTags
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.shape.graphical.GraphicalShape
import com.vallezo.android.sdk.note.common.shape.`object`.ObjectShape
import com.vallezo.android.sdk.note.common.utils.ShapeTimestampUtils
import com.vallezo.android.sdk.replicator.note.data.page.LayerInfo
import com.vallezo.android.sdk.replicator.note.data.page.PageInfo

object NotePageShape {

    fun NotePage.loadShapeListByGroupId(groupId: String): List<Shape> {
        return shapeList.asSequence().filter { groupId == it.groupId }.toList()
    }

    /**
     * Falls back to a one-element list holding only the given shape when it has no group id, so
     * callers always get at least that shape back.
     */
    fun NotePage.loadShapeListByGroupId(shape: Shape): List<Shape> {
        val groupId = shape.groupId
        if (groupId.isNullOrEmpty()) {
            Debug.w(javaClass, "shape groupId empty, expected not empty")
            return listOf(shape)
        }
        return loadShapeListByGroupId(groupId)
    }

    /**
     * Matches on shapeUniqueId rather than object equality, so a different instance with the same
     * id is still found; returns -1 when no shape matches.
     */
    fun NotePage.indexOfShape(shape: Shape): Int {
        for (index in shapeList.indices) {
            if (shapeList[index].shapeUniqueId == shape.shapeUniqueId) {
                return index
            }
        }
        return -1
    }

    /**
     * A negative index appends to the end of shapeList; a non-negative index inserts at that
     * position and must lie within the list's bounds.
     */
    fun NotePage.addShape(shape: Shape, index: Int = -1) {
        updateShape(shape)
        // Removing before putting drops any earlier entry for the same id, and clearing
        // removedShapeMap means a shape that was removed and then added again is no longer
        // reported as removed.
        newAddedShapeMap.remove(shape.shapeUniqueId)
        newAddedShapeMap[shape.shapeUniqueId] = shape
        removedShapeMap.remove(shape.shapeUniqueId)
        // This presence check uses List.contains, so it relies on Shape equality, unlike
        // indexOfShape, which compares shapeUniqueId; an already-present shape is still
        // re-recorded and the page is still marked dirty.
        if (!shapeList.contains(shape)) {
            if (index >= 0) {
                shapeList.add(index, shape)
            } else {
                shapeList.add(shape)
            }
        }
        isDirty = true
    }

    /**
     * Passes the same index to every addShape call, so each shape is inserted at that one
     * position.
     */
    fun NotePage.addShapeList(shapes: List<Shape>, index: Int = -1) {
        shapes.forEach {
            addShape(it, index)
        }
    }

    /**
     * Builds the draw order one layer at a time, following the order of pageInfo's layer list, so
     * shapes on earlier layers come first in the result.
     */
    fun NotePage.sortShapesByLayerIdAndType(shapeList: List<Shape>): List<Shape> {
        if (shapeList.isNullOrEmpty()) {
            return arrayListOf()
        }
        val result: MutableList<Shape> = arrayListOf()
        val layerMap: Map<Int, List<Shape>> = shapeList.toMapList({ it.layerId }, { it })
        // Adds a layer entry to pageInfo for any layer id the shapes use, so that those shapes are
        // included by the loop below.
        ensureLayerList(layerMap, pageInfo)
        pageInfo.getLayerList().forEach { layerInfo ->
            val sortedList: MutableList<Shape> = arrayListOf()
            val layerShapeList = layerMap.get(layerInfo.id).ensureList().toMutableList()
            // The three filtered groups are removed from layerShapeList so that what remains is
            // only the ordinary content drawn between them.
            val bottomIgnore = ShapeTypes.filterNonUnderContentBottomShapes(layerShapeList).toMutableList()
            val underBottom = ShapeTypes.filterUnderContentBottomShapes(layerShapeList)
            val endShapeList = ShapeTypes.filterTapesShapes(layerShapeList)
            layerShapeList.removeAll(bottomIgnore)
            layerShapeList.removeAll(underBottom)
            layerShapeList.removeAll(endShapeList)
            // In dark theme the marker and sub-type marker shapes are moved to the end of the
            // bottom group. For example, bottom shapes [a, m1, b, m2], where m1 and m2 are
            // markers, are emitted as [a, b, m1, m2].
            if (darkTheme) {
                val normalShapeList = ShapeTypes.filterMarkerShapes(bottomIgnore).toMutableList()
                normalShapeList.safeAddAll(ShapeTypes.filterSubTypeMarkerShapes(bottomIgnore))
                bottomIgnore.removeAll(normalShapeList)
                //bottomIgnore 是除了normalShapeList 还有其它忽略去重绘的笔
                sortedList.addAll(bottomIgnore)
                sortedList.addAll(normalShapeList)
            } else { //非夜间模式
                sortedList.addAll(bottomIgnore)
            }
            // Each layer's order is: the bottom group, then under-content-bottom shapes, then
            // ordinary shapes, then tapes last, so tapes are drawn above everything else on that
            // layer.
            sortedList.addAll(underBottom)
            sortedList.addAll(layerShapeList)
            sortedList.addAll(endShapeList)
            result.safeAddAll(sortedList)
        }
        // A size mismatch means some input shape was dropped or added more than once; it is only
        // logged, and the result is returned as is.
        if (result.size != shapeList.size) {
            Debug.w(NotePage::class.java, "sortShapesByLayerIdAndType not equal sortedList:" + result.size + ",originList:" + shapeList.size)
        }
        return result
    }

    /**
     * For every shape that shares a tag with removeShape, strips those tag ids and records the
     * stripped ids in changedShapeBean. The related shapes are then passed back through
     * addShapeList so the page tracks them as changed.
     */
    fun NotePage.removeTagsFromRelatedShapes(changedShapeBean: ChangedShapeBean, removeShape: Shape) {
        if (removeShape.tagIdList.isNullOrEmpty()) {
            return
        }
        val relatedShapes = getShapeByTagIds(removeShape.tagIdList)
        for (shape in relatedShapes) {
            // If tagIdList is null, that shape is skipped.
            val removeTagIds = ShapeTags.removeTagIds(shape, removeShape.tagIdList ?: continue)
            if (removeTagIds.isNonBlank()) {
                changedShapeBean.addShapeTag(shape, removeTagIds.toMutableList())
            }
        }
        if (relatedShapes.isEmpty()) {
            return
        }
        // Every related shape is re-added, even one whose removed-id list came back blank.
        addShapeList(relatedShapes)
    }

    fun NotePage.currentLayerShapeCount(): Int {
        return shapeList.count { it.layerId == layerIndex }
    }

    fun NotePage.currentLayerShapes(): List<Shape> {
        return getShapesByLayerId(layerIndex)
    }

    /**
     * Skips all work when the number of distinct layer ids already equals the page's layerCount.
     * Otherwise, it creates layer info only for ids that pageInfo does not yet know, so ids that
     * are already present are never duplicated.
     */
    fun ensureLayerList(layerMap: Map<Int, List<Shape>>, pageInfo: PageInfo) {
        if (layerMap.size == pageInfo.layerCount) {
            return
        }
        for (layerId in layerMap.keys) {
            if (pageInfo.layerInfoExist(layerId)) {
                continue
            }
            pageInfo.addNewLayerInfo(layerId)
        }
    }

    fun NotePage.getAnnotationShapes(): List<Shape> {
        val result = arrayListOf<Shape>()
        for (shape in shapeList) {
            if (ShapeTypes.isAnnotationShape(shape)) {
                result.add(shape)
            }
        }
        return result.toList()
    }

    fun NotePage.getAttachmentShapes(): List<Shape> {
        val result = arrayListOf<Shape>()
        for (shape in shapeList) {
            if (ShapeTypes.isAttachmentShape(shape)) {
                result.add(shape)
            }
        }
        return result.toList()
    }

    fun NotePage.getAudioShapes(): List<Shape> {
        val result = arrayListOf<Shape>()
        for (shape in shapeList) {
            if (ShapeTypes.isAudioShape(shape)) {
                result.add(shape)
            }
        }
        return result.toList()
    }

    fun NotePage.getCurrentLayerShapeCount(): Int {
        return shapeList.count { it.layerId == layerIndex }
    }

    fun NotePage.getExcerptShapes(): List<Shape> {
        val result = arrayListOf<Shape>()
        for (shape in shapeList) {
            if (ShapeTypes.isExcerptShape(shape)) {
                result.add(shape)
            }
        }
        return result.toList()
    }

    fun NotePage.getLinkShapes(): List<Shape> {
        val result = arrayListOf<Shape>()
        for (shape in shapeList) {
            if (ShapeTypes.isLinkShape(shape)) {
                result.add(shape)
            }
        }
        return result.toList()
    }

    fun NotePage.getReferenceShapes(): List<Shape> {
        return ShapeTypes.filterReferenceShapes(shapeList)
    }

    /**
     * Keeps only shapes that are GraphicalShape or ObjectShape instances; other Shape subtypes are
     * excluded.
     */
    fun NotePage.getRegularShapes(): List<Shape> {
        val result = arrayListOf<Shape>()
        for (shape in shapeList) {
            if (shape is GraphicalShape || shape is ObjectShape) {
                result.add(shape)
            }
        }
        return result.toList()
    }

    /**
     * Collects the given shapes plus one hop of shapes found through their tag ids and link ids.
     * This is not repeated transitively. The HashSet removes duplicates but does not keep input
     * order.
     */
    fun NotePage.getRelationShapes(shapes: List<Shape>): List<Shape> {
        val relatedIds: MutableList<String> = arrayListOf()
        val linkIds: MutableList<String> = arrayListOf()
        val list: HashSet<Shape> = HashSet<Shape>(shapes)
        for (shape in shapes) {
            relatedIds.safeAddAll(shape.tagIdList)
            linkIds.safeAddAll(shape.linkIdList)
        }
        list.addAll(getShapeByTagIds(relatedIds))
        list.addAll(getShapeByLinkIds(linkIds))
        return list.toList()
    }

    /**
     * sortShapeList reorders the page's own shapeList in place before the layer and type ordering
     * is applied, so this call changes the page's list as a side effect.
     */
    fun NotePage.getRenderShapeList(): List<Shape> {
        sortShapeList()
        return sortShapesByLayerIdAndType(shapeList)
    }

    fun NotePage.getRichTextShape(): Shape? {
        for (shape in shapeList) {
            if (ShapeTypes.isRichTextShape(shape)) {
                return shape
            }
        }
        return null
    }

    /**
     * Linear scan that returns the first shape whose shapeUniqueId matches, or null.
     */
    fun NotePage.getShapeById(shapeId: String): Shape? {
        for (shape in shapeList) {
            if (shape.shapeUniqueId == shapeId) {
                return shape
            }
        }
        return null
    }

    fun NotePage.getShapeByLinkIds(linkIdList: List<String>?): List<Shape> {
        val list = ArrayList<Shape>()
        for (link in shapeList) {
            if (linkIdList.contains(link.linkIdList)) {
                list.add(link)
            }
        }
        return list.toList()
    }

    fun NotePage.getShapeByTagIds(tagIdList: List<String>?): List<Shape> {
        val list = ArrayList<Shape>()
        for (tag in shapeList) {
            if (tagIdList.contains(tag.tagIdList)) {
                list.add(tag)
            }
        }
        return list.toList()
    }

    fun NotePage.getShapeListById(shapeIds: Set<String>): List<Shape> {
        val list = ArrayList<Shape>()
        for (shape in shapeList) {
            if (shapeIds.contains(shape.shapeUniqueId)) {
                list.add(shape)
            }
        }
        return list.toList()
    }

    fun NotePage.getShapesByLayerId(layerId: Int): List<Shape> {
        val list = ArrayList<Shape>()
        for (shape in shapeList) {
            if (shape.layerId == layerId) {
                list.add(shape)
            }
        }
        return list.toList()
    }

    /**
     * With no layers defined, this returns the page's own live shapeList unsorted and without a
     * visibility check.
     */
    fun NotePage.getShapesSortByLayer(onlyVisible: Boolean): List<Shape> {
        if (pageInfo.getLayerList().isEmpty()) {
            return shapeList
        }
        val sortedShapes = getRenderShapeList()
        if (!onlyVisible) {
            return sortedShapes
        }
        // Shapes whose layerId has no entry in this map are left out, just like shapes on hidden
        // layers.
        val map: Map<Int, LayerInfo> = pageInfo.getLayerList().toMap({ it.id })
        val list = arrayListOf<Shape>()
        for (shape in sortedShapes) {
            val layerInfo: LayerInfo? = map[shape.layerId]
            if (layerInfo != null && layerInfo.show) {
                list.add(shape)
            }
        }
        return list
    }

    fun NotePage.getTapeShapes(): List<Shape> {
        val result = arrayListOf<Shape>()
        for (shape in shapeList) {
            if (ShapeTypes.isTargetTapeShape(shape)) {
                result.add(shape)
            }
        }
        return result.toList()
    }

    fun NotePage.hasShapes(): Boolean {
        return shapeList.size > 0
    }

    /**
     * Returns true whenever no shape in shapeList has this id, including an id that was never on
     * the page.
     */
    fun NotePage.isShapeRemoved(shapeUniqueId: String): Boolean {
        for (shape in shapeList) {
            if (shape.shapeUniqueId == shapeUniqueId
            ) {
                return false
            }
        }
        return true
    }

    /**
     * Returns the removed shape, or null without any change when no shape has that id.
     */
    fun NotePage.removeShapeById(shapeId: String): Shape? {
        val shape: Shape = this.getShapeById(shapeId) ?: return null
        this.removeShape(shape)
        return shape
    }

    /**
     * Merges the change record from each removeShape call into one ChangedShapeBean; an empty
     * input returns an empty bean.
     */
    fun NotePage.removeShapeList(shapes: List<Shape>): ChangedShapeBean {
        val bean = ChangedShapeBean()
        if (shapes.isEmpty()) {
            return bean
        }
        for (shape in shapes) {
            bean.merge(removeShape(shape))
        }
        return bean
    }

    fun NotePage.saveShape(shape: Shape) {
        addShape(shape)
    }

    /**
     * The third filter has a side effect: updateShapeTimestamp runs on each candidate, and only
     * shapes for which it returns true are recorded and re-saved through addShape.
     */
    fun NotePage.updateTimestampShape() {
        val timestampShapes = shapeList
                .filter {
                    ShapeTypes.isTimestampShape(it)
                }
                .filter {
                    // Ids in updatedTimeShapeIds are never refreshed again here, so each timestamp
                    // shape is updated at most once while its id stays in that set.
                    !updatedTimeShapeIds.contains(it.shapeUniqueId)
                }
                .filter {
                    ShapeTimestampUtils.updateShapeTimestamp(it)
                }
        timestampShapes.forEach {
            updatedTimeShapeIds.add(it.shapeUniqueId)
            addShape(it)
        }
    }


    // Plain-call forms of the extensions above, as callers pass the receiver first.

    @JvmName("getAnnotationShapesOfNotePage") fun getAnnotationShapes(receiver: NotePage): List<Shape> = receiver.getAnnotationShapes()

    @JvmName("getExcerptShapesOfNotePage") fun getExcerptShapes(receiver: NotePage): List<Shape> = receiver.getExcerptShapes()

    @JvmName("getRenderShapeListOfNotePage") fun getRenderShapeList(receiver: NotePage): List<Shape> = receiver.getRenderShapeList()

    @JvmName("getShapeByIdOfNotePage") fun getShapeById(receiver: NotePage, shapeId: String): Shape? = receiver.getShapeById(shapeId)

    @JvmName("getShapeListByIdOfNotePage") fun getShapeListById(receiver: NotePage, shapeIds: Set<String>): List<Shape> = receiver.getShapeListById(shapeIds)

    @JvmName("getTapeShapesOfNotePage") fun getTapeShapes(receiver: NotePage): List<Shape> = receiver.getTapeShapes()

    @JvmName("hasShapesOfNotePage") fun hasShapes(receiver: NotePage): Boolean = receiver.hasShapes()

    @JvmName("removeShapeListOfNotePage") fun removeShapeList(receiver: NotePage, shapes: List<Shape>): ChangedShapeBean = receiver.removeShapeList(shapes)

    @JvmName("saveShapeOfNotePage") fun saveShape(receiver: NotePage, shape: Shape) = receiver.saveShape(shape)

    // Plain-call forms of the extensions above, as callers pass the receiver first.
    @JvmName("addShapeListOfNotePage") fun addShapeList(receiver: NotePage, shapes: List<Shape>, index: Int = -1) = receiver.addShapeList(shapes, index)
}
