package com.vallezo.android.sdk.base.extension

import android.graphics.PointF
import android.graphics.RectF

/**
 * The rect centred on this point that reaches halfWidth left and right and halfHeight up and down.
 */
fun PointF.toRect(halfWidth: Float, halfHeight: Float): RectF =
    RectF(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight)

/**
 * The square around this point holding the circle of this radius.
 */
fun PointF.toRect(radius: Float): RectF = toRect(radius, radius)
