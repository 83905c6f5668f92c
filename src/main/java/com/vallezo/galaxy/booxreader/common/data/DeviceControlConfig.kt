/*
 * Tracks app launches and device usage limits. The launch count and the saved verification result
 * persist in MMKV, but the limit checks read only the in-memory resultInfo, which must be set
 * before they mean anything.
 */
package com.vallezo.galaxy.booxreader.common.data

import com.vallezo.android.sdk.data.common.data.CheckDeviceResultInfo
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.data.utils.MMKVUtils

object DeviceControlConfig {

    private const val APP_LAUNCH_COUNT_KEY = "app_launch_count"
    private const val DEVICE_VERIFY_RESULT_KEY = "device_verify_result"

    val appLaunchCount: Int
        get() = MMKVUtils.getInt(APP_LAUNCH_COUNT_KEY, 0)

    /**
     * Parses the JSON written by saveDeviceVerifyResult on every read and does not fill
     * resultInfo.
     */
    val deviceVerifyResult: CheckDeviceResultInfo?
        get() {
            val verifyResultStr = MMKVUtils.getString(DEVICE_VERIFY_RESULT_KEY, "") ?: return null
            return JSONUtils.parseObject(verifyResultStr, CheckDeviceResultInfo::class.java)
        }

    var resultInfo: CheckDeviceResultInfo? = null

    fun hasLimitPolicy(): Boolean {
        val resultInfo = resultInfo
        return resultInfo?.policy?.limitUsage != null
    }

    fun increaseAppLaunchCount() {
        val launchCount = appLaunchCount + 1
        MMKVUtils.putInt(APP_LAUNCH_COUNT_KEY, launchCount)
    }


    fun isDisableAnimations(): Boolean {
        val limitPolicy = resultInfo?.policy ?: return false
        return limitPolicy.disableAnimations == true
    }

    /**
     * With maxTotalOpens 5, the fifth counted launch already returns true; a missing result,
     * policy or limit returns false.
     */
    fun isExceedTotalLaunchLimit(): Boolean {
        val policy = resultInfo?.policy ?: return false
        val limitUsage = policy.limitUsage ?: return false
        return appLaunchCount >= limitUsage.maxTotalOpens
    }

    fun saveDeviceVerifyResult(result: CheckDeviceResultInfo) {
        MMKVUtils.putString(
            DEVICE_VERIFY_RESULT_KEY,
            JSONUtils.toJSONString(result) ?: ""
        )
    }
}
