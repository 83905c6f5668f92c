/*
 * An ArrayList of Float whose removeAt and size overrides only delegate to ArrayList.
 */
package com.vallezo.android.sdk.base.extension

class FloatList : ArrayList<Float>() {

    override fun removeAt(index: Int): Float {
        return super.removeAt(index)
    }

    override val size: Int
        get() = super.size
}
