/*
 * Holds Int values; every override only forwards to ArrayList, so behaviour is the same as a plain
 * ArrayList<Int>.
 */
package com.vallezo.android.sdk.base.extension

class IntList: ArrayList<Int>() {
    override val size: Int
        get() = super.size

    override fun contains(element: Int): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: Int): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: Int): Int {
        return super.lastIndexOf(element)
    }

    /**
     * remove takes a value and removeAt an index, so on [5, 3, 9, 3] remove(3) drops the first 3,
     * while removeAt(3) drops the fourth element.
     */
    override fun remove(element: Int): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): Int {
        return super.removeAt(index)
    }
}
