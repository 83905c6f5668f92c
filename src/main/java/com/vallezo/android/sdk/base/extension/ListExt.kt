/*
 * Swaps two elements in place, doing nothing when isOutOfRange flags either index.
 */
package com.vallezo.android.sdk.base.extension

import java.util.Collections

fun <T> List<T>.swap(index1: Int, index2: Int) {
    if (isOutOfRange(index1) || isOutOfRange(index2)) {
        return
    }
    Collections.swap(this, index1, index2)
}
