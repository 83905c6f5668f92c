/*
 * Contract for vendor device behaviour. It covers choosing dictionary and translate handlers from
 * resolved activities, navigation bar height, stylus engine registration, refresh-rate support,
 * touch-event filters and stylus long-press checks. Only two members have defaults: the scale-span
 * check is off, and the touch action is passed through unchanged.
 */
package com.vallezo.android.sdk.device

import android.app.Activity
import android.content.Context
import android.content.pm.ResolveInfo
import android.graphics.PointF
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity

interface IDevice {
    /**
     * Returns null when no entry in the list is chosen.
     */
    fun getDictInfo(list: List<ResolveInfo>): ResolveInfo?

    fun getTranslateInfo(list: List<ResolveInfo>): ResolveInfo?

    fun getNavBarHeight(activity: AppCompatActivity): Int

    /**
     * register stylus engine receiver
     */
    fun registerStylusEngine(context: Context, callBack: (ex: String) -> Unit)

    /**
     * unregister stylus engine receiver
     */
    fun unRegisterStylusEngine(context: Context)

    /**
     * Honor's override returns true only for rates up to 61.
     */
    fun isDynamicRefreshSupport(refresh: Float): Boolean

    fun isRefreshSupport(refresh: Float): Boolean

    fun setHighRefresh(activity: Activity)

    fun isRefreshModeChangeEnable(): Boolean

    fun filterByDispatchTouchEvent(event: MotionEvent): Boolean

    fun filterByDispatchPointerDown(event: MotionEvent): Boolean

    fun filterByActionDown(event: MotionEvent): Boolean

    fun filterByTouchUp(currentEvent: MotionEvent?): Boolean

    /**
     * Positions and thresholds are passed in by the caller, and the event and both points may be
     * null.
     */
    fun filterByUpToDownDistance(currentEvent: MotionEvent?, downPointF: PointF?, upPointF: PointF?, pointerCount: Int, distanceThreshold: Int): Boolean

    /**
     * The caller supplies both times and the allowed minimum and maximum gap between them.
     */
    fun filterByUpToDownTime(downTimeMillisecond: Long, upTimeMillisecond: Long, pointerCount: Int, upDownTimeMin: Long, upDownTimeMax: Long): Boolean

    fun filterByCancel(event: MotionEvent?, pointerCount: Int): Boolean

    /**
     * Defaults to false, so an implementation must override this to enable scale-span checks.
     */
    fun isCheckScaleSpanEnable(): Boolean {
        return false
    }

    /**
     * The default returns the raw action, which still carries pointer-index bits, unlike
     * actionMasked.
     */
    fun normalizeTouchAction(motionEvent: MotionEvent): Int {
        return motionEvent.action
    }

    /**
     * set whether stylus long press is active.
     */
    fun setStylusLongPressActive(isActive: Boolean)

    /**
     * check if stylus long pressed.
     */
    fun isStylusLongPressed(motionEvent: MotionEvent): Boolean

    /**
     * check if stylus use to long pressed release
     */
    fun isStylusLongPressRelease(motionEvent: MotionEvent): Boolean

    /**
     * check if stylus use to long pressed interrupt
     */
    fun isStylusLongPressInterrupt(motionEvent: MotionEvent): Boolean

    fun isPressed(motionEvent: MotionEvent): Boolean
}
