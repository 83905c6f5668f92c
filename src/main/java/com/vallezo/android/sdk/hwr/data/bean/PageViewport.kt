/*
 * Converts coordinates between screen and page space using one offset per axis and one uniform
 * scale. Page values are (screen - offset) / pageScale, and screen values are page * pageScale +
 * offset, so each direction undoes the other. The PointF, TouchPoint and RectF overloads all go
 * through the per-axis X and Y helpers. They return new objects and never modify their input.
 */
package com.vallezo.android.sdk.hwr.data.bean

import android.graphics.PointF
import android.graphics.RectF
import com.vallezo.android.sdk.base.data.TouchPoint

class PageViewport {
    var offsetX = 0f
    var offsetY = 0f

    var pageScale = 1f

    fun convertToPageCoordinates(pointF: PointF): PointF {
        return PointF(convertXToPageCoordinates(pointF.x), convertYToPageCoordinates(pointF.y))
    }

    fun convertToScreenCoordinates(pointF: PointF): PointF {
        return PointF(convertXToScreenCoordinates(pointF.x), convertYToScreenCoordinates(pointF.y))
    }

    fun convertToPageCoordinates(input : TouchPoint): TouchPoint {
        // Starts from a copy of the input and then overwrites only x and y.
        val output = TouchPoint(input)
        output.x = convertXToPageCoordinates(input.x)
        output.y = convertYToPageCoordinates(input.y)
        return output
    }

    fun convertToScreenCoordinates(input : TouchPoint): TouchPoint {
        val output = TouchPoint(input)
        output.x = convertXToScreenCoordinates(input.x)
        output.y = convertYToScreenCoordinates(input.y)
        return output
    }

    /**
     * Converts each edge on its own axis; with a positive pageScale the rectangle keeps its
     * left/right and top/bottom order.
     */
    fun convertToPageCoordinates(input: RectF): RectF {
        val output = RectF()
        output.left = convertXToPageCoordinates(input.left)
        output.top = convertYToPageCoordinates(input.top)
        output.right = convertXToPageCoordinates(input.right)
        output.bottom = convertYToPageCoordinates(input.bottom)
        return output
    }


    fun convertToScreenCoordinates(input: RectF): RectF {
        val output = RectF()
        output.left = convertXToScreenCoordinates(input.left)
        output.top = convertYToScreenCoordinates(input.top)
        output.right = convertXToScreenCoordinates(input.right)
        output.bottom = convertYToScreenCoordinates(input.bottom)
        return output
    }


    /**
     * Example: with offsetX 100 and pageScale 2, x = 300 gives (300 - 100) / 2 = 100; a pageScale
     * of 0 gives Infinity or NaN under float division.
     */
    fun convertXToPageCoordinates(x : Float): Float {
        return (x - offsetX) / pageScale
    }

    /**
     * Inverse of the page conversion: with the same values, 100 * 2 + 100 maps back to 300.
     */
    fun convertXToScreenCoordinates(x: Float): Float {
        return x * pageScale + offsetX
    }

    fun convertYToPageCoordinates(y : Float): Float {
        return  (y - offsetY) / pageScale
    }

    fun convertYToScreenCoordinates(y: Float): Float {
        return y * pageScale + offsetY
    }

    companion object {
        /**
         * Sets pageScale to the reciprocal of normalizeScale, so 0.5 gives 2, and puts both
         * offsets at zero.
         */
        fun createByNormalizeScale(normalizeScale: Float) : PageViewport{
            val viewPort = PageViewport()
            viewPort.pageScale = 1/normalizeScale
            viewPort.offsetX = 0F
            viewPort.offsetY = 0F
            return viewPort
        }
    }
}
