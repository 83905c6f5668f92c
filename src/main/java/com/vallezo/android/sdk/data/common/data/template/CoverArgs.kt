/*
 * Holds cover color arguments. clone() makes a shallow copy that shares the same colorList.
 */
package com.vallezo.android.sdk.data.common.data.template

class CoverArgs : Cloneable {

    var colorList: List<Int>? = null
    var color: Int = 0

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

}
