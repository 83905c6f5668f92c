/*
 * Rebuilds a shape from an arbitrary Path by sampling points along it and putting them into a
 * clone of a given shape.
 */
package com.vallezo.android.sdk.note.common.utils

import android.graphics.Path
import android.graphics.PathMeasure

import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.note.common.shape.Shape

object ShapeSplitUtils {

    /**
     * 路径转为图形
     */
    @Throws(CloneNotSupportedException::class)
    fun savePathToShape(shape: Shape, path: Path?, @Shape.ShapeDef shapeType:Int = 36): Shape? {
        // Samples every 1 unit of length starting at 0, so a length of 3.5 gives points at 0, 1, 2
        // and 3 and the end point itself is not added; failed samples are only logged.
        val pathMeasure = PathMeasure(path, false)
        val temp = FloatArray(2)
        val length = pathMeasure.length
        val touchPointList = TouchPointList()
        var i = 0f
        while (i < length) {
            if (pathMeasure.getPosTan(i, temp, null)) {
                touchPointList.add(PointUtils.createTouchPoint(temp[0], temp[1]))
            } else {
                Debug.d(ShapeUtils::class.java, "null point")
            }
            i += 1f
        }
        // Fewer than two samples, as with any path shorter than 1 unit, yields null instead of a
        // clone.
        if (touchPointList.size <= 1) {
            return null
        }
        // The clone's copied points are cleared so it holds only the sampled ones.
        val shapeClone = ShapeCopyUtils.cloneNewShape(shape, shapeType)
        shapeClone.points.clear()
        shapeClone.addPoints(touchPointList)
        return shapeClone
    }
}
