/*
 * Holds Long values; every override only forwards to ArrayList, so behaviour is the same as a
 * plain ArrayList<Long>.
 */
package com.vallezo.android.sdk.base.extension

class LongList : ArrayList<Long>() {
    override val size: Int
        get() = super.size

    override fun contains(element: Long): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: Long): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: Long): Int {
        return super.lastIndexOf(element)
    }

    /**
     * remove takes a value and removeAt an Int index, so remove(3L) drops the first element equal
     * to 3, while removeAt(3) drops the fourth element.
     */
    override fun remove(element: Long): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): Long {
        return super.removeAt(index)
    }
}
