/*
 * Huawei notch and window-mode handling, which reaches vendor framework classes by reflection.
 * getNotchRect chains hasNotch, loadNotchSize, the inherited calculateNotchRect and getNotchType,
 * and reports the outcome through its callback. setDisplayInNotch adds a vendor flag through
 * LayoutParamsEx and then has the window manager lay out the decor view again. Split and freeform
 * modes are detected by searching the configuration's string form.
 */
package com.vallezo.android.sdk.device

import android.app.Activity
import com.vallezo.android.sdk.base.utils.ReflectUtils
import android.content.Context
import android.graphics.Rect
import android.view.Window
import com.blankj.utilcode.util.Utils
import com.vallezo.android.sdk.device.bean.NotchType

class HuaWeiDevice : CommonBaseDevice() {
    companion object {
        // 支持显示的挖补全面屏
        const val FLAG_NOTCH_SUPPORT = 0x00010000

        const val HUAWEI_PALM_SIZE_FACTOR = 2.0F
    }

    override fun getPalmSizeFactor(): Float {
        return HUAWEI_PALM_SIZE_FACTOR;
    }

    /**
     * Calls the static hasNotchInScreen on the vendor class, and a null reflective result becomes
     * false. loadClass throws ClassNotFoundException when the class does not exist.
     */
    override fun hasNotch(appContext: Context): Boolean {
        val mClassLoader = appContext.classLoader
        val HwNotchSizeUtil = mClassLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
        val get = ReflectUtils.getMethodSafely(HwNotchSizeUtil, "hasNotchInScreen")
        val ret = ReflectUtils.invokeMethodSafely(get, HwNotchSizeUtil) ?: false
        return ret as Boolean
    }

    @Throws(ClassNotFoundException::class)
    fun loadNotchSize(activity: Activity): IntArray? {
        val mClassLoader: ClassLoader = activity.getClassLoader()
        val HwNotchSizeUtil = mClassLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
        // Invoked with the class itself as the target, because getNotchSize is static.
        val get = ReflectUtils.getMethodSafely(HwNotchSizeUtil, "getNotchSize")
        return ReflectUtils.invokeMethodSafely(get, HwNotchSizeUtil) as IntArray?
    }

    /**
     * Success is reported only when a notch exists, a size array and a rect are obtained, and
     * getNotchType returns non-null. Any other outcome reports (false, null).
     */
    override fun getNotchRect(activity: Activity, callback: (Boolean, NotchType?) -> Unit) {
        if (!hasNotch(activity)) {
            callback.invoke(false, null)
            return
        }
        try {
            // Holds the single computed rect, which is then handed to getNotchType.
            val list = ArrayList<Rect>()
            val notchSize = loadNotchSize(activity)
            if (notchSize == null) {
                callback.invoke(false, null)
                return
            }
            // An array shorter than two entries throws here, and the catch below reports no notch.
            val notchRect = calculateNotchRect(activity, notchSize[0], notchSize[1])
            if (notchRect == null) {
                callback.invoke(false, null)
                return
            } else {
                list.add(notchRect)
            }
            val notchType = getNotchType(activity, list)
            if (notchType == null) {
                callback.invoke(false, null)
            } else {
                callback.invoke(true, notchType)
            }
        } catch (e: Throwable) {
            // Any Throwable inside the try, including reflection failures, is reported as no notch
            // rather than rethrown.
            callback.invoke(false, null)
        }
    }

    override fun setDisplayInNotch(window: Window) {
        val mWindow = window
        val layoutParams = mWindow.attributes
        // Builds a LayoutParamsEx around the window's current attributes so that addHwFlags can be
        // called on it.
        val cls = Class.forName("com.huawei.android.view.LayoutParamsEx")
        val con = ReflectUtils.getDeclaredConstructorSafely(cls)
        val layoutParamsExObj = ReflectUtils.newInstance(con, layoutParams)

        /*
        LayoutParamsEx层（Window层）的api为addHwFlags（flags）。
        */
        val addHwFlags = ReflectUtils.getMethodSafely(cls, "addHwFlags", Int::class.java)
        // Adds FLAG_NOTCH_SUPPORT through the reflective addHwFlags call.
        ReflectUtils.invokeMethodSafely(addHwFlags, layoutParamsExObj, FLAG_NOTCH_SUPPORT)
        // Pushes the decor view's layout params back to the window manager after the flag is
        // added, so the window is laid out again.
        window.windowManager.updateViewLayout(window.decorView, window.decorView.layoutParams)
    }

    override fun isMultiWindowMode(): Boolean {
        // An exact, case-sensitive substring search on the app's Configuration.toString().
        return Utils.getApp().resources.configuration.toString().contains("mWindowingMode=hwMultiwindow-primary", ignoreCase = false)
    }

    override fun isFreedomWindowMode(): Boolean {
        // Same text search as above, but for the freeform windowing mode string.
        return Utils.getApp().resources.configuration.toString().contains("mWindowingMode=hwMultiwindow-freeform", ignoreCase = false)
    }
}
