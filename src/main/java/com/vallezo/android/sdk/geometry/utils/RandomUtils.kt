/*
 * Makes random test geometry: x and y fall in [0, 1), and a point's third value is a whole number
 * from 0 to 1023.
 */
package com.vallezo.android.sdk.geometry.utils

import android.graphics.RectF
import com.vallezo.android.sdk.base.data.TouchPoint
import kotlin.random.Random

object RandomUtils {

    fun randomPoint() = TouchPoint(Random.nextFloat(), Random.nextFloat(), Random.nextInt(1024).toFloat())

    fun randomRectF(): RectF {
        val left = Random.nextFloat()
        val top = Random.nextFloat()
        // The random width and height are added to the origin, so right is never less than left
        // and bottom never less than top.
        return RectF(left, top, Random.nextFloat() + left, Random.nextFloat() + top)
    }

}
