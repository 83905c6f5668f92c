/*
 * Adapts the shared device layer to Xiaomi hardware. It overrides window top padding, palm size
 * factor and pressure sensitivity mapping, and it reads notch size from system dimens for
 * getNotchRect. For older systems it has reflective fallbacks: a system property for notch
 * detection, Window extra flags for drawing into the notch, and a PowerManager field for maximum
 * brightness. Its touch filters repeat the Vivo rules, so a gesture passes more easily when
 * isMoreThanTwoFinger holds.
 */
package com.vallezo.android.sdk.device

import android.annotation.SuppressLint
import com.vallezo.android.sdk.base.utils.ReflectUtils
import android.app.Activity
import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.os.Build
import android.os.PowerManager
import android.view.MotionEvent
import android.view.Window
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.vallezo.android.sdk.device.bean.MultiWindowType
import com.vallezo.android.sdk.device.bean.NotchType
import com.vallezo.android.sdk.device.bean.WindowModeType

class XiaomiDevice : CommonBaseDevice() {

    companion object {
        const val MIN_PRESSURE_SENSITIVITY = 0.0f
        const val DEFAULT_PRESSURE_SENSITIVITY_XIAOMI = 0.24f

        /**
         * getDevicePressureSensitivity divides this output span into totalLevel steps that start
         * at MIN_PRESSURE_SENSITIVITY. The rounding offset makes toInt round non-negative levels
         * to the nearest step.
         */
        const val DEVICE_PRESSURE_RANGE = 0.5f
        const val PRESSURE_ROUNDING_OFFSET = 0.5f
        const val XIAOMI_PALM_SIZE_FACTOR = 2.5f

        const val WINDOW_TOP_PADDING_DIMEN_OF_SPLIT_BAR = 22f

        // 从 API Level 35 起使用分割条的 padding
        const val SPLIT_BAR_PADDING_API_LEVEL = 35

        const val FLOATING_WINDOW_TOP_PADDING_DIMEN_LARGE = 50f
    }

    override fun getWindowTopPadding(windowModeType: WindowModeType, multiWindowType: MultiWindowType): Int {
        if (windowModeType == WindowModeType.FREEDOM_MODE) {
            return SizeUtils.dp2px(FLOATING_WINDOW_TOP_PADDING_DIMEN_LARGE) // 50dp
        }
        if (multiWindowType.isWindowAtTheTop()) {
            return SizeUtils.dp2px(20f) // 20dp
        }
        // Split-screen windows below the top get 22 dp from SPLIT_BAR_PADDING_API_LEVEL on, and 4
        // dp before that.
        return if (isApiLevelAbove(SPLIT_BAR_PADDING_API_LEVEL)) {
            SizeUtils.dp2px(WINDOW_TOP_PADDING_DIMEN_OF_SPLIT_BAR) // 22dp
        } else {
            SizeUtils.dp2px(4f) // 4dp
        }
    }

    override fun getPalmSizeFactor(): Float {
        // A fixed factor that the base class uses in place of its own.
        return XIAOMI_PALM_SIZE_FACTOR
    }

    override fun getDefaultPressureSensitivity(commonDefaultPressureSensitivity: Float): Float {
        // The common default passed in is ignored, and Xiaomi always starts at 0.24.
        return DEFAULT_PRESSURE_SENSITIVITY_XIAOMI
    }

    override fun getDevicePressureSensitivity(
        currentPressureSensitivity: Float, minPressureSensitivity: Float,
        maxPressureSensitivity: Float, totalLevel: Int
    ): Float {
        // Snaps the input to the nearest of totalLevel steps and rescales it onto
        // 0..DEVICE_PRESSURE_RANGE. E.g. min 0, max 1, totalLevel 10, current 0.37: pressureStep
        // 0.1, level (3.7 + 0.5).toInt() = 4, levelStep 0.05, result 0.2. Expects totalLevel > 0
        // and max > min.
        val range = maxPressureSensitivity - minPressureSensitivity
        val levelStep: Float = DEVICE_PRESSURE_RANGE / totalLevel
        val pressureStep: Float = range / totalLevel
        val pressureLevel =
            ((currentPressureSensitivity - minPressureSensitivity) / pressureStep + PRESSURE_ROUNDING_OFFSET).toInt()
        return MIN_PRESSURE_SENSITIVITY + levelStep * pressureLevel
    }

    fun getNotchHeightPx(context: Context): Int {
        // getIdentifier returns 0 when the system has no such dimen, and the size then falls back
        // to 0 px.
        return context.resources.getIdentifier("notch_height", "dimen", "android").let {
            if (it > 0) context.resources.getDimensionPixelSize(it) else 0
        }
    }

    fun getNotchWidthPx(context: Context): Int {
        return context.resources.getIdentifier("notch_width", "dimen", "android").let {
            if (it > 0) context.resources.getDimensionPixelSize(it) else 0
        }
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
        // The notch size comes from the system dimens above; every failure path reports (false,
        // null) once.
        val notchRect = calculateNotchRect(activity, getNotchWidthPx(activity), getNotchHeightPx(activity))
        if (notchRect == null) {
            // 计算刘海区域失败，返回未检测到刘海
            callback.invoke(false, null)
            return
        }
        val notchList = mutableListOf<Rect>()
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
    @SuppressLint("PrivateApi")
    fun isMiuiNotchEnabled(): Boolean {
        val cls = Class.forName("android.os.SystemProperties")
        val getMethod = ReflectUtils.getMethodSafely(cls, "getInt", String::class.java, Int::class.javaPrimitiveType)
        // Reads the ro.miui.notch property through a static getInt with default 0; a null invoke
        // result counts as 0, and only the value 1 means a notch.
        val invokeResult = ReflectUtils.invokeMethodSafely(getMethod, null, "ro.miui.notch", 0)
        return (invokeResult ?: 0) == 1
    }

    fun isBelowAndroid13(): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
    }

    @SuppressLint("DiscouragedPrivateApi")
    override fun loadMaxBrightness(): Int {
        // Below Android 13 the value comes from a static PowerManager field read by reflection;
        // any exception, or a null from either branch, yields -1.
        return runCatching {
            if (isBelowAndroid13()) {
                val powerManagerClass = PowerManager::class.java
                powerManagerClass.getDeclaredField("BRIGHTNESS_ON").get(null) as Int
            } else {
                super.loadMaxBrightness()
            }
        }.getOrNull() ?: -1
    }

    override fun hasNotch(appContext: Context): Boolean {
        // When isApiLevelAbove(P) holds, the base check decides; otherwise the MIUI property
        // decides.
        if (isApiLevelAbove(Build.VERSION_CODES.P)) {
            return super.hasNotch(appContext)
        }
        return isMiuiNotchEnabled()
    }

    override fun setDisplayInNotch(window: Window) {
        // Older systems lack the base path, so the window's addExtraFlags is called reflectively
        // with a combined bitmask of three flags.
        if (isApiLevelAbove(Build.VERSION_CODES.P)) {
            super.setDisplayInNotch(window)
            return
        }
        val windowClass = Window::class.java
        val addExtraFlagsMethod = ReflectUtils.getMethodSafely(windowClass, "addExtraFlags", Int::class.javaPrimitiveType)
        invokeMethodSafely(addExtraFlagsMethod, window, 0x00000100 or 0x00000200 or 0x00000400)
    }

    private fun invokeMethodSafely(method: java.lang.reflect.Method?, receiver: Any?, vararg args: Any?): Any? {
        // The spread operator passes each argument separately; without it the whole array would
        // arrive as one argument.
        return ReflectUtils.invokeMethodSafely(method, receiver, *args)
    }

    override fun filterByCancel(event: MotionEvent?, pointerCount: Int): Boolean {
        // Same rule as the Vivo device: the result is true at once when
        // isMoreThanTwoFinger(pointerCount) holds.
        if (isMoreThanTwoFinger(pointerCount)) {
            return true
        }
        return super.filterByCancel(event, pointerCount)
    }

    override fun filterByUpToDownDistance(currentEvent: MotionEvent?, downPointF: PointF?, upPointF: PointF?, pointerCount: Int, distanceThreshold: Int): Boolean {
        if (isMoreThanTwoFinger(pointerCount)) {
            // The distance is ignored here, and only an up or cancel action passes; a null event
            // gives false.
            return currentEvent?.actionMasked == MotionEvent.ACTION_UP || currentEvent?.actionMasked == MotionEvent.ACTION_CANCEL
        }
        return super.filterByUpToDownDistance(currentEvent, downPointF, upPointF, pointerCount, distanceThreshold)
    }

    override fun filterByTouchUp(currentEvent: MotionEvent?): Boolean {
        // Because of the null-safe access, a null event yields false.
        return currentEvent?.actionMasked == MotionEvent.ACTION_UP || currentEvent?.actionMasked == MotionEvent.ACTION_CANCEL
    }

    override fun filterByUpToDownTime(
        downTimeMillisecond: Long,
        upTimeMillisecond: Long,
        pointerCount: Int,
        upDownTimeMin: Long,
        upDownTimeMax: Long
    ): Boolean {
        // The window check is half-open, min <= duration < max. E.g. down 2000, up 0, now 2600,
        // max 500: 600 fails and a verbose line is logged.
        val endTime = if (upTimeMillisecond > 0) upTimeMillisecond else System.currentTimeMillis()
        val upDownTime = endTime - downTimeMillisecond
        val minUpDownTime = if (isMoreThanTwoFinger(pointerCount)) 0L else upDownTimeMin
        val result = minUpDownTime <= upDownTime
                && upDownTime < upDownTimeMax
        if (!result) {
            LogUtils.v(XiaomiDevice::class.java, "filter by up to down time")
        }
        return result
    }

}
