/*
 * Gives an ArrayList whose element type is fixed to Boolean, usable wherever a mutable list of
 * Booleans is needed.
 */
package com.vallezo.android.sdk.base.extension

/**
 * A list of Booleans; each override only forwards to ArrayList.
 */
class BooleanList : ArrayList<Boolean>() {
    override val size: Int
        get() = super.size

    override fun contains(element: Boolean): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: Boolean): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: Boolean): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: Boolean): Boolean {
        return super.remove(element)
    }

    /**
     * Removes by position and returns the removed value, unlike remove above, which drops the
     * first equal value.
     */
    override fun removeAt(index: Int): Boolean {
        return super.removeAt(index)
    }
}
