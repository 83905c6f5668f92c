/*
 * Provides shared page-editing steps for erase requests: grouping shapes by page to add or remove
 * them, copying shapes onto other visible pages they overlap, and gathering shapes tied to split
 * ones through target and reference lookups. Subclasses set notePage and call these helpers from
 * their own execute. Removal results from several pages are merged into one ChangedShapeBean, so a
 * single event can describe the whole change. Pages are looked up through the note document in
 * workBundle.
 */
package com.vallezo.android.sdk.universal.editor.request.erase

import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.extension.toMapList
import com.vallezo.android.sdk.note.common.data.erase.EraseContext
import com.vallezo.android.sdk.note.common.data.option.ChangedShapeBean
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.document.page.NotePageShape
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.utils.ShapeRectUtils
import com.vallezo.android.sdk.note.common.utils.ShapeUtils
import com.vallezo.android.sdk.note.request.GetReferenceShapesRequest
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.extension.collectIntersectsVisibleBoxList
import com.vallezo.android.sdk.universal.editor.extension.visibleBoxList
import com.vallezo.android.sdk.universal.editor.request.RxBaseAppRequest
import com.vallezo.android.sdk.universal.editor.request.shape.CreateCrossPageShapesRequest
import com.vallezo.android.sdk.note.common.utils.ShapeRectUtils.getBoundingRectWithWidth
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.toPageShapeMap
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.getTargetShapes
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.filterNormalShapes
import com.vallezo.android.sdk.note.common.document.page.NotePageShape.removeShapeList
import com.vallezo.android.sdk.note.common.document.page.NotePageShape.addShapeList
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.getNotePage

abstract class BaseEraseRequest : RxBaseAppRequest {

    /**
     * Shared erase state in which subclasses record change beans and grow the erase rect.
     */
    var eraseContext: EraseContext
    /**
     * Page the erase acts on; it stays null until set, and AreaEraseFinishedRequest returns early
     * when it is null.
     */
    var notePage: NotePage? = null
    var renderContext: RenderContext

    constructor(workBundle: WorkBundle, renderContext: RenderContext, eraseContext: EraseContext) : super(workBundle) {
        this.renderContext = renderContext
        this.eraseContext = eraseContext
    }

    /**
     * Returns the copies created on other pages for shapes that reach past their own page; an
     * empty or null list gives an empty result.
     */
    fun createCrossPageShapes(shapeList: List<Shape>): List<Shape> {
        if (shapeList.isNullOrEmpty()) {
            return emptyList()
        }
        val visibleBoxList = workBundle.visibleBoxList()
        val shapeMap = shapeList.toPageShapeMap()
        // Keyed by created shape in insertion order, so the result follows the order in which
        // pages were processed, and a shape returned twice appears only once.
        val createdShapeMap = LinkedHashMap<Shape, Any?>()
        shapeMap.forEach { (pageId, shapes) ->
            val boxInfo = visibleBoxList.firstOrNull { it.id == pageId } ?: return@forEach
            val boundingRect = shapes.getBoundingRectWithWidth()
            // When the group's bounds stay inside its own page box with margin, the full visible
            // box list is passed on; otherwise only the boxes intersecting those bounds are
            // passed.
            val intersectVisibleBoxList = if (boxInfo.originRectFWithMargin.contains(boundingRect)) {
                visibleBoxList
            } else {
                workBundle.collectIntersectsVisibleBoxList(boundingRect, boxInfo)
            }
            val createCrossPageShapesRequest = CreateCrossPageShapesRequest(workBundle, intersectVisibleBoxList, boxInfo, shapes)
            createCrossPageShapesRequest.execute()
            // The request's shapeMap is read right after its execute returns.
            createdShapeMap.putAll(createCrossPageShapesRequest.shapeMap)
        }
        return createdShapeMap.keys.toList()
    }

    /**
     * Sets z-order for each page's group against that page before adding it; shapes whose page is
     * not found are dropped.
     */
    fun addShapes(addShapes: List<Shape>) {
        // Group the shapes by the page they belong to
        addShapes.toMapList({ it.pageUniqueId }, { it }).forEach { (pageId, shapes) ->
            workBundle.noteBundle.noteDoc.getNotePage(pageId)?.let { notePage ->
                ShapeUtils.setShapeZOrder(shapes, notePage)
                notePage.addShapeList(shapes)
            }
        }
    }

    /**
     * Removes shapes page by page and merges each page's change bean into one result; for a page
     * id with no page, null is passed to merge.
     */
    fun removeShapes(removeShapes: List<Shape>): ChangedShapeBean {
        val removeChangeBean = ChangedShapeBean()
        removeShapes.toMapList({ it.pageUniqueId }, { it }).forEach { (pageId, shapes) ->
            val removeShapeBean = workBundle.noteBundle.noteDoc.getNotePage(pageId)?.let { notePage ->
                notePage.removeShapeList(shapes)
            }
            removeChangeBean.merge(removeShapeBean)
        }
        return removeChangeBean
    }

    /**
     * Delegates to the ShapeTypes extension of the same name.
     */
    fun getTargetShapes(shapeList: List<Shape>): List<Shape> {
        return shapeList.getTargetShapes()
    }

    /**
     * Only shapes kept by filterNormalShapes are looked up, and the request's referenceShapeList
     * is read after execute.
     */
    fun getReferenceShapes(shapeList: List<Shape>): List<Shape> {
        val normalShapes = shapeList.filterNormalShapes()
        val getReferenceShapesRequest = GetReferenceShapesRequest(workBundle.noteBundle, normalShapes)
        getReferenceShapesRequest.execute()
        return getReferenceShapesRequest.referenceShapeList
    }

    /**
     * Collects, in order, the targets of the given shapes, then the references of those targets,
     * then the references of the given shapes themselves. For example, if a shape has target T, T
     * is referenced by R, and the shape is referenced by Q, the list is [T, R, Q].
     * AreaEraseFinishedRequest removes this list after erasing.
     */
    fun getSplitRelationalShapes(splitShapes: List<Shape>): List<Shape> {
        val relationalShapes = mutableListOf<Shape>()
        val splitTargetShapes = getTargetShapes(splitShapes)
        relationalShapes.safeAddAll(splitTargetShapes)
        val splitTargetReferenceShapes = getReferenceShapes(splitTargetShapes)
        relationalShapes.safeAddAll(splitTargetReferenceShapes)
        val splitRelationalShapes = getReferenceShapes(splitShapes)
        relationalShapes.safeAddAll(splitRelationalShapes)
        return relationalShapes
    }
}
