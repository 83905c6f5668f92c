/*
 * Bundles the inputs for a hit test at one point on one page.
 */
package com.vallezo.android.sdk.reader.api

import android.graphics.PointF

import com.vallezo.android.sdk.reader.impl.ReaderPositionImpl

import org.apache.commons.lang3.math.NumberUtils

/**
 * pointInDocument and beMoved have no defaults, so callers must pass them; scale defaults to one.
 */
class ReaderHitTestArgs(
    val pageIndex: Int = 0,
    val pageScale: Float = NumberUtils.FLOAT_ONE,
    val pageDisplayOrientation: Int = 0,
    val pointInDocument: PointF,
    val hitTestPadding: Float = 0F,
    val beMoved: Boolean,
    val position: ReaderPosition = ReaderPositionImpl.dummy
)
