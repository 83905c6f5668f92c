package com.vallezo.android.sdk.base.extension

import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * The largest whole number not above this value, still as a Float.
 */
fun Float.floor(): Float = kotlin.math.floor(this)

fun Double.floor(): Double = kotlin.math.floor(this)

@JvmName("floorOf")
fun floor(value: Float): Float = kotlin.math.floor(value)

/**
 * The smallest whole number not below this value, still as a Float.
 */
fun Float.ceil(): Float = ceil(this)

fun Double.ceil(): Double = ceil(this)

fun Float.ceilToInt(): Int = ceil(this).toInt()

/**
 * The value rounded to the nearest whole number, still as a Float: 2.5 gives 3.0.
 */
fun Float.roundToIntFloat(): Float = roundToInt().toFloat()

@JvmName("roundToIntFloatOf")
fun roundToIntFloat(value: Float): Float = value.roundToIntFloat()

/**
 * Whether the two values differ by at most tolerance.
 */
fun Float.isApproximatelyEqual(other: Float, tolerance: Float = 0.001f): Boolean = abs(this - other) <= tolerance
