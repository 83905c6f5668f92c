/*
 * Adapts the shared device layer to Vivo hardware: notch detection, stylus vibration and gesture
 * hooks, window top padding and touch filtering. getNotchRect chains hasNotch, calculateNotchRect
 * with fixed dp sizes scaled by screen density, and getNotchType, and reports (false, null) as
 * soon as any step fails. Stylus calls go to the VivoStylusManagerImpl and
 * VivoStylusGestureManagerImpl singletons for the given context. registerStylusEngine stores the
 * callback that onGesture later invokes with a setting key, so it has to run before gestures can
 * reach the app.
 */
package com.vallezo.android.sdk.device

import android.annotation.SuppressLint
import com.vallezo.android.sdk.base.utils.ReflectUtils
import android.app.Activity
import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.os.Build
import android.view.MotionEvent
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.vallezo.android.sdk.device.bean.MultiWindowType
import com.vallezo.android.sdk.device.bean.NotchType
import com.vallezo.android.sdk.device.bean.WindowModeType
import com.vivo.penengine.impl.VivoStylusGestureManagerImpl
import com.vivo.penengine.impl.VivoStylusManagerImpl

class VivoDevice : CommonBaseDevice(), VivoStylusGestureManagerImpl.OnGestureCallback {

    @JvmField
    var stylusCallback: ((String) -> Unit)? = null

    companion object {
        /**
         * Gesture codes matched in onGesture; any other code matches no branch.
         */
        const val DOUBLE_CLICK = 2
        const val PRIMARY_KEY_CLICK = 3
        const val SECONDARY_KEY_CLICK = 4
    }

    // 刘海高度，27dp
    fun getNotchHeightPx(context: Context): Int {
        // Converts dp to px with the screen density, e.g. density 3.0 gives 81 px; toInt truncates
        // any fraction.
        return (27 * ScreenUtils.getScreenDensity()).toInt()
    }

    // 刘海宽度，100dp
    fun getNotchWidthPx(context: Context): Int {
        // With density 2.75 this gives 275 px.
        return (100 * ScreenUtils.getScreenDensity()).toInt()
    }

    override fun getNotchRect(
        activity: Activity,
        callback: (hasNotch: Boolean, notchType: NotchType?) -> Unit
    ) {
        // 先检查是否有刘海
        if (!hasNotch(activity)) {
            callback.invoke(false, null)
            return
        }
        val notchList = mutableListOf<Rect>()
        // The notch size passed here is the fixed 100 dp by 27 dp pair; a null rectangle here or a
        // null type below both end in (false, null), so each return path calls the callback
        // exactly once.
        val notchRect = calculateNotchRect(activity, getNotchWidthPx(activity), getNotchHeightPx(activity))
        if (notchRect == null) {
            // 计算刘海区域失败，返回未检测到刘海
            callback.invoke(false, null)
            return
        }
        notchList.add(notchRect)
        val notchType = getNotchType(activity, notchList)
        if (notchType == null) {
            callback.invoke(false, null)
            return
        }
        callback.invoke(true, notchType)
    }

    /**
     * 兼容旧系统
     */
    override fun hasNotch(appContext: Context): Boolean {
        // When isApiLevelAbove(P) holds, the base check decides; otherwise the vendor feature
        // query below is used.
        if (isApiLevelAbove(Build.VERSION_CODES.P)) {
            return super.hasNotch(appContext)
        }
        return isFtNotchSupported()
    }

    @SuppressLint("PrivateApi")
    fun isFtNotchSupported(): Boolean {
        val cls = Class.forName("android.util.FtFeature")
        val getMethod = ReflectUtils.getMethodSafely(cls, "isFtFeatureSupport", Int::class.javaPrimitiveType)
        // The feature method is looked up by reflection and invoked on a new FtFeature instance
        // with a feature flag; a null result from the safe invoke counts as no notch.
        val invokeResult = ReflectUtils.invokeMethodSafely(getMethod, cls.newInstance(), 0x00000020)
        return (invokeResult ?: false) as Boolean
    }

    override fun initStylusVibrate(context: Context) {
        // init, destroy and enableWritingVibrate all reach the same singleton through
        // getInstance(context).
        VivoStylusManagerImpl.getInstance(context).init()
    }

    override fun destroyStylusVibrate(context: Context) {
        VivoStylusManagerImpl.getInstance(context).destroy()
    }

    override fun enableVibrate(context: Context, isEnable: Boolean) {
        VivoStylusManagerImpl.getInstance(context).enableWritingVibrate(isEnable)
    }

    override fun registerStylusEngine(context: Context, callBack: (String) -> Unit) {
        // The callback is stored before registering, so a gesture that arrives right after
        // registration already finds it.
        this.stylusCallback = callBack
        VivoStylusGestureManagerImpl.getInstance(context).registerGestureCallback(this)
    }

    override fun unRegisterStylusEngine(context: Context) {
        // stylusCallback is kept after unregistering; the next registerStylusEngine replaces it.
        VivoStylusGestureManagerImpl.getInstance(context).unregisterGestureCallback(this)
    }

    override fun onGesture(gestureType: Int): Boolean {
        // Maps each known code to a setting key for the callback; the method returns true for
        // every code, including unknown ones.
        when (gestureType) {
            DOUBLE_CLICK -> {
                stylusCallback?.invoke("settings_stylus_double_click")
            }
            PRIMARY_KEY_CLICK -> {
                stylusCallback?.invoke("settings_stylus_primary_click")
            }
            SECONDARY_KEY_CLICK -> {
                stylusCallback?.invoke("settings_stylus_secondary_click")
            }
        }
        return true
    }

    override fun getWindowTopPadding(windowModeType: WindowModeType, multiWindowType: MultiWindowType): Int {
        // FREEDOM_MODE always gets 50 dp whatever multiWindowType says; otherwise a window at the
        // top gets 20 dp and any other window 4 dp.
        return if (windowModeType == WindowModeType.FREEDOM_MODE) {
            SizeUtils.dp2px(50f)
        } else if (multiWindowType.isWindowAtTheTop()) {
            SizeUtils.dp2px(20f)
        } else {
            SizeUtils.dp2px(4f)
        }
    }

    override fun filterByCancel(event: MotionEvent?, pointerCount: Int): Boolean {
        // When isMoreThanTwoFinger(pointerCount) holds, the result is true at once and the base
        // cancel rule is skipped.
        if (isMoreThanTwoFinger(pointerCount)) {
            return true
        }
        return super.filterByCancel(event, pointerCount)
    }

    override fun filterByUpToDownDistance(currentEvent: MotionEvent?, downPointF: PointF?, upPointF: PointF?, pointerCount: Int, distanceThreshold: Int): Boolean {
        if (isMoreThanTwoFinger(pointerCount)) {
            // For such gestures the travelled distance is ignored, and only an up or cancel action
            // passes; a null event gives false.
            return currentEvent?.actionMasked == MotionEvent.ACTION_UP || currentEvent?.actionMasked == MotionEvent.ACTION_CANCEL
        }
        return super.filterByUpToDownDistance(currentEvent, downPointF, upPointF, pointerCount, distanceThreshold)
    }

    override fun filterByTouchUp(currentEvent: MotionEvent?): Boolean {
        // A null event gives false, because null equals neither action constant.
        return currentEvent?.actionMasked == MotionEvent.ACTION_UP || currentEvent?.actionMasked == MotionEvent.ACTION_CANCEL
    }

    override fun filterByUpToDownTime(
        downTimeMillisecond: Long,
        upTimeMillisecond: Long,
        pointerCount: Int,
        upDownTimeMin: Long,
        upDownTimeMax: Long
    ): Boolean {
        // An upTimeMillisecond of 0 or less means no up event yet, so the current time is used.
        // E.g. down 1000, up 1250, min 100, max 500: 250 passes. With isMoreThanTwoFinger true the
        // minimum becomes 0, and only the upper bound applies.
        val endTime = if (upTimeMillisecond > 0) upTimeMillisecond else System.currentTimeMillis()
        val upDownTime = endTime - downTimeMillisecond
        val minUpDownTime = if (isMoreThanTwoFinger(pointerCount)) 0L else upDownTimeMin
        val result = minUpDownTime <= upDownTime
                && upDownTime < upDownTimeMax
        if (!result) {
            LogUtils.v(VivoDevice::class.java, "filter by up to down time")
        }
        return result
    }

    override fun filterByDispatchTouchEvent(event: MotionEvent): Boolean {
        // A gesture is filtered here only when three or more pointers are down.
        return event.pointerCount >= 3
    }

}
