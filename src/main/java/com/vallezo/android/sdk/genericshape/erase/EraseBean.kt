/*
 * Describes one erase stroke: its touch points, a radius, an area-erase flag and a matrix mapping
 * the target shape into the stroke's space. The setters return the instance so calls can be
 * chained.
 */
package com.vallezo.android.sdk.genericshape.erase

import android.graphics.Matrix
import android.graphics.Path
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.extension.asPath
import com.vallezo.android.sdk.geometry.extension.concat
import com.vallezo.android.sdk.geometry.extension.createHitTestPath
import com.vallezo.android.sdk.geometry.extension.getFillStrokePath
import org.apache.commons.lang3.math.NumberUtils

class EraseBean {
    var erasePoints: List<TouchPoint>? = null
        private set
    var eraseRadius = NumberUtils.FLOAT_ONE
        private set
    var isAreaErase = false
    var targetShapeMatrix: Matrix? = null
        private set

    fun setErasePoints(erasePoints: List<TouchPoint>?):EraseBean{
        this.erasePoints = erasePoints
        return this
    }

    fun setEraseRadius(eraseRadius: Float):EraseBean{
        this.eraseRadius = eraseRadius
        return this
    }

    fun setTargetShapeMatrix(shapeMatrix: Matrix?): EraseBean {
        targetShapeMatrix = shapeMatrix
        return this
    }

    /**
     * Rebuilt on every read. In area mode the points are closed into one path and outlined by
     * getFillStrokePath; otherwise each point becomes a hit-test path of eraseRadius and all of
     * them are concatenated. Null points yield an empty Path.
     */
    val erasePath: Path
        get() = erasePoints?.let {
            if (isAreaErase){
                it.asPath(true).getFillStrokePath(0f, true)
            } else {
                concat(*it.map {
                    it.createHitTestPath(eraseRadius)
                }.toTypedArray())
            }
        } ?: Path()


}
