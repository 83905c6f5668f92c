/*
 * Supplies pen defaults and value limits for each pen type from a single lazily loaded
 * PenDefaultConfig. The config is loaded through ConfigLoader with the default raw resource name
 * plus names built from the device brand and model. If nothing loads, a plain PenDefaultConfig is
 * used instead. Every getter passes its pen type straight to that config. defaultPenArgs combines
 * the config's default stroke width with fixed tweaks for a few pen types.
 */
package com.vallezo.android.sdk.note.common.utils

import android.graphics.Color
import android.os.Build
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.utils.ConfigLoader
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.device.DeviceFactory
import com.vallezo.android.sdk.note.R
import com.vallezo.android.sdk.note.common.pen.data.PenDefaultConfig
import com.vallezo.android.sdk.replicator.note.data.pen.PenArgs
import com.vallezo.android.sdk.replicator.note.data.pen.PenAttrs

object PenUtils {

    /**
     * Appended to Build.BRAND and Build.MODEL, so a device-specific config name looks like
     * "<model>_pen_config".
     */
    private const val PEN_CONFIG_SUFFIX = "_pen_config"
    const val DEFAULT_PEN_CONFIG_RAW_NAME = "default_pen_config"
    private const val DEFAULT_SCALE_FACTOR = 1.5f

    /**
     * Loaded on first use by any getter or by defaultPenArgs, then kept for the process. Kotlin's
     * default lazy synchronizes that first load.
     */
    private val defaultPenConfig: PenDefaultConfig by lazy {
        ConfigLoader.load(PenDefaultConfig::class.java, DEFAULT_PEN_CONFIG_RAW_NAME,
                Build.BRAND + PEN_CONFIG_SUFFIX, Build.MODEL + PEN_CONFIG_SUFFIX) ?: PenDefaultConfig()
    }

    /**
     * Each call gets a fresh short UUID, the configured stroke width and black. Only pen types 5,
     * 15, 22 and 39 are changed further. All other types keep the values from the PenArgs
     * constructor.
     */
    fun defaultPenArgs(penType: Int): PenArgs {
        val penArgs = PenArgs(UUIDUtils.shortUUID(), penType, getDefaultStrokeWidth(penType), Color.BLACK)
        when (penType) {
            5 -> {
                penArgs.nib = ResManager.getFloat(R.dimen.shape_percent_80)
                // Passes 0.375f to the current device, which returns the sensitivity to use.
                penArgs.pressureSensitivity = DeviceFactory.getCurrentDevice().getDefaultPressureSensitivity(0.375f)
            }
            15 -> penArgs.roundCorner = false
            22 -> penArgs.attrs = PenAttrs(1)
            39 -> penArgs.subShapeType = 7
        }
        return penArgs
    }

    fun getDefaultStrokeWidth(penType: Int): Float {
        return defaultPenConfig.getDefaultStrokeWidth(penType)
    }

    fun getMaxSmoothLevel(penType: Int): Float {
        return defaultPenConfig.getMaxSmoothLevel(penType)
    }

    fun getMaxStrokeNib(penType: Int): Float {
        return defaultPenConfig.getMaxStrokeNib(penType)
    }

    fun getMaxStrokePressure(penType: Int): Float {
        return defaultPenConfig.getMaxStrokePressure(penType)
    }

    fun getMaxStrokeWidth(penType: Int): Float {
        return defaultPenConfig.getMaxStrokeWidth(penType)
    }

    fun getMinSmoothLevel(penType: Int): Float {
        return defaultPenConfig.getMinSmoothLevel(penType)
    }

    fun getMinStrokeNib(penType: Int): Float {
        return defaultPenConfig.getMinStrokeNib(penType)
    }

    fun getMinStrokePressure(penType: Int): Float {
        return defaultPenConfig.getMinStrokePressure(penType)
    }

    fun getMinStrokeWidth(penType: Int): Float {
        return defaultPenConfig.getMinStrokeWidth(penType)
    }

}
