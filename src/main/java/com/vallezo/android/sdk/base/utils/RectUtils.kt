package com.vallezo.android.sdk.base.utils

import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import kotlin.math.ceil
import kotlin.math.floor

/**
 * Helpers over android.graphics rects: unions, intersection tests, scaling, rounding and
 * splitting a rect around regions.
 */
object RectUtils {

    /** A 1 x 1 rect at the origin, for giving an empty rect some size in a union. */
    @JvmField
    val SMALLEST_RECT = RectF(0f, 0f, 1f, 1f)

    /** The union of the rects; an empty rect for none. */
    @JvmStatic
    fun union(rects: Collection<RectF>?): RectF {
        val result = RectF()
        rects?.forEach { union(result, it) }
        return result
    }

    /** Adds every rect to [target] in place; an empty target takes the first rect as it is. */
    @JvmStatic
    fun union(target: RectF, rects: Collection<RectF>) {
        rects.forEach { union(target, it) }
    }

    private fun union(target: RectF, rect: RectF) {
        if (target.isEmpty && target.left == 0f && target.top == 0f && target.right == 0f && target.bottom == 0f) {
            target.set(rect)
        } else {
            target.union(rect)
        }
    }

    @JvmStatic
    fun boundingRect(rects: Collection<RectF>?): RectF = union(rects)

    @JvmStatic
    fun isNullOrEmpty(rect: RectF?): Boolean = rect == null || rect.isEmpty

    @JvmStatic
    fun isNullOrEmpty(rect: Rect?): Boolean = rect == null || rect.isEmpty

    /** True when the rect has a positive width or height. */
    @JvmStatic
    fun isNotBlank(rect: RectF?): Boolean = rect != null && (rect.width() > 0 || rect.height() > 0)

    /** True when the rects overlap or touch. */
    @JvmStatic
    fun isIntersect(a: RectF, b: RectF): Boolean =
        a.left <= b.right && b.left <= a.right && a.top <= b.bottom && b.top <= a.bottom

    /** True when the rects share some area. */
    @JvmStatic
    fun intersects(a: RectF, b: RectF): Boolean = RectF.intersects(a, b)

    @JvmStatic
    fun contains(outer: RectF, inner: RectF): Boolean = outer.contains(inner)

    @JvmStatic
    fun translate(rect: RectF, dx: Float, dy: Float) {
        rect.offset(dx, dy)
    }

    @JvmStatic
    fun translate(rect: Rect, dx: Int, dy: Int) {
        rect.offset(dx, dy)
    }

    /** Scales all four edges about the origin. */
    @JvmStatic
    fun scale(rect: RectF, sx: Float, sy: Float) {
        rect.set(rect.left * sx, rect.top * sy, rect.right * sx, rect.bottom * sy)
    }

    /** How far the left edge moves when the rect is scaled by sx about its centre. */
    @JvmStatic
    fun getDistanceXAfterScale(rect: RectF, sx: Float): Float = rect.width() * (sx - 1f) / 2f

    @JvmStatic
    fun getDistanceYAfterScale(rect: RectF, sy: Float): Float = rect.height() * (sy - 1f) / 2f

    @JvmStatic
    fun toRectF(rect: Rect): RectF = RectF(rect)

    @JvmStatic
    fun toRectByFloor(rect: RectF?): Rect? = rect?.let {
        Rect(floor(it.left).toInt(), floor(it.top).toInt(), floor(it.right).toInt(), floor(it.bottom).toInt())
    }

    @JvmStatic
    fun toRectByCeil(rect: RectF?): Rect? = rect?.let {
        Rect(ceil(it.left).toInt(), ceil(it.top).toInt(), ceil(it.right).toInt(), ceil(it.bottom).toInt())
    }

    /** The rect grown outwards to whole pixels. */
    @JvmStatic
    fun roundExpandRectF(rect: RectF): RectF =
        RectF(floor(rect.left), floor(rect.top), ceil(rect.right), ceil(rect.bottom))

    /**
     * Merges rects that overlap or touch, repeatedly, until none of the results do.
     */
    @JvmStatic
    fun mergeAdjacentRectangles(rects: List<RectF>): List<RectF> {
        val result = rects.map { RectF(it) }.toMutableList()
        var merged = true
        while (merged) {
            merged = false
            loop@ for (i in result.indices) {
                for (j in i + 1 until result.size) {
                    if (isIntersect(result[i], result[j])) {
                        result[i].union(result[j])
                        result.removeAt(j)
                        merged = true
                        break@loop
                    }
                }
            }
        }
        return result
    }

    /**
     * The parts of [rect] outside every region, as horizontal bands between the regions' tops and
     * bottoms, each band cut into the spans no region covers.
     */
    @JvmStatic
    fun cutRectByExcludingRegions(rect: RectF, regions: List<RectF>): List<RectF> {
        val inside = regions.mapNotNull { region ->
            RectF(region).takeIf { it.intersect(rect) }
        }
        if (inside.isEmpty()) return listOf(RectF(rect))
        val ys = (inside.flatMap { listOf(it.top, it.bottom) } + listOf(rect.top, rect.bottom)).distinct().sorted()
        val result = ArrayList<RectF>()
        for (k in 0 until ys.size - 1) {
            val top = ys[k]
            val bottom = ys[k + 1]
            if (bottom <= top) continue
            val covering = inside.filter { it.top < bottom && it.bottom > top }.sortedBy { it.left }
            var x = rect.left
            for (c in covering) {
                if (c.left > x) result.add(RectF(x, top, c.left, bottom))
                x = maxOf(x, c.right)
            }
            if (x < rect.right) result.add(RectF(x, top, rect.right, bottom))
        }
        return result
    }

    /**
     * The offset, cut so that a box of width x height at (oldX, oldY) moved by it stays inside
     * limitRect.
     */
    @JvmStatic
    fun limitOffsetInLimitRect(limitRect: RectF, oldX: Float, oldY: Float, width: Int, height: Int, offset: PointF): PointF {
        val minDx = limitRect.left - oldX
        val maxDx = limitRect.right - width - oldX
        val minDy = limitRect.top - oldY
        val maxDy = limitRect.bottom - height - oldY
        val dx = if (maxDx < minDx) minDx else offset.x.coerceIn(minDx, maxDx)
        val dy = if (maxDy < minDy) minDy else offset.y.coerceIn(minDy, maxDy)
        return PointF(dx, dy)
    }
}
