/*
 * Answers brand, model and form-factor questions from Build fields and the screen configuration.
 * Every property reads Build again on each access, and nothing is cached. Brand checks compare
 * Build.BRAND against a fixed name with case ignored, so "xiaomi" and "Xiaomi" both match.
 */
package com.vallezo.android.sdk.device

import android.content.Context
import android.os.Build

object DeviceUtils {
    private const val XIAOMI_BRAND = "XIAOMI"
    private const val REDMI_BRAND = "REDMI"
    private const val HUAWEI_BRAND = "HUAWEI"
    private const val HONOR_BRAND = "HONOR"
    private const val OPPO_BRAND = "OPPO"
    private const val VIVO_BRAND = "VIVO"
    private const val SAMSUNG_BRAND = "SAMSUNG"
    private const val LENOVO_BRAND = "LENOVO"
    private const val ONEPLUS_BRAND = "ONEPLUS"
    private const val TAL_MODEL_PREFIX = "TAL"
    private const val ONYX_BRAND_PREFIX = "Onyx"
    private const val TABLET_MIN_SCREEN_WIDTH_DP = 600

    /**
     * Redmi-branded devices also count as Xiaomi, so DeviceFactory builds XiaomiDevice for them.
     */
    val isXiaomiDevice: Boolean
        get() = Build.BRAND.equals(XIAOMI_BRAND, ignoreCase = true) || Build.BRAND.equals(REDMI_BRAND, ignoreCase = true)

    val isHuaWeiDevice: Boolean
        get() = Build.BRAND.equals(HUAWEI_BRAND, ignoreCase = true)

    val isHonorDevice: Boolean
        get() = Build.BRAND.equals(HONOR_BRAND, ignoreCase = true)


    val isOppoDevice: Boolean
        get() = Build.BRAND.equals(OPPO_BRAND, ignoreCase = true)


    val isVivoDevice: Boolean
        get() = Build.BRAND.equals(VIVO_BRAND, ignoreCase = true)


    val isSamsungDevice: Boolean
        get() = Build.BRAND.equals(SAMSUNG_BRAND, ignoreCase = true)


    val isLenovoDevice: Boolean
        get() = Build.BRAND.equals(LENOVO_BRAND, ignoreCase = true)

    val isOnePlusDevice: Boolean
        get() = Build.BRAND.equals(ONEPLUS_BRAND, ignoreCase = true)

    /**
     * Tests Build.MODEL, not the brand, so it can be true alongside a brand match. DeviceFactory
     * checks it last, so a brand match takes priority.
     */
    val isTalDevice: Boolean
        get() = Build.MODEL.startsWith(TAL_MODEL_PREFIX, ignoreCase = true)

    /**
     * Is onyx.
     */
    val isOnyxDevice: Boolean
        get() {
            // This is a prefix match with case ignored, so any brand that begins with "onyx"
            // counts.
            val result = Build.BRAND.startsWith(ONYX_BRAND_PREFIX, ignoreCase = true)
            return result
        }

    /**
     * Is phone.
     */
    fun isPhone(context: Context): Boolean {
        // A phone is exactly a device that is not a tablet by the rule below.
        return !isTablet(context)
    }

    /**
     * Is tablet.
     */
    fun isTablet(context: Context): Boolean {
        // smallestScreenWidthDp does not change with orientation. A value of 599 gives phone, and
        // 600 gives tablet.
        return context.resources.configuration.smallestScreenWidthDp >= TABLET_MIN_SCREEN_WIDTH_DP
    }
}
