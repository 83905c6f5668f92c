package com.vallezo.android.sdk.base.extension

import android.graphics.Rect
import android.graphics.RectF
import android.util.Size

/**
 * Determines if one [Size] is approximately equals to another [Size].
 *
 * There are some tolerances (± 1px) when compared.
 *
 * @param size The other [Size] to be compared.
 * @return Returns true if this [Size] value are approximately equal to the specified [size]; returns false otherwise.
 */
fun Size.areApproximatelyEqual(size: Size): Boolean {
    // The tolerance is inclusive, e.g. for a width of 100, any width from 99 to 101 matches.
    val widthEquals = width == size.width || width in (size.width - 1) .. (size.width + 1)
    val heightEquals = height == size.height || height in (size.height - 1) .. (size.height + 1)
    return widthEquals && heightEquals
}

/**
 * Returns a new [Rect] whose coordinates range from (0, 0) to
 * ([Size.width], [Size.height]).
 *
 * @return A new [Rect] whose coordinates range from (0, 0) to
 * ([Size.width], [Size.height]).
 */
fun Size.toRect(): Rect {
    // width() and height() of the result equal the size.
    return Rect(0, 0, width, height)
}

/**
 * Returns a new [RectF] whose coordinates range from (0, 0) to
 * ([Size.width], [Size.height]).
 *
 * @return A new [RectF] with all values converted to [Float].
 */
fun Size.toRectF(): RectF {
    return RectF(0F, 0F, width.toFloat(), height.toFloat())
}
