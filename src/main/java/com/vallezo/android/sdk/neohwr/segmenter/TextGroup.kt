/*
 * Holds the input shapes grouped together, with an optional region and an angle. Both overloads of
 * addShape append in call order.
 */
package com.vallezo.android.sdk.neohwr.segmenter

import android.graphics.RectF

class TextGroup{
    var region: RectF? = null
    var angle: Float = 0f
    var shapes: MutableList<InputShape> = ArrayList()

    fun addShape(shape: InputShape) {
        shapes.add(shape)
    }

    /**
     * Appends shapes[index]. An index outside the array throws an exception instead of being
     * skipped.
     */
    fun addShape(shapes: Array<InputShape>, index: Int) {
        addShape(shapes[index])
    }

    fun setRegion(left: Float, top: Float, right: Float, bottom: Float) {
        region = RectF(left, top, right, bottom)
    }

    companion object {
        @JvmStatic
        fun createGroup(): TextGroup {
            return TextGroup()
        }
    }
}
