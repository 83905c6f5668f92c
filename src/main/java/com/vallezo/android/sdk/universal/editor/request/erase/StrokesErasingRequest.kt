/*
 * Erases whole strokes: the page removes every shape that the track touches, and then the fill is
 * cleared from the first closed, filled shape that a track point falls inside. execute checks for
 * an abort and then runs the two steps in that order. Both steps grow eraseRect, and
 * changedShapeBean keeps the removal result.
 */
package com.vallezo.android.sdk.universal.editor.request.erase

import android.graphics.RectF

import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.note.common.data.erase.EraseArgs
import com.vallezo.android.sdk.note.common.data.erase.EraseContext
import com.vallezo.android.sdk.note.common.data.option.ChangedShapeBean
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.utils.ShapeRectUtils
import com.vallezo.android.sdk.note.common.utils.ShapeRegionUtils
import com.vallezo.android.sdk.note.common.utils.ShapeUtils
import com.vallezo.android.sdk.universal.editor.WorkBundle

class StrokesErasingRequest(workBundle: WorkBundle,
                            renderContext: RenderContext,
                            eraseContext: EraseContext,
                            private val eraseArgs: EraseArgs) : BaseEraseRequest(workBundle, renderContext, eraseContext) {

    var eraseRect: RectF? = null
    /**
     * This is replaced on every pass, but it is only added to eraseContext when at least one shape
     * was removed.
     */
    var changedShapeBean: ChangedShapeBean = ChangedShapeBean()

    override fun execute(workBundle: WorkBundle) {
        if (EraseContext.isEraseAbort(eraseContext)) {
            return
        }
        val page = notePage ?: return
        eraseStrokes(page)
        removeShapeFillArea(page)
    }

    private fun boundingRectOf(removeShapeBean: ChangedShapeBean): RectF {
        // The rectangle covers the removed shapes and the shapes listed by updateTagShapeList.
        val affectedShapes = ArrayList(removeShapeBean.removeShapeList)
        affectedShapes.safeAddAll(removeShapeBean.updateTagShapeList())
        return ShapeRectUtils.roundBoundingRectWithWidth(renderContext, affectedShapes)
    }

    private fun eraseStrokes(page: NotePage) {
        changedShapeBean = removeTouchedShapes(page)
        // An empty removal leaves both eraseContext and eraseRect unchanged.
        if (changedShapeBean.removeShapeList.isEmpty()) {
            return
        }
        eraseContext.addChangedShapeBean(changedShapeBean)
        unionEraseRect(boundingRectOf(changedShapeBean))
    }

    private fun removeShapeFillArea(page: NotePage) {
        // partEraseTrackPoints must be non-null here, because the !! throws otherwise.
        val bounds = eraseArgs.partEraseTrackPoints!!.boundingRect
        // A cheap filter on bounding rectangles runs before any region is built.
        val intersectShapes = page.shapeList.asSequence().filter { RectF.intersects(bounds, it.boundingRect) }.toList()
        if (intersectShapes.isEmpty()) {
            return
        }
        intersectShapes.forEach { intersectShape ->
            if (intersectShape.layerId == page.layerIndex) {
                eraseContext.hitTestShapeTypes.add(intersectShape.type)
            }
            if (!intersectShape.isClosedShape() || ShapeUtils.isIgnoreFill(intersectShape.fillColor)) {
                return@forEach
            }
            val regions = ShapeRegionUtils.createRegionsByPaths(listOf(intersectShape.getPath()))
            if (regions.isEmpty()) {
                return@forEach
            }
            eraseArgs.partEraseTrackPoints!!.points.forEach { point ->
                for (region in regions) {
                    // Coordinates are truncated to integers, so the point (10.9, 4.2) is tested as
                    // (10, 4).
                    if (region.contains(point.x.toInt(), point.y.toInt())) {
                        // Only the first filled shape hit by the track loses its fill
                        clearShapeFill(intersectShape)
                        // This return leaves removeShapeFillArea entirely, unlike return@forEach,
                        // which only moves on to the next shape.
                        return
                    }
                }
            }
        }
    }

    private fun clearShapeFill(intersectShape: Shape) {
        // The shape is changed in place, and its rounded bounds are added to the erase area.
        intersectShape.fillColor = android.graphics.Color.TRANSPARENT
        val affectedShapes = listOf(intersectShape)
        unionEraseRect(ShapeRectUtils.roundBoundingRectWithWidth(renderContext, affectedShapes))
    }

    private fun removeTouchedShapes(page: NotePage): ChangedShapeBean {
        // The page decides which shapes the track touches and removes them, using the args and
        // render context.
        return page.removeShapesByTouchPointList(eraseArgs.partEraseTrackPoints, eraseContext, eraseArgs, renderContext);
    }

    private fun unionEraseRect(eraseRect: RectF) {
        if (this.eraseRect == null) {
            // The rectangle is copied so that later unions never modify the caller's object.
            this.eraseRect = RectF(eraseRect)
        } else {
            this.eraseRect?.union(eraseRect)
        }
    }
}
