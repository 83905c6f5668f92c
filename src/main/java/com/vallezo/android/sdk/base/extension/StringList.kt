/*
 * An ArrayList<String> whose overrides only forward to ArrayList with String parameters, so size,
 * lookup and removal behave like ArrayList's.
 */
package com.vallezo.android.sdk.base.extension

class StringList : ArrayList<String>() {
    override val size: Int
        get() = super.size

    override fun contains(element: String): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: String): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: String): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: String): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): String {
        return super.removeAt(index)
    }
}
