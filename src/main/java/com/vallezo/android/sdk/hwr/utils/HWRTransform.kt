/*
 * Holds a 2D affine transform as six doubles and applies it in place to points, point arrays,
 * bound boxes and rectangles. A point maps to x' = x*xx + y*yx + tx and y' = x*xy + y*yy + ty, cut
 * to float. Rectangles and boxes are mapped through their top-left and bottom-right corners only.
 * With the no-argument constructor every field is zero, so every point maps to the origin.
 */
package com.vallezo.android.sdk.hwr.utils

import android.graphics.RectF

import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.hwr.data.bean.HWRBoundBox
import com.vallezo.android.sdk.hwr.data.bean.HWRPoint

class HWRTransform() {

    //变换矩阵
    var xx: Double = 0.0
    var yx: Double = 0.0
    var tx: Double = 0.0
    var xy: Double = 0.0
    var yy: Double = 0.0
    var ty: Double = 0.0

    constructor(
        xx: Double,
        yx: Double,
        tx: Double,
        xy: Double,
        yy: Double,
        ty: Double
    ) : this() {
        this.xx = xx
        this.yx = yx
        this.tx = tx
        this.xy = xy
        this.yy = yy
        this.ty = ty
    }

    fun transform(p: HWRPoint) {
        val newX = (p.x * xx + p.y * yx + tx).toFloat()
        val newY = (p.x * xy + p.y * yy + ty).toFloat()
        p.x = newX
        p.y = newY
    }

    fun transform(points: Array<HWRPoint>) {
        transform(points, 0, points.size)
    }

    /**
     * offset + count must stay within the array, or indexing throws.
     */
    fun transform(points: Array<HWRPoint>, offset: Int, count: Int) {
        for (i in 0 until count) transform(points[offset + i])
    }

    fun transform(boundBox: HWRBoundBox) {
        // The corners are not reordered, so xx = -1 turns a box with x = 0 and width 10 into x = 0
        // and width -10.
        val r = RectF(boundBox.x, boundBox.y, boundBox.x + boundBox.width, boundBox.y + boundBox.height)
        transform(r)
        boundBox.x = r.left
        boundBox.y = r.top
        boundBox.width = r.width()
        boundBox.height = r.height()
    }

    fun transform(rectF: RectF) {
        // transform the left-top and right-bottom corners
        val p0 = HWRPoint(rectF.left, rectF.top)
        val p1 = HWRPoint(rectF.right, rectF.bottom)
        transform(p0)
        transform(p1)
        // Kotlin's indexed assignment calls RectF.set(left, top, right, bottom).
        rectF[p0.x, p0.y, p1.x] = p1.y
    }

    override fun toString(): String {
        return JSONUtils.toPrettyJson(this)
    }

    /**
     * Treats the point as a size: x is scaled by xx and y by yy, with no translation or cross
     * terms.
     */
    fun transformRadius(hwrPoint: HWRPoint) {
        hwrPoint.x *= xx.toFloat()
        hwrPoint.y *= yy.toFloat()
    }
}
