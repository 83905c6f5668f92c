/*
 * Data source for a wheel: item count, item by index, and index of an item.
 */
package com.vallezo.android.sdk.ui.wheelview

interface WheelAdapter<T> {
    val itemsCount: Int
    fun getItem(index: Int): T

    fun indexOf(o: T): Int
}
