/*
 * Adds a null-safe emptiness check for nullable IntRange values.
 */
package com.vallezo.galaxy.booxreader.common.extension

import kotlin.ranges.IntRange

fun IntRange?.isNullOrEmpty(): Boolean = this == null || isEmpty()
