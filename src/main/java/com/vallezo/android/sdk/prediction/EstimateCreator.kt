/*
 * Chooses an estimate implementation from the device brand. ensureEstimate runs brand detection,
 * then a feature check that may fall back to COMMON, then builds the estimate. It caches the
 * result, so later calls on the same instance return the same object.
 */
package com.vallezo.android.sdk.prediction

import android.content.Context
import android.os.Build
import com.huawei.stylus.penengine.HwPenEngineManager
import com.huawei.stylus.penengine.estimate.HwStrokeEstimate
import com.miui.penengine.estimate.MiuiStrokeEstimate
import com.vallezo.android.sdk.base.extension.isApiLevelAbove

class EstimateCreator(private val appContext: Context) {
    private var deviceType = DeviceType.COMMON
    private var featureEnabled = false
    private var estimate: IEstimate? = null
    private var enabled = true

    fun ensureEstimate(): IEstimate {
        if (estimate == null) {
            detectDeviceType()
            updateFeatureSupport()
            estimate = buildEstimate()
        }
        return estimate!!
    }

    private fun detectDeviceType() {
        // Brands are compared case-insensitively; an unlisted brand maps to COMMON.
        if (DeviceType.HUAWEI.deviceName.equals(Build.BRAND, true)) {
            deviceType = DeviceType.HUAWEI
        } else if (DeviceType.HONOR.deviceName.equals(Build.BRAND, true)) {
            deviceType = DeviceType.HONOR
        } else if (DeviceType.XIAOMI.deviceName.equals(Build.BRAND, true)) {
            deviceType = DeviceType.XIAOMI
        } else if (DeviceType.VIVO.deviceName.equals(Build.BRAND, true)) {
            deviceType = DeviceType.VIVO
        } else if (DeviceType.OPPO.deviceName.equals(Build.BRAND, true)) {
            deviceType = DeviceType.OPPO
        } else {
            deviceType = DeviceType.COMMON
        }
    }

    private fun updateFeatureSupport() {
        // Huawei needs both the engine runtime and the feature flag, Xiaomi needs its feature
        // flag, Honor is always disabled, and other brands pass.
        featureEnabled = when (deviceType) {
            DeviceType.HUAWEI -> HwPenEngineManager.isEngineRuntimeAvailable(appContext) && HwStrokeEstimate.isFeatureEnable()
            DeviceType.XIAOMI -> MiuiStrokeEstimate.isFeatureEnable(appContext)
            DeviceType.HONOR -> false
            else -> true
        }
        // Any brand that fails the check falls back to COMMON, so buildEstimate then returns
        // CommonEstimateV2.
        if (!featureEnabled) {
            deviceType = DeviceType.COMMON
        }
    }

    private fun buildEstimate(): IEstimate {
        return when (deviceType) {
            // Huawei and Xiaomi both use CommonEstimateV2 rather than a brand-specific estimate.
            DeviceType.HUAWEI -> CommonEstimateV2()
            DeviceType.OPPO -> OppoEstimate()
            DeviceType.VIVO -> VivoEstimate()
            DeviceType.XIAOMI -> CommonEstimateV2()
            DeviceType.HONOR -> if (isApiLevelAbove(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)) HonorEstimateV2() else HonorEstimateV2()
            else -> CommonEstimateV2()
        }
    }
}
