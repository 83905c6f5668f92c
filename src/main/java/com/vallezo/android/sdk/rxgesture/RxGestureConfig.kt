/*
 * Holds the switches and thresholds that RxGesture reads while routing events. RxGesture also
 * hands the same object to its context. By default, multi-touch, palm reject, hover filtering and
 * multi-click are on and every other switch is off. The thresholds start from RxGestureConstant
 * values.
 */
package com.vallezo.android.sdk.rxgesture

class RxGestureConfig {
    var isEnableMoveGesture = false
    var isEnableFlingGesture = false
    var isEnableScaleGesture = false
    var isEnableCommonGesture = false
    var isEnableNoGesture =false

    var isEnableDoubleGesture = false
    var isEnableLongPressGesture = false

    var isEnabledPenTouch = false
    /**
     * When false, RxGesture drops every event with more than one pointer, and dispatchTouchEvent
     * returns at once.
     */
    var isEnabledMultiTouch = true
    var isEnabledPalmReject = true
    /**
     * When true, onTouchEvent drops touches while the context reports hover.
     */
    var isEnableFilterOnHover = true
    var isEnableTwoMoveGesture = false
    /**
     * Gates only the feed from dispatchToGestures; dispatchTouchEvent feeds the multi-finger click
     * handler regardless.
     */
    var isEnableMultiClick = true
    var isEnableScaleSpanCheck = false

    var multiMoveDistanceThreshold: Int = RxGestureConstant.MULTI_MOVE_DISTANCE_THRESHOLD
    var multiMoveTimeThreshold: Long = RxGestureConstant.MULTI_MOVE_TIME_THRESHOLD

    var singleMoveDistanceThreshold: Int = RxGestureConstant.SINGLE_MOVE_DISTANCE_THRESHOLD
    var singleMoveDistanceThresholdShort: Int = RxGestureConstant.SINGLE_MOVE_DISTANCE_THRESHOLD_SHORT

    //tap
    var singleTapDistanceThreshold: Int = RxGestureConstant.SINGLE_TAP_DISTANCE_THRESHOLD
    var singleTapTimeMsMax: Long = RxGestureConstant.SINGLE_TAP_TIME_MS_MAX
    var singleTapTimeMsMin: Long = RxGestureConstant.SINGLE_TAP_TIME_MS_MIN
    var singleTapConfirmedTimeMsThreshold: Long = RxGestureConstant.SINGLE_TAP_CONFIRMED_TIME_MS_THRESHOLD

    //double tap
    var doubleTapDistanceThreshold: Int = RxGestureConstant.DOUBLE_TAP_DISTANCE_THRESHOLD
    var doubleTapTimeMsThreshold: Long = RxGestureConstant.DOUBLE_TAP_TIME_MS_THRESHOLD

    var singleMoveTimeThreshold: Long = RxGestureConstant.SINGLE_MOVE_TIME_THRESHOLD
    var penLeaveTimeThreshold: Long = RxGestureConstant.PEN_LEAVE_TIME_THRESHOLD

    //scale
    var scaleFactorIntervalThreshold: Float = RxGestureConstant.SCALE_FACTOR_INTERVAL_THRESHOLD
    var scaleIntervalTimeMs: Long = RxGestureConstant.SCALE_INTERVAL_TIME_MS

    //move
    var moveIntervalTimeMs: Long = RxGestureConstant.MOVE_INTERVAL_TIME_MS
    var moveDistanceThreshold = RxGestureConstant.MOVE_DISTANCE_THRESHOLD
    var longPressMoveDistanceThreshold = RxGestureConstant.LONG_PRESS_MOVE_DISTANCE_THRESHOLD

    //long press
    var longPressTime = RxGestureConstant.LONG_PRESS_TIME
    var stylusLongPressTime = RxGestureConstant.STYLUS_LONG_PRESS_TIME
}
