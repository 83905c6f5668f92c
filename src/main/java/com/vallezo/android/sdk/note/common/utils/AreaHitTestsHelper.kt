package com.vallezo.android.sdk.note.common.utils

import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.base.extension.expand
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.selection.SelectionType
import com.vallezo.android.sdk.note.common.shape.Shape

/**
 * Hit tests of shapes against an area drawn with the pen (a lasso, a selection rect or an area
 * eraser), all in render space: the area's points go through the render context's matrix, a
 * shape's points through its own render matrix.
 */
class AreaHitTestsHelper @JvmOverloads constructor(
    private val renderContext: RenderContext,
    private val pointList: TouchPointList,
    private val tolerance: Float,
    private val selectionType: Int = SelectionType.SMART,
) {

    /**
     * A rect selection covers the track's bounding rect; any other area is the track closed on
     * itself.
     */
    private val areaPath: Path by lazy {
        val points = if (SelectionType.isRectSelection(selectionType)) {
            PathUtils.rectToPathPointList(PointUtils.toRectTouchPointList(pointList))
        } else {
            pointList
        }.clone().apply { applyMatrix(renderContext.matrix) }
        Path().also { path ->
            points.points.forEachIndexed { index, point ->
                if (index == 0) path.moveTo(point.x, point.y) else path.lineTo(point.x, point.y)
            }
            path.close()
        }
    }

    // Grown by half the pen width, so a stroke touching the area's edge counts.
    private val areaRect: RectF by lazy {
        RectF().also { areaPath.computeBounds(it, true) }.expand(tolerance / 2)
    }

    private val areaRegion: Region by lazy { ShapeRegionUtils.createRegionByPath(areaPath, RectF(areaRect)) }

    fun inRegion(shape: Shape): Boolean = inRegion(shape, areaRegion, areaRect)

    /**
     * The shape's bounds must meet rectF first; then one of its points must lie in the region.
     */
    fun inRegion(shape: Shape, region: Region, rectF: RectF): Boolean {
        val shapeRect = ShapeRectUtils.getBoundingRect(renderContext, shape)
        if (!RectF.intersects(shapeRect, rectF)) {
            return false
        }
        return shape.intersectRegion(region, shape.getRenderMatrix(renderContext))
    }
}
