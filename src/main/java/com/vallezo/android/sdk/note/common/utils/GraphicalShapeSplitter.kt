/*
 * Splits a shape against an eraser into kept pieces and erased pieces. split drives the work.
 * splitPath samples the shape's path, and splitPathSegments groups those samples into kept runs
 * and erased runs. ShapeCopyUtils then turns the runs into new shapes. For filled closed shapes
 * that the path pass did not fully erase, splitByRegion splits again, using a shape rebuilt from
 * the path's region rectangles. The EraseBean decides each hit, and its isCutShape flag decides
 * whether erased pieces are also returned as shapes.
 */
package com.vallezo.android.sdk.note.common.utils

import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.Rect
import android.graphics.RegionIterator

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.base.extension.addAll
import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.note.common.data.erase.EraseBean
import com.vallezo.android.sdk.note.common.data.shape.SplitShapeResult
import com.vallezo.android.sdk.note.common.data.split.SplitPathResult
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeRenders

object GraphicalShapeSplitter {

    /**
     * 基于路径区域的拆分，主要针对圆形，矩形
     */
    fun splitByRegion(shape: Shape, eraseBean: EraseBean): SplitShapeResult? {
        //TODO 当前只有针对closeShape，才进行region Split的方式
        val path = shape.getPath()
        if (path.isEmpty) {
            return null;
        }
        //移除逻辑直接根据区域的点，同一些非闭合图形一样，进行拆分移除算法
        val region = RegionIterator(ShapeRegionUtils.createRegionByPath(path))
        val rect = Rect()
        val touchPointList = TouchPointList()
        // Each region rectangle adds its top-left and bottom-right corners, so a region of n
        // rectangles gives 2n points and an empty region gives none.
        while (region.next(rect)) {
            touchPointList.add(TouchPoint(rect.left, rect.top))
            touchPointList.add(TouchPoint(rect.right, rect.bottom))
        }
        if (touchPointList.size() < 2) {
            return null
        }
        // The corner points become a clone of the shape with type 37, which is then split by its
        // own split method.
        val newShape = ShapeCopyUtils.cloneNewShape(touchPointList, shape, 37) ?: return null
        // An identity matrix makes the clone's points be used as given, and its bounds are
        // recomputed from them before splitting.
        newShape.shapeMatrix = Matrix()
        newShape.updateShapeRect()
        return newShape.split(eraseBean)
    }

    fun splitPath(shape: Shape, eraseBean: EraseBean): SplitPathResult {
        // Both segment lists start empty so callers can read them even when the path is empty.
        val splitResult = SplitPathResult()
        splitResult.setSplitSegmentList(arrayListOf())
        splitResult.setRemoveSegmentList(arrayListOf())
        val path = shape.getPath()
        if (path.isEmpty) {
            return splitResult
        }
        //region split 的路径需要添加到之后需要过滤的列表
        val notHitTestPathList: MutableList<Path> = arrayListOf()
        val result = splitPathSegments(shape, eraseBean, path)
        var pathErased = result.isPathErased()
        // Kept runs mean the shape survives in pieces, so erased is cleared; no kept runs but an
        // erased verdict marks the shape as erased.
        if (result.splitSegmentList.isNonBlank()) {
            splitResult.splitSegmentList.addAll(result.splitSegmentList)
            splitResult.removeSegmentList.addAll(result.removeSegmentList)
            notHitTestPathList.add(path)
            pathErased = false
        } //如果path已经无拆分的segment可用，但是判定已移除，则将原始path加入列表，表示有移除
        else if (result.isPathErased()) {
            pathErased = true
            notHitTestPathList.add(path)
        }
        // Nothing was kept and nothing was judged erased, so the result goes back with empty
        // lists.
        if (notHitTestPathList.isEmpty()) {
            return splitResult
        }
        if (pathErased && splitResult.splitSegmentList.isNotEmpty()) {
            pathErased = false
        }
        splitResult.setPathErased(pathErased)
        return splitResult
    }

    /**
     * Walks the path in steps of 2 length units and tests each sampled point, together with the
     * previous one, against the eraser. Consecutive hit points form one erased run and consecutive
     * missed points form one kept run. Switching state starts a fresh list. For a path of length
     * 10 sampled at 0, 2, 4, 6 and 8 with hits only at 4 and 6, the kept runs are {0, 2} and {8}
     * and the erased run is {4, 6}.
     */
    fun splitPathSegments(shape: Shape, eraseBean: EraseBean, path: Path): SplitPathResult {
        val splitResult = SplitPathResult()
        val pathMeasure = PathMeasure(path, false)
        val coords = FloatArray(2)
        //用于分割路径的测量点
        val splitSegments: MutableList<TouchPointList> = mutableListOf()
        //剥离出来被擦除的路径
        val removeSegments: MutableList<TouchPointList> = mutableListOf()
        splitResult.setRemoveSegmentList(removeSegments)
        splitResult.setSplitSegmentList(splitSegments)
        var isSplitSegment = false
        var muleRemoveSegments = TouchPointList()
        var muleSplitSegments = TouchPointList()
        //TODO 默认从闭合图形的index0点开始
        val length = pathMeasure.length
        // 测量路径上的点
        var beforePoint: TouchPoint? = null
        var distance = 0f
        while (distance < length) {
            // 获取当前点的坐标和切线方向（返回是否成功）
            val isPosition = pathMeasure.getPosTan(distance, coords, null)
            if (isPosition) {
                val currentPoint = PointUtils.createTouchPoint(coords[0], coords[1])
                if (eraseBean.isPointHitTest(beforePoint, currentPoint)) {
                    muleRemoveSegments.add(currentPoint)
                    // A run is added once, when it gets its first point; its later points go into
                    // the same list already held there.
                    if (!removeSegments.contains(muleRemoveSegments)) {
                        removeSegments.add(muleRemoveSegments)
                    }
                    if (muleSplitSegments.size() > 0) {
                        muleSplitSegments = TouchPointList()
                    }
                } else {
                    if (muleRemoveSegments.size() > 0) {
                        muleRemoveSegments = TouchPointList()
                    }
                    // 末尾的点未被擦除时，闭合图形首尾片段需要合并
                    if (distance >= length - 2) {
                        isSplitSegment = true
                    }
                    muleSplitSegments.add(currentPoint)
                    if (!splitSegments.contains(muleSplitSegments)) {
                        splitSegments.add(muleSplitSegments)
                    }
                }
                beforePoint = currentPoint;
            } else {
                Debug.d(GraphicalShapeSplitter::class.java, "null point")
            }
            distance += 2
        }
        // On a closed shape the path's end meets its start, so a kept end run is joined in front
        // of the first run: in the example above, {8} and {0, 2} become {8, 0, 2}.
        if (shape.isClosedShape() && splitSegments.size >= 2) {
            if (isSplitSegment) {
                val last = splitSegments.removeAt(splitSegments.size - 1)
                splitSegments.first().points.addAll(0, last.points)
            }
        }
        // A zero-length path gives no samples, so the shape's own points decide whether it counts
        // as erased.
        if (length <= 0 && eraseBean.isAllPointHitTest(shape.points.points)) {
            //认为已经移除
            splitResult.setPathErased(true)
        }
        if (removeSegments.isEmpty()) {
            return splitResult
        }

        // Hits with no kept run left mean the whole path was erased.
        if (splitSegments.isEmpty()) {
            splitResult.setPathErased(true)
        }
        return splitResult
    }

    /**
     * Runs from the path pass become shapes of shapeType; erased pieces are kept as shapes only
     * when the eraser cuts.
     */
    fun split(shape: Shape, eraseBean: EraseBean, shapeType: Int = 36): SplitShapeResult {
        val splitShapeResult = SplitShapeResult()
        //1、先针对path进行拆分判定，存在两种可能：
        //2、如果无法执行segment shape 拆分，则采用region + region path 方式进行移除判定
        val splitPathResult = splitPath(shape, eraseBean)
        val splitShapes =
            ShapeCopyUtils.cloneNewShapesAndRestMatrix(splitPathResult.splitSegmentList, shape, shapeType).toMutableList()
        val removeShapes = arrayListOf<Shape>()

        if (eraseBean.isCutShape) {
            removeShapes.addAll(ShapeCopyUtils.cloneNewShapesAndRestMatrix(splitPathResult.removeSegmentList, shape, shapeType))
        }
        //优化判定逻辑
        if (shape.isClosedShape() && !ShapeRenders.isIgnoreFill(shape) && !splitPathResult.isPathErased()) {
            val result = splitByRegion(shape, eraseBean)
            if (result != null && result.isErased()) {
                splitShapes.addAll(result.splitShapes)
                removeShapes.addAll(result.removeShapes)
            } else {
                return splitShapeResult
            }
        }
        splitShapeResult.splitShapes = splitShapes;
        splitShapeResult.shapeErased = splitPathResult.isPathErased()
        splitShapeResult.removeShapes = removeShapes
        splitPathResult.notHitTestPaths.forEach {
            splitShapes.safeAdd(ShapeSplitUtils.savePathToShape(shape, it, shapeType))
        }
        return splitShapeResult
    }
}
