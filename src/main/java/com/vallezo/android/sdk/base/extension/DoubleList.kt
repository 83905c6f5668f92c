/*
 * A list of Double whose overrides each pass straight to ArrayList, so lookup, removal by value or
 * index, and size behave exactly as in the base list.
 */
package com.vallezo.android.sdk.base.extension

import java.util.ArrayList

class DoubleList : ArrayList<Double>() {
    override fun contains(element: Double): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: Double): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: Double): Int {
        return super.lastIndexOf(element)
    }

    override fun removeAt(index: Int): Double {
        return super.removeAt(index)
    }

    override fun remove(element: Double): Boolean {
        return super.remove(element)
    }

    override val size: Int
        get() = super.size
}
