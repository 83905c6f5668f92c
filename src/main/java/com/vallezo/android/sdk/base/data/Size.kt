/*
 * Holds a mutable pixel width and height, gives origin-anchored rects and converts from
 * android.util.Size. The JVM names on the properties keep them apart from the Java-style getWidth,
 * setWidth and isEmpty methods.
 */
package com.vallezo.android.sdk.base.data

import android.graphics.Rect
import android.graphics.RectF

/**
 * A mutable width x height in pixels. Empty when either side is not positive.
 */
data class Size(
    @get:JvmName("width") @set:JvmName("width")
    var width: Int = 0,
    @get:JvmName("height") @set:JvmName("height")
    var height: Int = 0
) {

    fun getWidth(): Int = width

    fun getHeight(): Int = height

    /**
     * Returns this so calls chain: setWidth(4).setHeight(3) gives 4 x 3.
     */
    fun setWidth(width: Int): Size {
        this.width = width
        return this
    }

    fun setHeight(height: Int): Size {
        this.height = height
        return this
    }

    val isEmpty: Boolean
        @JvmName("isEmptySize") get() = width <= 0 || height <= 0

    fun isEmpty(): Boolean = isEmpty

    /**
     * Compares the sides only; the data-class equals still takes a Size.
     */
    fun equals(width: Int, height: Int): Boolean = this.width == width && this.height == height

    fun toRect(): Rect = Rect(0, 0, width, height)

    fun toRectF(): RectF = RectF(0f, 0f, width.toFloat(), height.toFloat())

    companion object {
        /** A new 0 x 0 size on every read. */
        @JvmStatic
        val empty: Size
            get() = Size()

        @JvmStatic
        fun toDataSize(size: android.util.Size): Size = Size(size.width, size.height)

        // On the JVM this extension would share toDataSize's signature, so it is renamed.
        @JvmName("toDataSizeOf")
        fun android.util.Size.toDataSize(): Size = Size(width, height)
    }
}
