/*
 * Wheel adapter that supplies Int values, mapping index i to minValue + i * step.
 */
package com.vallezo.galaxy.booxreader.common.adapter

import com.vallezo.android.sdk.ui.wheelview.WheelAdapter

class StepNumericWheelAdapter(private val minValue: Int, private val maxValue: Int, private val step: Int = 1) : WheelAdapter<Any> {

    override fun getItem(index: Int): Any {
        // Out-of-range indexes yield 0 instead of throwing.
        return if (index >= 0 && index < itemsCount) {
            minValue + index * step
        } else 0
    }

    override val itemsCount: Int
        get() = maxValue - minValue + 1

    override fun indexOf(o: Any): Int {
        return try {
            // Example: minValue 5 and o = 8 give index 3; a non-Int fails the cast and returns -1.
            o as Int - minValue
        } catch (e: Exception) {
            -1
        }
    }
}
