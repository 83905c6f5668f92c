/*
 * Erases the parts of shapes that an eraser track passes over, on the page's active layer only.
 * Each touched shape is either replaced by the pieces that survive or removed whole. execute
 * checks for an abort, then runs eraseShapes and then commitChanges. That order is required
 * because commitChanges applies exactly the erasedShapes and splitShapes lists that eraseShapes
 * filled. The shape types the track touches are recorded in the shared eraseContext even when the
 * shape turns out not to be erasable.
 */
package com.vallezo.android.sdk.universal.editor.request.erase

import android.graphics.RectF
import android.graphics.Region

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.note.common.data.erase.EraseArgs
import com.vallezo.android.sdk.note.common.data.erase.EraseBean
import com.vallezo.android.sdk.note.common.data.erase.EraseContext
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.note.common.utils.ShapeRectUtils
import com.vallezo.android.sdk.note.common.utils.ShapeRegionUtils
import com.vallezo.android.sdk.note.common.utils.ShapeUtils
import com.vallezo.android.sdk.universal.editor.WorkBundle
import java.util.Collections
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.canErase
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.isEraseShape

class OverlayErasingRequest(workBundle: WorkBundle,
                            renderContext: RenderContext,
                            private val eraseArgs: EraseArgs,
                            eraseContext: EraseContext) : BaseEraseRequest(workBundle, renderContext, eraseContext) {

    /**
     * Stays null until the first pass, then grows by union, so it always covers the whole area
     * changed so far.
     */
    var eraseRect: RectF? = null
    /**
     * Accumulates across passes, while erasedShapes and splitShapes are replaced on each pass.
     */
    private var affectedShapes: MutableList<Shape> = arrayListOf()
    private var erasedShapes: MutableList<Shape> = arrayListOf()
    private var splitShapes: MutableList<Shape> = arrayListOf()

    override fun execute(workBundle: WorkBundle) {
        if (EraseContext.isEraseAbort(eraseContext)) {
            return
        }
        eraseShapes()
        commitChanges()
    }

    private fun eraseShapes() {
        val page = notePage ?: return
        val pageShapes: MutableList<Shape> = ArrayList(page.shapeList)
        val newErasedShapes: MutableList<Shape> = ArrayList()
        val newSplitShapes: MutableList<Shape> = ArrayList()
        // With no track points the method returns before any field or the eraseContext is touched.
        val drawLine = eraseArgs.partEraseTrackPoints ?: return
        var i = 0
        val size = pageShapes.size
        while (i < size) {
            val shape = pageShapes[i]
            i++

            if (shape.isEraseShape()) {
                continue
            }
            if (shape.layerId != page.layerIndex) {
                continue
            }
            var innerRegions: List<Region> = Collections.emptyList()
            // For a closed shape that keeps its fill, the interior regions are built so that a
            // track point inside the fill counts as a hit even when it is far from the outline.
            if (shape.isClosedShape() && !ShapeUtils.isIgnoreFill(shape.fillColor)) {
                innerRegions = ShapeRegionUtils.createRegionsByPaths(listOf(shape.getPath()))
            }
            var prev: TouchPoint? = null
            val pointSet: MutableSet<TouchPoint> = HashSet()
            // fastHitTest is the cheap filter, and the exact test then accepts the point within
            // the radius, or the segment from prev, or the filled interior. prev only moves on a
            // hit, so with A hit, B missed and C, the segment tested is A to C.
            drawLine.points.forEach { touchPoint ->
                if (!newErasedShapes.contains(shape) && shape.fastHitTest(touchPoint.x, touchPoint.y, eraseArgs.normalizeDrawRadius())) {
                    if (shape.hitTest(touchPoint.x, touchPoint.y, eraseArgs.normalizeDrawRadius()) ||
                            (prev?.let { shape.hitTest(it.x, it.y, touchPoint.x, touchPoint.y) } ?: false) ||
                            ShapeRegionUtils.containsPoint(innerRegions, touchPoint)) {
                        // The previous hit is added with each new one, so split receives both ends
                        // of every hit segment, and the set drops repeats.
                        pointSet.add(touchPoint)
                        prev?.let {
                            pointSet.add(it)
                        }
                        prev = touchPoint
                    }
                }
            }
            if (pointSet.isEmpty()) {
                continue
            }
            // The type is recorded before the erasability checks, so shapes that are skipped still
            // count as hit.
            eraseContext.hitTestShapeTypes.add(shape.type)
            if (!eraseContext.canErase(shape) || !shape.canErase()) {
                continue
            }
            // A non-blank split result replaces the shape with its pieces. An empty result only
            // removes the shape if the result reports it erased, and otherwise the shape stays.
            val result = shape.split(EraseBean().setErasePoints(ArrayList(pointSet)).setEraseRadius(eraseArgs.normalizeDrawRadius()))
            if (result.getSplitShapes().isNonBlank()) {
                newErasedShapes.add(shape)
                newSplitShapes.safeAddAll(result.getSplitShapes())
            } else if (result.isShapeErased()) {
                newErasedShapes.add(shape)
            }
        }
        // Shapes returned by getSplitRelationalShapes for the erased set are treated as erased too
        // and removed with them.
        newErasedShapes.addAll(getSplitRelationalShapes(newErasedShapes))
        ShapeUtils.transparentShapes(newErasedShapes)
        newSplitShapes.forEach { it.resetConnection() }
        affectedShapes.safeAddAll(newErasedShapes)
        affectedShapes.safeAddAll(newSplitShapes)
        erasedShapes = newErasedShapes
        splitShapes = newSplitShapes
        // The rectangle covers both the removed shapes and the new pieces, including those from
        // earlier passes.
        unionEraseRect(ShapeRectUtils.roundBoundingRectWithWidth(renderContext, affectedShapes))
    }

    /**
     * The pieces are added to the page before the erased shapes are removed, and the resulting
     * bean lists every added shape.
     */
    private fun commitChanges() {
        if (notePage == null) {
            return
        }
        val removeShapes: MutableList<Shape> = ArrayList()
        val addShapes: MutableList<Shape> = ArrayList()
        addShapes.addAll(splitShapes)
        removeShapes.addAll(erasedShapes)
        addShapes(addShapes)
        // Cross-page shapes are derived from the new pieces, added to the page, and also reported
        // in the bean's add list.
        val crossPageShapes = createCrossPageShapes(addShapes)
        addShapes(crossPageShapes)
        addShapes.addAll(crossPageShapes)
        val changedShapeBean = removeShapes(removeShapes)
        changedShapeBean.setAddShapeList(addShapes)
        // When nothing was added or removed, no change is recorded and no event is posted.
        if (changedShapeBean.isEmpty) {
            return
        }
        eraseContext.addChangedShapeBean(changedShapeBean)
        workBundle.noteBundle.postShapeChangedEvent(changedShapeBean)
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
