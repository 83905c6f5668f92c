/*
 * Picks a vendor-specific device object by testing the DeviceUtils brand and model checks in a
 * fixed order, and falls back to CommonBaseDevice when none of them match. `device` builds a new
 * instance on every read, while `currentDevice` keeps the first instance built for the life of the
 * object. Notch handling returns the base implementation whenever either API-level check passes.
 * Screen handling always goes through a fresh `device`.
 */
package com.vallezo.android.sdk.device

import android.os.Build

object DeviceFactory {
    /**
     * Resolved on first access only, so later reads return that same instance.
     */
    val currentDevice: CommonBaseDevice by lazy {
        device
    }
    /**
     * The first matching check wins. For example, brand "LENOVO" with a model starting with "TAL"
     * yields LenovoDevice, because the model-based TAL check comes last.
     */
    val device: CommonBaseDevice
        get() = when {
            DeviceUtils.isLenovoDevice -> {
                LenovoDevice()
            }
            DeviceUtils.isSamsungDevice -> {
                SamsungDevice()
            }
            DeviceUtils.isXiaomiDevice -> {
                XiaomiDevice()
            }
            DeviceUtils.isVivoDevice -> {
                VivoDevice()
            }
            DeviceUtils.isHuaWeiDevice -> {
                HuaWeiDevice()
            }
            DeviceUtils.isOppoDevice -> {
                OppoDevice()
            }
            DeviceUtils.isHonorDevice -> {
                HonorDevice()
            }
            DeviceUtils.isOnePlusDevice -> {
                OnePlusDevice()
            }
            DeviceUtils.isTalDevice -> {
                TalDevice()
            }
            else -> {
                CommonBaseDevice()
            }
        }

    // Function forms of the two properties above, as most callers write them.
    @JvmName("getCurrentDeviceFunction") fun getCurrentDevice(): CommonBaseDevice = currentDevice
    @JvmName("getDeviceFunction") fun getDevice(): CommonBaseDevice = device

    /**
     * The vendor object from `device` is used only when neither API-level check passes.
     */
    fun getNotchDevice(): INotch = when {
        // 小米、华为机型大部分都有刘海区域的手机，由于在高版本api有适配，可以不适配
        isApiLevelAbove(Build.VERSION_CODES.P) -> CommonBaseDevice()
        // 在低于8.0，不适配刘海区域
        isApiLevelBelow(Build.VERSION_CODES.O) -> CommonBaseDevice()
        else -> device
    }

    fun getScreenDevice(): IScreen = device
}
