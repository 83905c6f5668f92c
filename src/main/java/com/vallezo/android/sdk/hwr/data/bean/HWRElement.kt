/*
 * Holds one recognition result element that fastjson2 fills from JSON: its identity and label, a
 * bounding box, nested edges, words, chars and items, and flat geometry fields for circles, lines,
 * rectangles, angles and end decorations. The geometry fields are also filled through the small
 * setters, each of which only copies its arguments. The flat points array is turned into points by
 * getHWRPoints, and toString pretty-prints the whole object as JSON.
 */
package com.vallezo.android.sdk.hwr.data.bean

import android.graphics.RectF
import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.data.utils.JSONUtils

class HWRElement {
    var type: String? = null
    var kind: String? = null
    var id: String? = null
    var label: String = ""
    var children: MutableList<String>? = null

    /**
     * The JSON key is "bounding-box", not the property name; toBoundRect reads this field.
     */
    @JSONField(name = "bounding-box")
    var boundBox: HWRBoundBox? = null
    var edges: MutableList<HWREdge>? = null
    var words: MutableList<HWRWord>? = null
    var chars: MutableList<HWRChar>? = null
    var items: MutableList<HWRItem>? = null

    var candidates: MutableList<String>? = null

    // stroke array of x1,y1,x2,y2...
    var points: FloatArray? = null

    var width: Float = 0f
    var height: Float = 0f
    var x: Float = 0f
    var y: Float = 0f

    /**
     * Sets the radius r and the two radii rx and ry together, with no check that they agree.
     */
    fun setCircle(cx: Float, cy: Float, r: Float, rx: Float, ry: Float) {
        this.cx = cx
        this.cy = cy
        this.r = r
        this.rx = rx
        this.ry = ry
    }

    fun setDecorationDesc(startDecoration: String?, endDecoration: String?, p1Decoration: String?, p2Decoration: String?) {
        this.startDecoration = startDecoration
        this.endDecoration = endDecoration
        this.p1Decoration = p1Decoration
        this.p2Decoration = p2Decoration
    }
    var cx: Float = 0f
    var cy: Float = 0f
    var rx: Float = 0f
    var ry: Float = 0f
    var r: Float = 0f

    var x1: Float = 0f
    var y1: Float = 0f
    var x2: Float = 0f
    var y2: Float = 0f

    fun setLine(x1: Float, y1: Float, x2: Float, y2: Float) {
        this.x1 = x1
        this.y1 = y1
        this.x2 = x2
        this.y2 = y2
    }

    var p1Decoration: String? = null
    var p2Decoration: String? = null
    
    fun setRectangle(x: Float, y: Float, width: Float, height: Float) {
        this.x = x
        this.y = y
        this.width = width
        this.height = height
    }

    var phi: Float = 0f
    var startAngle: Float = 0f
    var sweepAngle: Float = 0f

    fun setShapeAngle(phi: Float, startAngle: Float, sweepAngle: Float) {
        this.phi = phi
        this.startAngle = startAngle
        this.sweepAngle = sweepAngle
    }

    var startDecoration: String? = null
    var endDecoration: String? = null

    /**
     * Returns an empty RectF instead of null when there is no box, so callers can use the result
     * directly.
     */
    fun toBoundRect(): RectF {
        if (boundBox == null) {
            return RectF()
        }
        return boundBox!!.toRectF()
    }

    /**
     * Pairs the flat points array into points.
     */
    fun getHWRPoints(): List<HWRPoint> {
        val result: MutableList<HWRPoint> = mutableListOf()
        if (points != null && points!!.isNotEmpty()) {
            // An odd count is rejected as a whole: the error is logged and an empty list comes
            // back, with no partial pairing. For example, 6 values give 3 points and 5 values give
            // none.
            if (points!!.size % 2 != 0) { // x,y
                Debug.e("myscript points do not appear in pairs")
                return result
            }
            var i = 0
            // Steps by two, so points[i] is x and points[i + 1] is y; the even-size check above
            // keeps i + 1 in range.
            while (i < points!!.size) {
                val x = points!![i]
                val y = points!![i + 1]
                result.add(HWRPoint(x, y))

                i += 2
            }
        }
        return result
    }

    override fun toString(): String {
        return JSONUtils.toPrettyJson(this)
    }
}
