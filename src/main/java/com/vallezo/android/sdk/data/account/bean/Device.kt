/*
 * Describes the running device for the account layer. updateCurrentDeviceInfo builds one shared
 * Device on its first call from display metrics and Build constants, then keeps returning it.
 * Every call refreshes the Android ID, and other fields keep their defaults here.
 */
package com.vallezo.android.sdk.data.account.bean

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.utils.SecurityUtils

class Device {
    var name: String? = null
    var deviceUniqueId: String? = null
    var androidId: String? = null
    var model: String? = null
    var brand: String? = null
    var fingerprint: String? = null
    var width: Int = 0
    var height: Int = 0
    var hwinfo: Map<String, String>? = null
    var versionInt: Int = 0
    var versionRelease: String? = null
    var system: String? = null
    var details: String? = null
    var buildId: String? = null
    var accountId: String? = null
    var timezone: String? = null
    var installationMap: Map<String, String> = HashMap()
    var channel: String? = null

    companion object {
        /**
         * Shared by all callers; once set, every later updateCurrentDeviceInfo call returns this
         * same object.
         */
        private var currentDevice: Device? = null
        @SuppressLint("HardwareIds")
        fun getAndroidId(context: Context): String {
            return SecurityUtils.getAndroidId()
        }

        /**
         * Looks up the platform dimension "navigation_bar_height" by name in the android package
         * and resolves it through ResManager.getDimensSafely.
         */
        val navigationBarHeight: Int
            get() = ResManager.getDimensSafely(
                ResManager.getAppContext().resources.getIdentifier(
                    "navigation_bar_height",
                    "dimen",
                    "android"
                )
            )

        fun updateCurrentDeviceInfo(context: Context): Device? {
            // Cached path: screen size and build values are not read again, so after rotation
            // width and height keep their first values.
            if (currentDevice != null) {
                currentDevice!!.androidId = getAndroidId(context)
                return currentDevice
            }
            val windowManager =
                context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val metrics = DisplayMetrics()
            // Fills metrics with the default display's width and height in pixels.
            windowManager.defaultDisplay.getMetrics(metrics)
            currentDevice = Device()
            currentDevice!!.width = metrics.widthPixels
            currentDevice!!.height = metrics.heightPixels
            currentDevice!!.model = Build.MODEL
            currentDevice!!.brand = Build.BRAND
            currentDevice!!.versionInt = Build.VERSION.SDK_INT
            currentDevice!!.versionRelease = Build.VERSION.RELEASE
            Log.e("Device", "Device fingerprint: " + currentDevice!!.fingerprint)

            // Set on both paths, so each call reads the ID again from SecurityUtils.
            currentDevice!!.androidId = getAndroidId(context)
            return currentDevice
        }
    }
}
