/*
 * Supplies pointer counts and the default thresholds that RxGestureConfig copies into its fields
 * when it is constructed.
 */
package com.vallezo.android.sdk.rxgesture

import com.vallezo.android.sdk.base.utils.ResManager

object RxGestureConstant {
    const val TWO_FINGER_POINT_COUNT = 2
    const val THREE_FINGER_POINT_COUNT = 3

    /**
     * Unlike the rest, this value is read from ResManager when the object is first initialized.
     * ResManager must therefore be ready before RxGestureConfig or this object is first used.
     */
    val SINGLE_TAP_DISTANCE_THRESHOLD: Int = ResManager.scaledTouchSlop
    const val SINGLE_TAP_TIME_MS_MIN = 30L
    const val STYLUS_SINGLE_TAP_TIME_MS_MIN = 10L

    const val SINGLE_TAP_TIME_MS_MAX = 1200L
    const val SINGLE_TAP_CONFIRMED_TIME_MS_THRESHOLD = 1200L

    const val PEN_LEAVE_TIME_THRESHOLD = 20L
    const val SINGLE_MOVE_TIME_THRESHOLD = 300L

    const val MULTI_MOVE_DISTANCE_THRESHOLD = 150
    const val MULTI_MOVE_TIME_THRESHOLD = 200L

    const val SINGLE_MOVE_DISTANCE_THRESHOLD = 30
    const val SINGLE_MOVE_DISTANCE_THRESHOLD_SHORT = 5

    const val SCALE_FACTOR_INTERVAL_THRESHOLD = 0.03f
    const val SCALE_INTERVAL_TIME_MS = 50L

    const val MOVE_INTERVAL_TIME_MS = 80L
    const val MOVE_DISTANCE_THRESHOLD = 5
    const val LONG_PRESS_MOVE_DISTANCE_THRESHOLD = 10
    const val LONG_PRESS_TIME = 500L
    const val STYLUS_LONG_PRESS_TIME = 100L

    const val LARGE_AREA_TOUCH_THRESHOLD = 0.8f

    val DOUBLE_TAP_DISTANCE_THRESHOLD: Int = 50
    const val DOUBLE_TAP_TIME_MS_THRESHOLD = 1200L
}
