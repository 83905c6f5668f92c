/*
 * Collects stroke points as lists instead of a Path. Each move appends the segment from lastPoint
 * to the new touch point to realPointList. It also replaces predictPointList with the segment to
 * the predicted point. Both pass through pointMap.
 */
package com.vallezo.android.sdk.note.common.data.render

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.TouchData

class PointBezierArg : BezierArgs() {

    /**
     * Identity by default; it receives each two-point segment and may return any number of points.
     */
    var pointMap: @JvmSuppressWildcards (points: List<TouchPoint>)-> List<TouchPoint> = { it }
    var realPointList : @JvmSuppressWildcards MutableList<TouchPoint> = mutableListOf()
    var predictPointList : @JvmSuppressWildcards MutableList<TouchPoint> = mutableListOf()

    fun composePredictPoints(touchData: TouchData) {
        resetPredict()
        // Without a predictPoint the predicted list stays empty after resetPredict.
        touchData.predictPoint?.let { predictPoint ->
            predictPointList.addAll(pointMap(listOf(touchData.touchPoint, predictPoint)))
        }
    }

    fun composeRealPoints(touchData: TouchData) {
        realPointList.addAll(pointMap(listOf(TouchPoint(lastPoint), touchData.touchPoint)))
    }

    override fun onTouchDown(touchData: TouchData) {
        super.onTouchDown(touchData)
        // The real points are cleared here so a new stroke starts with an empty list.
        realPointList.clear()
        resetPredict()
    }

    override fun onTouchMove(touchData: TouchData) {
        super.onTouchMove(touchData)
        composeRealPoints(touchData)
        composePredictPoints(touchData)
    }

    override fun reset() {
        realPointList.clear()
        super.reset()
    }

    override fun resetPredict() {
        predictPointList.clear()
    }

}
