package com.vallezo.android.sdk.genericshape.erase

import android.graphics.Path
import android.graphics.RectF
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.base.extension.copy
import com.vallezo.android.sdk.base.extension.invertMatrix
import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.genericshape.Arc
import com.vallezo.android.sdk.genericshape.GeoFactory
import com.vallezo.android.sdk.genericshape.Geometry
import com.vallezo.android.sdk.genericshape.IGeometry
import com.vallezo.android.sdk.genericshape.MultiPoint
import com.vallezo.android.sdk.geometry.extension.concatTransform
import com.vallezo.android.sdk.geometry.extension.splitByPath

object UniversalShapeSplitter {

    fun parseSegmentGeometry(geometry: IGeometry, splitSegmentPointList: List<TouchPointList>,
                             index: Int): Geometry? {
        return parseSegmentGeometry(geometry, splitSegmentPointList[index])
    }

    /**
     * The geometry is cloned through a JSON round-trip, and the copy is reshaped to the segment's
     * points. Any exception returns null.
     */
    @JvmOverloads
    fun parseSegmentGeometry(geometry: IGeometry, splitSegmentPointList: TouchPointList,
                             geometryType: String? = null): Geometry? {
        return try {
            val jObject = JSONUtils.parseObject(JSONUtils.toJson(geometry))
            GeoFactory.parseGeometry(jObject, geometryType)?.apply {
                updateBySelectionPoints(splitSegmentPointList.points)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            null
        }
    }

    /**
     * Sweep is the end angle minus the start angle. For example, start 300 and end 30 give -270,
     * which positiveSweepAngle turns into 90. Reverse adds a further 360.
     */
    fun createArc(rectF: RectF, startPoint: TouchPoint, endPoint: TouchPoint,
                  reverse:Boolean = false,positiveSweepAngle:Boolean = false): Arc{
        val startSweepAngle = pointToAngle(rectF, startPoint)
        var sweepAngle = pointToAngle(rectF, endPoint) - startSweepAngle
        if (sweepAngle < 0 && positiveSweepAngle){
            sweepAngle += 360
        }
        if (reverse){
            sweepAngle += 360
        }
        return Arc(MultiPoint().apply {
            setCoordinates(
                    arrayOf(
                            floatArrayOf(rectF.left, rectF.top),
                            floatArrayOf(rectF.right, rectF.bottom),
                            floatArrayOf(startSweepAngle.toFloat(), sweepAngle.toFloat())
                    )
            )
        })
    }

    fun loadRenderPath(geometry: IGeometry): Path {
        return geometry.loadRenderPath()
    }

    /**
     * Offsets are scaled by width and height, so the ellipse maps to a circle. Halving both x and
     * y leaves atan2 unchanged. A point at the right-edge midpoint gives 0°, and the bottom-centre
     * gives 90°. The result lies in [0, 360).
     */
    fun pointToAngle(rect: RectF, point: TouchPoint): Double {
        val x = (point.x - rect.centerX()) / rect.width()
        val y = (point.y - rect.centerY()) / rect.height()
        val factor = 2f
        var angle = Math.toDegrees(kotlin.math.atan2(y / factor, x / factor).toDouble())
        if (angle < 0.0){
            angle += 360
        }
        return angle
    }

    /**
     * The given path replaces the shape's render path. Only the split shapes and the erased flag
     * are filled in, so removeShapes stays null.
     */
    fun split(geometry: IGeometry, eraseBean: EraseBean,path: Path,
              parseFunc: (IGeometry, List<TouchPointList>, Int) -> Geometry? = ::parseSegmentGeometry): SplitShapeResult {
        val splitShapeResult = SplitShapeResult()
        val splitPathResult = splitPath(geometry, eraseBean){path}
        splitShapeResult.setSplitShapes(ArrayList<Geometry>().apply {
            splitPathResult.splitSegmentList.forEachIndexed { index, _ ->
                safeAdd(parseFunc(geometry, splitPathResult.splitSegmentList, index))
            }
        })
        splitShapeResult.setShapeErased(splitPathResult.isPathErased)
        return splitShapeResult
    }

    /**
     * The shape is moved into erase coordinates with the target matrix and cut there. The pieces
     * are then mapped back by the inverse matrix, so the segments stay in the shape's own
     * coordinates.
     */
    fun splitPath(geometry: IGeometry, eraseBean: EraseBean,
                  pathFunc: (IGeometry) -> Path = ::loadRenderPath): SplitPathResult {
        val shapePath = pathFunc(geometry)
        val matrix = eraseBean.targetShapeMatrix.copy()
        // 生成擦除路径
        val erasePath = eraseBean.erasePath
        // 生成变换的目标形状path
        val targetShapePath = shapePath.concatTransform(matrix)
        val splitResult = targetShapePath
                .splitByPath(erasePath)
                .transform(matrix.invertMatrix())
        return SplitPathResult().apply {
            setSplitSegmentList(splitResult.splitTouchPointLists)
            setRemoveSegmentList(splitResult.removeTouchPointLists)
            // no remaining segments means the whole path was erased
            setPathErased(splitResult.splitSegmentList.isEmpty())
        }
    }
}
