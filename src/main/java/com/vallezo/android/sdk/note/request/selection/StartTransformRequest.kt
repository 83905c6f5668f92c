/*
 * Prepares a selection for transforming. It resets the render context's selection rect, builds a
 * new SelectionRect from the bean's shapes, renders them into the selection bitmap and removes
 * them from their pages. For selection type 1 with track points and no select-all, a dashed track
 * shape is first appended to the bean's transformShapes before the rect shapes are built. Order
 * matters: renderContext.selectionRect must be assigned before the bitmap update, because
 * UpdateSelectionBitmapRequest reads it and returns without drawing when it is null.
 */
package com.vallezo.android.sdk.note.request.selection

import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.selection.SelectionRect
import com.vallezo.android.sdk.note.common.data.shape.ShapeTransformBean
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.utils.ShapeUtils
import com.vallezo.android.sdk.note.request.BaseRxNoteRequest
import com.vallezo.android.sdk.replicator.note.data.line.DashLineStyle
import com.vallezo.android.sdk.replicator.note.data.line.ShapeLineStyle

class StartTransformRequest(noteBundle: NoteBundle,
                            val renderContext: RenderContext,
                            val virtualBoxInfo: BoxInfo,
                            val notePage: NotePage?,
                            val startTransformBean: ShapeTransformBean) : BaseRxNoteRequest(noteBundle) {

    /**
     * Set to false to skip the bitmap render in requestSelectionBitmapUpdate.
     */
    var needUpdateSelectionBitmap = true

    @Throws(Exception::class)
    override fun execute(noteBundle: NoteBundle) {
        // Returns with the render context untouched when there is no page or nothing to transform.
        notePage ?: return
        if (startTransformBean.transformShapes.isEmpty()) {
            return
        }
        var trackSourceShape: Shape? = null
        // Selection type 1 draws its track points as a dashed outline shape.
        if (startTransformBean.selectionType == 1 &&
                !startTransformBean.isSelectAll &&
                !startTransformBean.selectionTrackPoints.isEmpty()) {
            trackSourceShape = createTrackShape()
            // This mutates the caller's bean, so the track shape remains in transformShapes after
            // execute.
            startTransformBean.transformShapes.add(trackSourceShape)
        }
        renderContext.clearSelectionRect()
        renderContext.selectionArgs.selectionType = startTransformBean.selectionType
        val selectionRectShapes = startTransformBean.buildSelectionRectShapes(virtualBoxInfo)
        val selectionRect = SelectionRect.buildSelectionRect(selectionRectShapes,
                renderContext, startTransformBean.limitRect)
        expandRectIfNeeded(selectionRect)
        // Assigned before the bitmap update, which reads it. A null rect is stored as it is, and
        // the bitmap update then returns early.
        renderContext.selectionRect = selectionRect
        if (trackSourceShape != null && selectionRect != null) {
            // Only set when a track shape was made and a rect was built.
            selectionRect.trackPointList = trackSourceShape.points
        }
        requestSelectionBitmapUpdate(selectionRectShapes)
        selectionRect?.renderScale = virtualBoxInfo.actualScale
        removeTransformedShapesFromPages(renderContext)
    }

    fun createTrackShape(): Shape {
        // Builds a free shape with stroke width 2, a 6-on, 6-off dash pattern and the render
        // context's line colour, holding the bean's track points.
        var trackSourceShape = ShapeUtils.createFreeShape(noteBundle.noteDrawingArgs, renderContext, 36)
        trackSourceShape.strokeWidth = 2f
        val shapeLineStyle = ShapeLineStyle()
        shapeLineStyle.lineStyle = DashLineStyle.create(floatArrayOf(6f, 6f))
        ShapeOptions.setShapeLineStyle(trackSourceShape, shapeLineStyle)
        trackSourceShape.strokeColor = renderContext.getLinePaintColor()
        trackSourceShape.addPoints(TouchPointList(buildTrackPoints()))
        return trackSourceShape
    }

    /**
     * Expansion uses the box's actual scale and runs only when the bean asks for it.
     */
    fun expandRectIfNeeded(selectionRect: SelectionRect?) {
        if (!startTransformBean.isExpandSelectionRect || selectionRect == null) {
            return
        }
        selectionRect.expandSelectionRect(virtualBoxInfo.actualScale)
    }

    fun buildTrackPoints(): TouchPointList {
        return TouchPointList(startTransformBean.selectionTrackPoints.points)
    }

    /**
     * Erase shapes are skipped and the rest are grouped by page id. Each page is loaded through
     * ensureNotePage; normal shapes are removed from its list by shape id, and reference shapes
     * are removed through page.removeShape. Nothing is removed when isRenderPageShapes is false.
     */
    fun removeTransformedShapesFromPages(renderContext: RenderContext) {
        if (!startTransformBean.isRenderPageShapes) {
            return
        }
        ShapeTypes.toPageShapeMap(startTransformBean.transformShapes
                .filter { shape -> !ShapeTypes.isEraseShape(shape) })
                .forEach { (pageUniqueId, pageShapes) ->
                    val page = NoteDocNotePage.ensureNotePage(noteBundle.noteDoc, pageUniqueId)
                    val currentPageShapes = page.shapeList
                    val referenceShapes = ShapeTypes.filterReferenceShapes(pageShapes)
                    ShapeTypes.removeByShapeId(currentPageShapes, ShapeTypes.filterNormalShapes(pageShapes))
                    referenceShapes.forEach { shape -> page.removeShape(shape, false) }
                }
    }

    /**
     * Calls the bitmap request's execute() directly, passing the rect shapes rather than the
     * bean's full list.
     */
    fun requestSelectionBitmapUpdate(transformShapes: List<Shape>) {
        if (!needUpdateSelectionBitmap) {
            return
        }
        UpdateSelectionBitmapRequest(noteBundle, renderContext, virtualBoxInfo, transformShapes).execute()
    }
}
