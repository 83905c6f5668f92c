@file:OptIn(ExperimentalContracts::class)

package com.vallezo.android.sdk.base.extension

import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.data.SizeF
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The largest bitmap side, in pixels, that is safe to allocate for a drawing.
 */
val BITMAP_SAFE_SIZE = android.util.Size(4096, 4096)

/**
 * A rect smaller than this, in pixels, shows nothing on the screen.
 */
private const val MIN_SCREEN_SIZE = 1f

/**
 * A rect smaller than this, in document units, holds nothing.
 */
private const val MIN_DOCUMENT_SIZE = 0.001f

fun RectF?.isNullOrEmpty(): Boolean {
    contract { returns(false) implies (this@isNullOrEmpty != null) }
    return this == null || this.isEmpty
}

fun Rect?.isNullOrEmpty(): Boolean {
    contract { returns(false) implies (this@isNullOrEmpty != null) }
    return this == null || this.isEmpty
}

@JvmName("isNullOrEmptyOf")
fun isNullOrEmpty(rect: RectF?): Boolean {
    contract { returns(false) implies (rect != null) }
    return rect == null || rect.isEmpty
}

/**
 * The rect itself, or a new empty one for null.
 */
fun RectF?.orEmpty(): RectF = this ?: RectF()

/**
 * Grows the rect by dx on the left and right and dy on the top and bottom, in place; negative
 * values shrink it.
 */
fun RectF.expand(dx: Float, dy: Float): RectF {
    inset(-dx, -dy)
    return this
}

fun RectF.expand(d: Float): RectF = expand(d, d)

@JvmName("expandOf")
fun expand(rect: RectF, dx: Float, dy: Float): RectF = rect.expand(dx, dy)

@JvmName("expandOf")
fun expand(rect: RectF, d: Float): RectF = rect.expand(d)

fun Rect.expand(dx: Int, dy: Int): Rect {
    inset(-dx, -dy)
    return this
}

fun Rect.expand(d: Int): Rect = expand(d, d)

/**
 * Shrinks the rect by d on every side, in place.
 */
fun RectF.inset(d: Float): RectF {
    inset(d, d)
    return this
}

/**
 * Shrinks the rect, in place, by a margin on each side: margins.left off the left edge,
 * margins.top off the top, and so on.
 */
fun RectF.inset(margins: RectF): RectF {
    left += margins.left
    top += margins.top
    right -= margins.right
    bottom -= margins.bottom
    return this
}

fun RectF.copyAndOffset(dx: Float, dy: Float): RectF = RectF(this).also { it.offset(dx, dy) }

fun RectF.isNaN(): Boolean = left.isNaN() || top.isNaN() || right.isNaN() || bottom.isNaN()

/**
 * The overlap of the two rects as a new rect; null when they do not overlap.
 */
fun RectF.intersectRectF(other: RectF): RectF? {
    val result = RectF(this)
    return if (result.intersect(other)) result else null
}

@JvmName("intersectRectFOf")
fun intersectRectF(first: RectF, second: RectF): RectF? = first.intersectRectF(second)

fun RectF.area(): Float = width() * height()

fun Rect.area(): Int = width() * height()

fun Rect.toRectF(): RectF = RectF(this)

/** The smallest whole-pixel rect holding this one (RectF.roundOut). */
fun RectF.toRect(): Rect = Rect().also { roundOut(it) }

fun RectF.shorterSize(): Float = min(width(), height())

fun RectF.longerSize(): Float = max(width(), height())

fun RectF.roundWidth(): Int = right.roundToInt() - left.roundToInt()

fun RectF.roundHeight(): Int = bottom.roundToInt() - top.roundToInt()

/**
 * A rect at the origin with the rounded size of this one.
 */
fun RectF.toZeroOriginRoundRectF(): RectF = RectF(0f, 0f, roundWidth().toFloat(), roundHeight().toFloat())

fun RectF.toSize(): Size = Size(width().roundToInt(), height().roundToInt())

fun RectF.toSizeF(): SizeF = SizeF(width(), height())

/**
 * The rect rounded to whole pixels; an empty rect for null.
 */
fun RectF?.toRectNonNull(): Rect = Rect().also { this?.round(it) }

/**
 * Too small to show even one pixel.
 */
fun RectF.isEmptyOnScreen(): Boolean = width() < MIN_SCREEN_SIZE || height() < MIN_SCREEN_SIZE

fun RectF.isEmptyInDocument(): Boolean = width() < MIN_DOCUMENT_SIZE || height() < MIN_DOCUMENT_SIZE

/**
 * Whether (x, y) falls in the rect grown by padding on every side.
 */
fun RectF.hitTest(x: Float, y: Float, padding: Float = 0f): Boolean =
    x >= left - padding && x <= right + padding && y >= top - padding && y <= bottom + padding

/**
 * Grows the rect around its center, in place, to at least minWidth by minHeight.
 */
fun RectF.ensureMinimumSize(minWidth: Float, minHeight: Float): RectF {
    if (width() < minWidth) {
        val centerX = centerX()
        left = centerX - minWidth / 2f
        right = centerX + minWidth / 2f
    }
    if (height() < minHeight) {
        val centerY = centerY()
        top = centerY - minHeight / 2f
        bottom = centerY + minHeight / 2f
    }
    return this
}

/**
 * Whether the two rects have the same size within tolerance on each side.
 */
fun areRectSizesAlmostEqual(first: RectF, second: RectF, tolerance: Float): Boolean =
    abs(first.width() - second.width()) <= tolerance && abs(first.height() - second.height()) <= tolerance

/**
 * The parts of outer that hole does not cover: bands above, below, left and right of the hole.
 * Empty parts are left out; all of outer when the two do not overlap.
 */
fun createRectanglesWithHole(outer: RectF, hole: RectF): List<RectF> {
    val inner = outer.intersectRectF(hole) ?: return listOf(RectF(outer))
    return listOf(
        RectF(outer.left, outer.top, outer.right, inner.top),
        RectF(outer.left, inner.bottom, outer.right, outer.bottom),
        RectF(outer.left, inner.top, inner.left, inner.bottom),
        RectF(inner.right, inner.top, outer.right, inner.bottom),
    ).filter { !it.isEmpty }
}

/**
 * The smallest rect around all the rects; empty for none.
 */
fun Iterable<RectF>.boundingRectF(): RectF {
    val result = RectF()
    forEach {
        if (result.isEmpty) {
            result.set(it)
        } else {
            result.union(it)
        }
    }
    return result
}

/**
 * No size is a size with no area; null is empty too.
 */
fun Size?.isEmpty(): Boolean {
    contract { returns(false) implies (this@isEmpty != null) }
    return this == null || width <= 0 || height <= 0
}

/**
 * Multiplies both coordinates by factor, in place.
 */
fun PointF.scale(factor: Float): PointF {
    set(x * factor, y * factor)
    return this
}
