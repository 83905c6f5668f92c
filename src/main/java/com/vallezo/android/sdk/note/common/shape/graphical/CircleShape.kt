/*
 * Represents an ellipse whose bounding box has the down and current points as opposite corners,
 * mapped through shapeMatrix when one is set. getPath builds the outline, and hitTestPoints
 * samples it to compare with a list of stroke points. hitTest checks a single touch circle against
 * an ellipse rebuilt from the mapped corners, and tests a segment instead when that box has
 * collapsed. PDF export goes through the companion builder.
 */
package com.vallezo.android.sdk.note.common.shape.graphical

import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.graphics.Region

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.neopdf.PdfShapeInfo
import com.vallezo.android.sdk.note.common.pdf.EmbedShapeBean
import com.vallezo.android.sdk.note.common.utils.HitTestUtils
import com.vallezo.android.sdk.note.common.utils.PdfShapeConvertUtils
import com.vallezo.android.sdk.note.common.utils.ShapeRegionUtils

import kotlin.math.abs

class CircleShape : GraphicalShape() {

    /**
     * Backing value for type; it starts at 0.
     */
    private var shapeType = 0

    override var type: Int

        get() = shapeType

        set(value) {

            shapeType = value

        }

    /**
     * Samples the mapped outline once per unit of length. For each stroke point, it returns true
     * when any sample lies inside a disc of the given radius around that point. It also returns
     * true when the segment from the previous stroke point to this one crosses a segment between
     * consecutive samples. Example: a circle of radius 100 has a length of about 628, so about 628
     * samples are checked for each stroke point.
     */
    override fun hitTestPoints(pointList: TouchPointList, radius: Float): Boolean {
        val path = getPath()
        val pathMeasure = PathMeasure(path, false)
        // 在 圆形上 每个像素 找点
        val pathLen = pathMeasure.length
        val pos = FloatArray(2)
        val tmpPointList: MutableList<TouchPoint> = ArrayList()
        var distance = 0f
        while (distance < pathLen) {
            // getPosTan returns false when no position can be read, and that sample is skipped.
            val currentPointMatrix = pathMeasure.getPosTan(distance, pos, null)
            if (currentPointMatrix) {
                tmpPointList.add(TouchPoint(pos[0], pos[1]))
            }
            distance += 1f
        }
        var start: TouchPoint? = null
        var end: TouchPoint? = null
        for (shapePoint in pointList.points) {
            // 以笔迹点为圆心、radius 为半径的触控包围盒
            val pointPath = Path()
            pointPath.addOval(
                RectF(
                    shapePoint.x - radius,
                    shapePoint.y - radius,
                    shapePoint.x + radius,
                    shapePoint.y + radius
                ),
                Path.Direction.CW
            )
            val pointRegion: Region = ShapeRegionUtils.createRegionByPath(pointPath)
            for (pPoint in tmpPointList) {
                // 遍历 圆上面 每个点 找找看有没有触控包围盒 如果有说明当前圆形上面这个点 和 笔迹圆形上面任意点能圈选上
                if (pointRegion.contains(pPoint.x.toInt(), pPoint.y.toInt())) {
                    return true
                }
                // 检查笔迹相邻两点的连线与圆上相邻两点的连线是否相交
                if (start != null && end != null) {
                    val hitFlag =
                        HitTestUtils.hitTestLine(
                            shapePoint.x, shapePoint.y,
                            start.x, start.y,
                            pPoint.x, pPoint.y,
                            end.x, end.y
                        )
                    if (hitFlag) {
                        return true
                    }
                }
                // end is not reset between stroke points, so the first sample in a later pass is
                // paired with the last sample of the pass before.
                end = pPoint
            }
            start = shapePoint
        }
        return false
    }

    override fun isClosedShape(): Boolean {
        return true
    }

    /**
     * The oval is inscribed in the rectangle that has downPoint and currentPoint as opposite
     * corners, then mapped through shapeMatrix when one is set.
     */
    override fun getPath(): Path {
        val left = downPoint.x
        val top = downPoint.y
        val right = currentPoint.x
        val bottom = currentPoint.y
        val rectF = RectF(left, top, right, bottom)
        val path = Path()
        path.addOval(rectF, Path.Direction.CW)
        shapeMatrix?.let { path.transform(it) }
        return path
    }

    /**
     * Only the two corners are mapped. The ellipse is rebuilt as axis-aligned from the mapped box;
     * for example, mapped corners (0,0) and (100,50) give a center of (50,25) and half axes of 50
     * and 25.
     */
    override fun hitTest(x: Float, y: Float, radius: Float): Boolean {
        // 按椭圆做命中测试
        // 左上
        val left = downPoint.x
        val top = downPoint.y
        // 右下
        val right = currentPoint.x
        val bottom = currentPoint.y
        val rect = floatArrayOf(left, top, right, bottom)
        shapeMatrix?.mapPoints(rect)

        val rect2Left = rect[0]
        val rect2Top = rect[1]
        val rect2Right = rect[2]
        val rect2Bottom = rect[3]
        // 这个只有画了一条线的情况下
        if (abs(rect2Left - rect2Right) < EPSILON || abs(rect2Top - rect2Bottom) < EPSILON) {
            val hitFlag =
                HitTestUtils.hitTestLine(
                    rect2Left,
                    rect2Top,
                    rect2Right,
                    rect2Bottom,
                    x,
                    y,
                    radius
                )
            return hitFlag
        }
        val rectCenterX = (rect2Left + rect2Right) / 2
        val rectCenterY = (rect2Top + rect2Bottom) / 2
        val rectHalfWidth = abs(rect2Right - rect2Left) / 2
        val rectHalfHeight = abs(rect2Bottom - rect2Top) / 2
        if (HitTestUtils.circleEllipseHitTest(
                x,
                y,
                radius,
                rectCenterX.toDouble(),
                rectCenterY.toDouble(),
                rectHalfWidth.toDouble(),
                rectHalfHeight.toDouble()
            )
        ) {
            return true
        }
        return false
    }

    override fun toPdfShape(embedShapeBean: EmbedShapeBean): PdfShapeInfo {
        return createPdfShape(embedShapeBean)
    }

    companion object {
        /**
         * Tolerance in mapped coordinates below which a side of the box counts as zero.
         */
        const val EPSILON: Float = 0.01f

        /**
         * Used by toPdfShape. After the common initialisation, it copies the transform matrix and
         * the fill bitmap onto the circle shape info.
         */
        fun createPdfShape(embedShapeBean: EmbedShapeBean): PdfShapeInfo {
            val info = PdfShapeConvertUtils.initPdfShape(PdfShapeInfo.createCircleShape(), embedShapeBean)
            PdfShapeConvertUtils.setTransformMatrix(info, embedShapeBean)
            PdfShapeConvertUtils.setGraphicalFillBitmap(info, embedShapeBean)
            return info
        }
    }
}
