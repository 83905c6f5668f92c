/*
 * Adapter for consecutive integers from minValue to maxValue inclusive, e.g. 1 to 12 gives 12
 * items.
 */
package com.vallezo.android.sdk.ui.wheelview

class NumericWheelAdapter(val minValue: Int, val maxValue: Int) : WheelAdapter<Any> {
    override val itemsCount: Int
        get() = maxValue - minValue + 1

    override fun getItem(index: Int): Any {
        if (index >= 0 && index < itemsCount) {
            return minValue + index
        }
        return 0
    }

    override fun indexOf(o: Any): Int {
        try {
            // A non-Int throws on the cast and gives -1; Int values are not range-checked.
            return (o as Int) - minValue
        } catch (e: Exception) {
            // 非 Int 时返回 -1
        }
        return -1
    }
}
