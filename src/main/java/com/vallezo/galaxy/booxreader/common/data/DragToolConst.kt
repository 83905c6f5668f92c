/*
 * Shared constants for the draggable tool: animation timings and value ranges, dock and icon
 * rotations in degrees, and two width percentages read from resources.
 */
package com.vallezo.galaxy.booxreader.common.data

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.galaxy.booxreader.R


object DragToolConst {
    const val INVALID_VALUE: Float = -1f
    const val DOUBLE: Float = 2f
    const val NO_TRANSPARENT_VALUE: Int = 255
    const val ICON_ROTATION_HORIZONTAL = 0f
    const val ICON_ROTATION_VERTICAL = 270f

    const val ANIM_DURATION: Long = 300L
    const val ANIM_DURATION_LONG: Long = 500L
    const val ANIM_FROM_VALUE: Float = 0f
    const val ANIM_TO_VALUE: Float = 1f


    const val DOCK_VERTICAL_ROTATION: Float = 90f
    const val DOCK_HORIZONTAL_ROTATION: Float = 0f
    const val DELAY_SET_VIEW_POSITION: Long = 50L

    /**
     * Read from a dimension resource on first access, then cached for later reads.
     */
    val TOOL_PARAMS_PERCENT: Float by lazy {
        ResManager.getFloat(R.dimen.drag_tool_params_width_percent)
    }

    val TOOL_SHAPE_PERCENT: Float by lazy {
        ResManager.getFloat(R.dimen.drag_tool_shape_width_percent)
    }

}
