package com.vallezo.android.sdk.pen

import com.vallezo.android.sdk.base.data.TouchPoint

/**
 * A pen: turns the touch points of one stroke, as they arrive, into results that draw it. Every
 * call gives a pair: the result for the real points and the result for the predicted point (null
 * when there is none). repaint asks for a result to draw now.
 */
abstract class NeoPen {

    abstract fun onPenDown(point: TouchPoint, repaint: Boolean): Pair<PenResult?, PenResult?>

    /**
     * Pen down with the point predicted to follow it.
     */
    open fun onPenDown(point: TouchPoint, prediction: TouchPoint?): Pair<PenResult?, PenResult?> {
        return onPenDown(point, true)
    }

    abstract fun onPenMove(points: List<TouchPoint>, prediction: TouchPoint?, repaint: Boolean): Pair<PenResult?, PenResult?>

    abstract fun onPenUp(point: TouchPoint, repaint: Boolean): Pair<PenResult?, PenResult?>

    /**
     * Frees what the pen holds; the pen is not used afterwards.
     */
    open fun destroy() {}
}
