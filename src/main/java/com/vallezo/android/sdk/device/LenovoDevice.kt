/*
 * Lenovo-specific tuning of the shared device base: it classifies touch and stylus MotionEvents,
 * decides which gestures to filter by pointer count, press duration and up/down distance, and
 * supplies window padding and navigation-bar height. Several filters only change behaviour when
 * isMoreThanTwoFinger reports true and otherwise defer to CommonBaseDevice. isStylusLongPressed
 * updates the inherited isStylusPress and isLongPressActive flags, so it must see each DOWN and
 * MOVE of a stroke for its result to track the stylus buttons.
 */
package com.vallezo.android.sdk.device

import android.graphics.PointF
import android.view.MotionEvent

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.vallezo.android.sdk.device.bean.MultiWindowType
import com.vallezo.android.sdk.device.bean.WindowModeType

class LenovoDevice : CommonBaseDevice() {

    companion object {
        /**
         * Converted with dp2px for windows docked to any screen edge; every other layout gets 4dp.
         */
        const val LENOVO_MULTI_WINDOW_TOP_PADDING_DIMEN_LARGE = 40f
        const val LENOVO_PALM_SIZE_FACTOR = 2.5f
    }

    override fun isStylusLongPressInterrupt(motionEvent: MotionEvent): Boolean {
        // buttonState is compared with ==, so a press holding both stylus buttons, or any extra
        // button, does not match; action is unmasked, so only the first pointer's ACTION_DOWN
        // counts.
        return motionEvent.action == MotionEvent.ACTION_DOWN && (motionEvent.buttonState == MotionEvent.BUTTON_STYLUS_PRIMARY || motionEvent.buttonState == MotionEvent.BUTTON_STYLUS_SECONDARY)
    }

    override fun isStylusLongPressRelease(motionEvent: MotionEvent): Boolean {
        return motionEvent.action == MotionEvent.ACTION_UP && (motionEvent.buttonState == MotionEvent.BUTTON_STYLUS_PRIMARY || motionEvent.buttonState == MotionEvent.BUTTON_STYLUS_SECONDARY)
    }

    override fun isRefreshModeChangeEnable(): Boolean {
        return false
    }

    override fun getPalmSizeFactor(): Float {
        return LENOVO_PALM_SIZE_FACTOR
    }

    /**
     * Any event with three or more pointers is filtered, whatever its action.
     */
    override fun filterByDispatchTouchEvent(event: MotionEvent): Boolean  {
        return event.pointerCount >= 3
    }

    override fun filterByTouchUp(currentEvent: MotionEvent?): Boolean  {
        // A null event is never filtered; only UP and CANCEL are.
        return (currentEvent != null && currentEvent.actionMasked == MotionEvent.ACTION_UP) || (currentEvent != null && currentEvent.actionMasked == MotionEvent.ACTION_CANCEL)
    }

    /**
     * With three or more pointers, a second-finger down or a cancel is filtered; otherwise the
     * base rule decides.
     */
    override fun filterByDispatchPointerDown(event: MotionEvent): Boolean  {
        //ACTION_POINTER_DOWN, ACTION_CANCEL
        return (event.pointerCount >= 3 && (event.actionMasked == MotionEvent.ACTION_POINTER_DOWN|| event.actionMasked == MotionEvent.ACTION_CANCEL)) ||  super.filterByDispatchPointerDown(event)
    }

    override fun filterByCancel(event: MotionEvent?, pointerCount: Int): Boolean {
        return isMoreThanTwoFinger(pointerCount) || super<CommonBaseDevice>.filterByCancel(event, pointerCount)
    }

    override fun filterByUpToDownDistance(currentEvent: MotionEvent?, downPointF: PointF?, upPointF: PointF?, pointerCount: Int, distanceThreshold: Int): Boolean  {
        // For fewer fingers the base distance check applies; otherwise distance is ignored and
        // only UP or CANCEL filter, as in filterByTouchUp.
        if (!isMoreThanTwoFinger(pointerCount)) {
            return super.filterByUpToDownDistance(currentEvent, downPointF, upPointF, pointerCount, distanceThreshold)
        }
        return (currentEvent != null && currentEvent.actionMasked == MotionEvent.ACTION_UP) || (currentEvent != null && currentEvent.actionMasked == MotionEvent.ACTION_CANCEL)
    }

    override fun isPressed(motionEvent: MotionEvent): Boolean  {
        // The tool type is read for the pointer that caused the action, but action is unmasked, so
        // POINTER_DOWN never returns true.
        if (motionEvent.getToolType(motionEvent.actionIndex) == MotionEvent.TOOL_TYPE_STYLUS) {
            var action = motionEvent.action
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                return true
            }
        }
        return false
    }

    override fun filterByUpToDownTime(downTimeMillisecond: Long, upTimeMillisecond: Long, pointerCount: Int, upDownTimeMin: Long, upDownTimeMax: Long): Boolean  {
        var upDownTimeMillisecond = upTimeMillisecond
        // An up time of zero or below means the stroke is still in progress, so the current clock
        // is used instead.
        if (upDownTimeMillisecond <= 0) {
            upDownTimeMillisecond = System.currentTimeMillis()
        }
        upDownTimeMillisecond -= downTimeMillisecond

        val minTime = if(isMoreThanTwoFinger(pointerCount)) 0L else upDownTimeMin
        // The range is half-open: with down 1000, up 1150, min 100 and max 500, the 150 ms press
        // passes, while exactly 500 fails; multi-finger presses drop the minimum to 0.
        val pass =  minTime <= upDownTimeMillisecond && upDownTimeMillisecond < upDownTimeMax
        if (!pass) {
            LogUtils.v(this::class.java, "filter by up to down time")
        }
        return pass
    }

    override fun getWindowTopPadding(windowModeType: WindowModeType, multiWindowType: MultiWindowType): Int {
        return when {
            multiWindowType.isWindowAtTheTop() || multiWindowType.isWindowAtTheBottom() || multiWindowType.isWindowAtTheLeft() || multiWindowType.isWindowAtTheRight() ->
                SizeUtils.dp2px(LENOVO_MULTI_WINDOW_TOP_PADDING_DIMEN_LARGE)
            else ->
                SizeUtils.dp2px(4f)
        }
    }

    override fun getNavBarHeight(activity: AppCompatActivity): Int {
        // Looks up the platform dimension by name in the android package.
        val resourceId: Int = activity.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return activity.resources.getDimensionPixelSize(resourceId)
    }

    override fun isStylusLongPressed(motionEvent: MotionEvent): Boolean {
        // UP and CANCEL clear only isLongPressActive, so isStylusPress keeps its last DOWN/MOVE
        // value until the next stroke.
        when(motionEvent.action) {
            MotionEvent.ACTION_DOWN ->
                isStylusPress = (motionEvent.buttonState == MotionEvent.BUTTON_STYLUS_PRIMARY ||
                        motionEvent.buttonState == MotionEvent.BUTTON_STYLUS_SECONDARY || isLongPressActive)
            MotionEvent.ACTION_MOVE ->
                isStylusPress = (motionEvent.buttonState == MotionEvent.BUTTON_STYLUS_PRIMARY ||
                        motionEvent.buttonState == MotionEvent.BUTTON_STYLUS_SECONDARY || isLongPressActive)
            MotionEvent.ACTION_UP ->  isLongPressActive = false
            MotionEvent.ACTION_CANCEL -> isLongPressActive = false
        }
        return this.isStylusPress
    }
}
