/*
 * Concrete multi-finger click recogniser. The touch-up, cancel, travel-distance and tap-duration
 * checks are delegated to an IDevice, while the multi-touch and palm checks read the context
 * directly. When a context passes every filter, the listener is told of a two- or three-finger
 * click.
 */
package com.vallezo.android.sdk.rxgesture

import com.vallezo.android.sdk.device.IDevice
import com.vallezo.android.sdk.geometry.extension.toPointF

class RxClickMultiFingerGesture(
    multiClickFilter: IDevice,
) : RxBaseClickMultiFingerGesture() {
    private var device = multiClickFilter

    override fun filterByTouchUp(gestureContext: RxGestureContext): Boolean {
        return device.filterByTouchUp(gestureContext.curMotionEvent)
    }

    override fun filterByCancel(gestureContext: RxGestureContext): Boolean {
        return device.filterByCancel(gestureContext.curMotionEvent, gestureContext.pointerCount)
    }

    override fun filterByMultiTouch(gestureContext: RxGestureContext): Boolean {
        // Contexts without multiple points are logged at verbose level and dropped.
        val result = gestureContext.isHasMultiplePoint
        if (!result) {
            RxGestureLog.v(RxClickMultiFingerGesture::class.java, "filter by multi touch")
        }
        return result
    }

    override fun filterByPalm(gestureContext: RxGestureContext): Boolean {
        return !gestureContext.isBigPalmPressed
    }

    override fun filterByUpToDownDistance(gestureContext: RxGestureContext): Boolean {
        // The down point and active-up point are converted to PointF and may be null. The config's
        // short single-move threshold is passed on as the distance limit.
        return device.filterByUpToDownDistance(gestureContext.curMotionEvent,
                gestureContext.downPoint?.toPointF(), gestureContext.activeUpPoint?.toPointF(),
                gestureContext.pointerCount,
                gestureContext.config.singleMoveDistanceThresholdShort)
    }

    override fun filterByUpToDownTime(gestureContext: RxGestureContext): Boolean {
        // A missing down or up point is passed as a -1 timestamp, together with the config's
        // minimum and maximum single-tap times.
        return device.filterByUpToDownTime(gestureContext.downPoint?.timestamp ?: -1L,
                gestureContext.upPoint?.timestamp ?: -1L,
                gestureContext.pointerCount,
                gestureContext.config.singleTapTimeMsMin,
                gestureContext.config.singleTapTimeMsMax)
    }

    override fun getUpToDownTime(gestureContext: RxGestureContext): Long {
        return gestureContext.upToDownTime()
    }

    override fun onMultiFingerClicked(gestureContext: RxGestureContext): RxGestureContext {
        val lastMotionEvent = gestureContext.curMotionEvent
        // No callback runs when curMotionEvent is null. The two- and three-finger checks are
        // independent, so a context flagged as both would trigger both callbacks.
        lastMotionEvent?.run {
            if (gestureContext.isTwoFingerTouch) {
                listener?.onTwoFingerClicked(gestureContext, this)
            }
            if (gestureContext.isThreeFingerTouch) {
                listener?.onThreeFingerClicked(gestureContext, this)
            }
        }
        return gestureContext
    }
}
