/*
 * Integer codes for the render color mode; the getter always returns EPD_RENDER_COLOR.
 */
package com.vallezo.android.sdk.note.common.data.render

object RenderColorConfig {
        const val EPD_RENDER_COLOR = 0
        const val RAW_RENDER_COLOR = 1
        const val SPECIFIED_RENDER_COLOR = 2
        val defaultColorConfig: Int
                get() = EPD_RENDER_COLOR
}
