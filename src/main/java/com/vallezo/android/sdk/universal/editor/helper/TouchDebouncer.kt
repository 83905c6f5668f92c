/*
 * Decides whether a new touch point looks like the hand resting or shaking, using a buffer of
 * recent points that only add fills. Each detect call first drops the points that are older than
 * the hold duration measured from the new point. It then checks the spread of the buffer and the
 * step from the last stored point to the new one. All limits come from resources. stop clears the
 * buffer and the active flag.
 */
package com.vallezo.android.sdk.universal.editor.helper

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.utils.DateTimeUtil
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.geometry.data.TouchPointPair
import com.vallezo.android.sdk.geometry.utils.GeometryUtils
import com.vallezo.android.sdk.universal.R

/**
 * detect handwriting's hold deed, filter it
 * */
class TouchDebouncer {

    var active = false
    private var recentPoints = mutableListOf<TouchPoint>()

    fun add(point: TouchPoint) {
        recentPoints.add(point)
    }

    fun detect(point: TouchPoint): Boolean {
        val holdDuration = ResManager.getLong(R.integer.hand_hold_duration)
        val threshold = point.timestamp - holdDuration
        // With a hold duration of 300 ms and a point at 1000 ms, only points with a timestamp
        // above 700 remain.
        recentPoints = recentPoints.filter { it.timestamp > threshold }.toMutableList()
        if (recentPoints.size < ResManager.getInteger(R.integer.hand_hold_min_point_size)) return false
        val holdPointPair = GeometryUtils.farthestPointPair(recentPoints)
        val handHoldMaxDistance = ResManager.getDimens(R.dimen.hand_hold_max_distance)
        val holdPointEndDurationMaxTime = ResManager.getLong(R.integer.hand_shake_max_duration)
        val holdMaxDistance = ResManager.getDimens(R.dimen.hand_shake_max_distance)
        val holdMinSpeed = ResManager.getDimens(R.dimen.hand_shake_min_speed)
        val anchorPoint = recentPoints.last()
        // The new point is compared with the last stored point, because detect never adds the new
        // point itself.
        val duration = point.timestamp - anchorPoint.timestamp
        val distance = TouchPointPair(point, anchorPoint).length()
        val speed = distance / DateTimeUtil.msToSecFloat(duration)
        // All of these must hold: a small overall spread, a short and small but fast final step,
        // and lower pressure than the last point.
        return holdPointPair.length() < handHoldMaxDistance &&
                duration < holdPointEndDurationMaxTime &&
                distance < holdMaxDistance &&
                speed > holdMinSpeed &&
                point.pressure < anchorPoint.pressure
    }

    fun start() {
        this.active = true
    }

    fun stop() {
        this.active = false
        this.recentPoints.clear()
    }
}
