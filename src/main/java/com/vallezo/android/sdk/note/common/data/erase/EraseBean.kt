/*
 * Describes one eraser input, either a closed erase shape or touch points with a radius, and tests
 * whether stroke points fall under it. setTargetShapeMatrix inverts the current erasePoints
 * through the matrix, so it only changes points that were set before it. isPointHitTest maps every
 * point through the matrix. Erase points, when present, take precedence in hit testing, while
 * getErasePath prefers eraseShape.
 */
package com.vallezo.android.sdk.note.common.data.erase

import android.graphics.Matrix
import android.graphics.Path
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.geometry.extension.asPath
import com.vallezo.android.sdk.geometry.extension.concat
import com.vallezo.android.sdk.geometry.extension.createHitTestPath
import com.vallezo.android.sdk.geometry.extension.getFillStrokePath
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.utils.HitTestUtils
import com.vallezo.android.sdk.note.common.utils.PointUtils
import org.apache.commons.lang3.math.NumberUtils

class EraseBean {
    var eraseShape: Shape? = null
        private set
    var erasePoints: MutableList<TouchPoint>? = null
        private set
    var isCutShape = false
        private set
    @get:JvmName("targetShapeMatrixProperty") @set:JvmName("setTargetShapeMatrixProperty") var targetShapeMatrix: Matrix? = null
    var eraseRadius: Float = NumberUtils.FLOAT_ONE
        private set

    /**
     * Works on a copy, so the caller's point is untouched. Null in gives null out, and a null or
     * empty matrix leaves the copy where it was.
     */
    private fun transformPoint(point: TouchPoint?): TouchPoint? {
        return point?.copy()?.apply {
            if (!targetShapeMatrix.isNullOrEmpty()) {
                this.applyMatrix(targetShapeMatrix)
            }
        }
    }

    /**
     * With an erase shape, its points form one closed filled path. Otherwise each erase point adds
     * a hit-test path of eraseRadius and the paths are concatenated.
     */
    fun getErasePath(): Path {
        eraseShape?.let {
            return it.points?.points.orEmpty().asPath(closed = true).getFillStrokePath(0.0f, fillPath = true)
        }
        return concat(*erasePoints.orEmpty().map { it.createHitTestPath(eraseRadius) }.toTypedArray())
    }

    /**
     * Each point is tested as a segment from the previous point. The first point is paired with
     * itself. An empty list returns false.
     */
    fun isAllPointHitTest(points: List<TouchPoint>): Boolean {
        var last = points.firstOrNull() ?: return false
        points.forEach {
            if (!isPointHitTest(last, it)) {
                return false
            }
            last = it
        }
        return true
    }

    /**
     * For each erase point with a previous stroke point, the stroke segment is tested against the
     * segment from the previous erase point, then against a circle of eraseRadius. Without a
     * previous stroke point, only whether pt lies in that circle is checked.
     */
    fun isPointHitTest(lastPoint: TouchPoint?, currentPoint: TouchPoint): Boolean {
        val pt = transformPoint(currentPoint) ?: return false
        var lastPt: TouchPoint? = transformPoint(lastPoint)
        if (erasePoints.isNonBlank()) {
            var lastEraseTouch: TouchPoint? = null
            erasePoints!!.forEach { eraseTouchPoint ->
                val eraseTouchPt = transformPoint(eraseTouchPoint) ?: return@forEach
                if (lastPt != null) {
                    if (lastEraseTouch != null && HitTestUtils.hitTestLine(lastPt!!.x, lastPt!!.y, pt.x, pt.y, lastEraseTouch!!.x, lastEraseTouch!!.y, eraseTouchPt.x, eraseTouchPt.y)) {
                        return true
                    }
                    if (HitTestUtils.hitTest(lastPt!!.x, lastPt!!.y, pt.x, pt.y, eraseTouchPt.x, eraseTouchPt.y, eraseRadius)) {
                        return true
                    }
                } else if (PointUtils.isPointInsideCircle(pt.x, pt.y,  eraseTouchPt.x, eraseTouchPt.y, eraseRadius)) {
                    return true
                }
                lastEraseTouch = eraseTouchPt
            }
            return false
        }
        // Reached only when erasePoints is blank. No erase shape means no hit.
        return eraseShape?.hitTest(pt.x, pt.y, NumberUtils.FLOAT_ONE) ?: false
    }

    fun setCutShape(cutShape: Boolean): EraseBean {
        this.isCutShape = cutShape
        return this
    }

    fun setErasePoints(erasePoints: MutableList<TouchPoint>?): EraseBean {
        this.erasePoints = erasePoints
        return this
    }

    fun setEraseRadius(eraseRadius: Float): EraseBean {
        this.eraseRadius = eraseRadius
        return this
    }

    fun setEraseShape(eraseShape: Shape?): EraseBean {
        this.eraseShape = eraseShape
        return this
    }

    fun setTargetShapeMatrix(targetShapeMatrix: Matrix?): EraseBean {
        this.targetShapeMatrix = targetShapeMatrix
        // map the erase points into the target shape's coordinate space
        if (erasePoints.isNonBlank() && !targetShapeMatrix.isNullOrEmpty()) {
            for (index in erasePoints!!.indices) {
                // Builds a new TouchPoint from each entry and writes it back, replacing the list's
                // entries.
                val pt = TouchPoint(erasePoints!![index])
                pt.invertMatrix(targetShapeMatrix)
                erasePoints!![index] = pt
            }
        }
        return this
    }
}
