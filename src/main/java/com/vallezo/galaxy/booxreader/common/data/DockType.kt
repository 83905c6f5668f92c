/*
 * Names the four screen edges a tool can dock to, and gives each edge its icon rotation and its
 * opposite edge.
 */
package com.vallezo.galaxy.booxreader.common.data

import com.vallezo.galaxy.booxreader.common.data.DragToolConst.ICON_ROTATION_HORIZONTAL
import com.vallezo.galaxy.booxreader.common.data.DragToolConst.ICON_ROTATION_VERTICAL

enum class DockType {
    LEFT, TOP, RIGHT, BOTTOM;

    /**
     * Left and right docks get 270 degrees, top and bottom get 0.
     */
    fun getIconRotationByType(): Float {
        return when (this) {
            LEFT, RIGHT -> ICON_ROTATION_VERTICAL
            TOP, BOTTOM -> ICON_ROTATION_HORIZONTAL
        }
    }


    fun reverse(): DockType {
        return when (this) {
            LEFT -> RIGHT
            RIGHT -> LEFT
            TOP -> BOTTOM
            BOTTOM -> TOP
        }
    }

}
