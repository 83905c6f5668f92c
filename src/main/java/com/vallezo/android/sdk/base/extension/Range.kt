package com.vallezo.android.sdk.base.extension

import com.vallezo.android.sdk.base.utils.MathUtils
import org.apache.commons.lang3.Range

/**
 *
 * @method length
 *
 * Return the length from minimum to maximum.
 * @receiver Range<Float>
 * @return Float
 */
fun Range<Float>.length(): Float =
    maximum - minimum

/**
 *
 * @method length
 *
 * Return the length from minimum to maximum.
 * @receiver Range<Int>
 * @return Int
 */
fun Range<Int>.length(): Int =
    maximum - minimum


/**
 *
 * @method clamp
 *
 * @param T : Comparable<T>
 * @receiver Range<T>
 * @param value T
 * @return The value clamp into minimum ~ maximum range.
 */
fun <T : Comparable<T>> Range<T>.clamp(value: T): T =
    MathUtils.clamp(value, minimum, maximum)
