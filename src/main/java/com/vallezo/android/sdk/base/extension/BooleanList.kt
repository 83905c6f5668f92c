package com.vallezo.android.sdk.base.extension

/**
 * A list of Booleans, a named type for serialization like IntList and FloatList.
 */
class BooleanList : ArrayList<Boolean>() {

    override val size: Int
        get() = super.size
}
