/*
 * Holds one note page's shapes in memory and tracks edits for saving: shapes added and removed,
 * tag and resource ids queued for deletion, and a dirty flag that stamps the page's modify time.
 * Each edit first binds the shape to this page's document and page ids through updateShape.
 * removeShape moves a shape out of shapeList into removedShapeMap, then strips its tag ids from
 * other shapes. Erasing scans the current layer from top to bottom to gather candidates, then
 * removes those the touch path actually hits; cloning and page removal end in
 * NotePageSave.savePage.
 */
package com.vallezo.android.sdk.note.common.document.page

import android.graphics.RectF
import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.base.extension.ensureList
import com.vallezo.android.sdk.base.extension.expand
import com.vallezo.android.sdk.base.extension.getSize
import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.utils.RectUtils
import com.vallezo.android.sdk.data.common.path.PointPaths
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.note.common.data.erase.EraseArgs
import com.vallezo.android.sdk.note.common.data.erase.EraseContext
import com.vallezo.android.sdk.note.common.data.option.ChangedShapeBean
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.document.helper.NotePageHelper
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.shape.ShapeTags
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.utils.ShapeCopyUtils
import com.vallezo.android.sdk.note.common.utils.ShapePointUtils
import com.vallezo.android.sdk.replicator.note.data.background.BkGroundRes
import com.vallezo.android.sdk.replicator.note.data.page.PageInfo
import com.vallezo.android.sdk.replicator.note.data.point.PagePointLoader
import com.vallezo.android.sdk.replicator.note.db.model.LinkModel
import com.vallezo.android.sdk.replicator.provider.NoteProviderHolder
import org.apache.commons.collections4.CollectionUtils

class NotePage(
    var providerHolder: NoteProviderHolder,
    var notePageBean: NotePageBean,
    val notePageHelper: NotePageHelper = NotePageHelper(),
) {
    var bkGroundRes: BkGroundRes? = null
    var pageInfo = PageInfo()
    var shapeList = mutableListOf<Shape>()
    /**
     * Keyed by shapeUniqueId; removeShape deletes the key here as it adds the shape to
     * removedShapeMap, so a shape added and then removed ends up only in the removed map.
     */
    val newAddedShapeMap = mutableMapOf<String, Shape>()
    val removedShapeMap = mutableMapOf<String, Shape>()
    val linkMap = mutableMapOf<String, LinkModel>()
    /**
     * A value of 1 makes sortShapeList order by creation time; any other value orders by update
     * time.
     */
    var shapeSortType: Int = 1

    /**
     * These are copied from notePageBean at construction, so reassigning the bean's fields later
     * does not change them.
     */
    var pageUniqueId = notePageBean.pageUniqueId
    var documentUniqueId = notePageBean.documentUniqueId
    var subPageName = notePageBean.subPageName

    /**
     * Built on first access from the ids at that moment, with the page id appended to the
     * document's point directory; later changes to either id do not reach an existing loader.
     */
    val pointLoader by lazy {
        PagePointLoader(
            pageUniqueId,
            Paths.append(PointPaths.appDocPointDir(documentUniqueId), pageUniqueId).toAbsolutePath().toString()
        )
    }

    /**
     * Sets, so an id is queued once; the detach methods hand out a copy and empty the set, so each
     * id is returned only once.
     */
    val removeTagIdList = mutableSetOf<String>()
    val removeResourceIdList = mutableSetOf<String>()
    val updatedTimeShapeIds = mutableSetOf<String>()

    fun clearDirty() {
        isDirty = false
    }

    /**
     * Setting true also stamps pageInfo.lastModifyTime with the current time; setting false, as
     * clearDirty does, leaves the time unchanged.
     */
    var isDirty: Boolean = false
        set(value) {
            field = value
            if (isDirty) updateLastModifyTime()
        }
    var isLoaded: Boolean = false

    fun sortShapeList() {
        if (shapeSortType == 1) {
            sortShapeByCreateTime()
            return
        }
        sortShapeByUpdateTime()
    }

    // 32 bytes per point
    val shapePointByteSize: Long
        get() {
            // For example, 100 points give 3200 bytes; the count is widened to Long before
            // multiplying so large counts cannot overflow Int.
            return shapePointCount.toLong() * 32
        }

    val shapePointCount: Int
        get() {
            return ShapePointUtils.shapePointCount(shapeList)
        }

    private fun sortShapeByCreateTime() {
        if (shapeList.size > 1) {
            // Shapes without createdAt give null keys, which compareBy orders first; the sort is
            // stable, so equal times keep their current order.
            shapeList.sortWith(compareBy { ShapeTypes.getTargetShape(it).createdAt?.time })
        }
    }

    private fun sortShapeByUpdateTime() {
        if (shapeList.size > 1) {
            shapeList.sortWith(compareBy { ShapeTypes.getTargetShape(it).updatedAt.time })
        }
    }

    /**
     * A second call with no new ids in between returns an empty list.
     */
    fun detachRemoveResourceIdList(): List<String> {
        val keys = ArrayList<String>()
        keys.addAll(removeResourceIdList)
        removeResourceIdList.clear()
        return keys
    }

    fun detachRemoveTagIdList(): List<String> {
        val keys = ArrayList<String>()
        keys.addAll(removeTagIdList)
        removeTagIdList.clear()
        return keys
    }

    fun updateLastModifyTime() {
        pageInfo.lastModifyTime = System.currentTimeMillis()
    }

    /**
     * Rebinds the shape to this page's ids and position option, ensures its ids, and recomputes
     * its rect last, after the other fields are set.
     */
    fun updateShape(shape: Shape) {
        shape.documentUniqueId = documentUniqueId
        shape.pageUniqueId = pageUniqueId
        ShapeOptions.setPagePositionV2(shape, pagePositionV2 ?: "")
        shape.ensureShapeUniqueId()
        shape.ensureDataUniqueId()
        shape.updateShapeRect()
    }

    fun updateShapes(shapes: List<Shape>) {
        if (shapes.isEmpty()) {
            return
        }
        shapes.forEach { shape ->
            updateShape(shape)
        }
    }

    @Throws(Exception::class)
    fun notePageClone(): NotePage {
        // The copy gets a fresh random page id but keeps the user and document ids; subPageName is
        // not carried over and stays null.
        val page = NotePage(
            providerHolder,
            notePageBean = NotePageBean(
                userId = notePageBean.userId,
                documentUniqueId = documentUniqueId,
                pageUniqueId = UUIDUtils.rawUUID()
            ),
            notePageHelper = notePageHelper,
        )
        // Marking the copy dirty also stamps its modify time.
        page.isDirty = true
        page.isLoaded = isLoaded
        page.pageInfo = pageInfo.clone()
        // Shapes are copied and the copy saved only when this page has shapes; for an empty page
        // the copy is returned unsaved.
        if (NotePageShape.hasShapes(this)) {
            val cloneShapes = ShapeCopyUtils.cloneNewShapes(shapeList)
            val newShapes = mutableListOf<Shape>()
            cloneShapes.forEach {
                // Reference shapes are left out of the copy, and the kept shapes have their
                // connections reset.
                if (!ShapeTypes.isReferenceShape(it)) {
                    newShapes.add(it)
                }
            }
            newShapes.forEach {
                it.resetConnection()
            }
            updateShapes(newShapes)
            NotePageShape.addShapeList(page, newShapes)
            // Assigned after addShapeList, so the copy's list holds exactly the new shapes.
            page.shapeList = newShapes.toMutableList()
            NotePageSave.savePage(page)
        }
        return page
    }

    fun removePage() {
        // Pending additions are dropped first; a snapshot of shapeList is passed for removal, then
        // the page is saved.
        newAddedShapeMap.clear()
        NotePageShape.removeShapeList(this, ArrayList(shapeList))
        NotePageSave.savePage(this)
    }

    fun removeHitShape(
        shape: Shape,
        removeShapeBean: ChangedShapeBean,
        touchPointList: TouchPointList,
        erasedRadius: Float,
    ): Boolean {
        // The removal result is merged into the caller's bean, so one bean gathers every removal
        // of an erase pass.
        if (shape.hitTestPoints(touchPointList, erasedRadius)) {
            removeShapeBean.merge(removeShape(shape))
            return true
        }
        return false
    }

    private fun isHitAreaEraseShape(
        shape: Shape,
        renderContext: RenderContext?,
        touchPointList: TouchPointList,
        erasedRadius: Float,
    ): Boolean {
        // True at the first point that passes the cheap fastHitTest and then the exact hitTest; &&
        // skips hitTest whenever the fast check fails.
        for (point in touchPointList.points) {
            if (shape.fastHitTest(point.x, point.y, erasedRadius) &&
                shape.hitTest(point.x, point.y, erasedRadius)
            ) {
                return true
            }
        }
        return false
    }

    /**
     * When updateShape is true, the default, the shape is rebound to this page first. A negative
     * index from shapeIndex means the shape is not in shapeList, so only the maps and tags change;
     * the page is marked dirty either way.
     */
    fun removeShape(
        shape: Shape,
        updateShape: Boolean = true,
    ): ChangedShapeBean {
        val removeShapeBean = ChangedShapeBean().setRemoveShapeList(mutableListOf<Shape>(shape))
        if (updateShape) {
            updateShape(shape)
        }
        removedShapeMap[shape.shapeUniqueId] = shape
        newAddedShapeMap.remove(shape.shapeUniqueId)
        val index = ShapeTypes.shapeIndex(shapeList, shape)
        if (index >= 0) {
            shapeList.removeAt(index)
        }
        // Runs after the shape has left shapeList, so the removed shape is not among the tag
        // matches.
        updateTagRelatedShapes(changedShapeBean = removeShapeBean, removeShape = shape)
        isDirty = true
        return removeShapeBean
    }

    fun removeShapesByTouchPointList(
        touchPointList: TouchPointList?,
        eraseContext: EraseContext,
        eraseArgs: EraseArgs,
        renderContext: RenderContext?,
    ): ChangedShapeBean {
        val changedShapeBean = ChangedShapeBean()
        // A null touch path gives an empty bean.
        if (touchPointList == null) {
            return changedShapeBean
        }
        val removedShapes = ArrayList<Shape>()
        val candidateShapes = ArrayList<Shape>()
        val size = shapeList.getSize()
        // The path's box grows by the erase radius and each shape's box by half its stroke width,
        // so strokes near the edge still intersect.
        val eraseRect = touchPointList.boundingRect
        val erasedRadius = eraseArgs.normalizeDrawRadius()
        eraseRect.expand(erasedRadius)
        // Walks from the last shape to the first, so the shapes drawn on top are checked first;
        // only visible, erasable shapes on the current layer are considered.
        for (index in size - 1 downTo 0) {
            val shape = shapeList[index]
            if (layerIndex == shape.layerId && ShapeOptions.isVisible(shape)) {
                if (ShapeTypes.canErase(shape)) {
                    // A hit area-erase shape stops erasing of the shapes beneath it
                    if (ShapeTypes.isAreaEraseShape(shape) &&
                        isHitAreaEraseShape(shape, renderContext, touchPointList, erasedRadius)
                    ) {
                        break
                    }
                    if (eraseContext.canErase(shape)) {
                        val shapeRect = RectF(shape.boundingRect)
                        shapeRect.expand(shape.strokeWidth / 2.0f)
                        if (RectUtils.intersects(eraseRect, shapeRect)) {
                            candidateShapes.add(shape)
                        }
                    }
                }
            }
        }
        // Removal runs in a second pass, because removeShape takes shapes out of shapeList, which
        // the first loop indexes by position.
        for (shape in candidateShapes) {
            if (removeHitShape(shape, changedShapeBean, touchPointList, erasedRadius)) {
                removedShapes.add(shape)
            }
        }
        // The remove list is set to removedShapes, the shapes actually hit.
        return changedShapeBean.setRemoveShapeList(removedShapes)
    }

    /**
     * Every shape sharing a tag id with the removed shape has those ids removed; shapes that still
     * have tags left are recorded with them in changedShapeBean, and all matched shapes go to
     * NotePageShape.addShapeList.
     */
    fun updateTagRelatedShapes(changedShapeBean: ChangedShapeBean, removeShape: Shape) {
        if (ShapeTags.getTagIdList(removeShape).isNullOrEmpty()) {
            return
        }
        val tagRemovedList = getShapeByTagIds(ShapeTags.getTagIdList(removeShape))
        tagRemovedList.forEach { shape ->
            val left = ShapeTags.removeTagIds(
                shape,
                ShapeTags.getTagIdList(removeShape).ensureList(),
            )
            if (left.isNonBlank()) {
                changedShapeBean.addShapeTag(shape, left.toMutableList())
            }
        }
        if (tagRemovedList.isEmpty()) {
            return
        }
        NotePageShape.addShapeList(this, tagRemovedList)
    }

    /**
     * Returns the shapes that have any of the given tag ids; null or empty input gives an empty
     * list.
     */
    fun getShapeByTagIds(tagIdList: List<String>?): List<Shape> {
        val tagIds = tagIdList.ensureList()
        // This local list shadows the property, hence this.shapeList as the source below.
        val shapeList = mutableListOf<Shape>()
        if (tagIds.isEmpty()) {
            return shapeList
        }
        this.shapeList.forEach { shape ->
            if (CollectionUtils.containsAny(tagIds, ShapeTags.getTagIdList(shape))) {
                shapeList.add(shape)
            }
        }
        return shapeList
    }

    /**
     * Always null, so updateShape stores an empty string as the position.
     */
    val pagePositionV2: String?
        get() {
            return null
        }

    val lastModifyTime: Long
        get() = pageInfo.lastModifyTime

    val darkTheme: Boolean
        get() = pageInfo.isDarkTheme

    /**
     * Erasing only touches shapes whose layerId equals this value.
     */
    val layerIndex: Int
        get() = pageInfo.currentLayerId

    val shapeCount: Int
        get() = shapeList.size
}
