/*
 * Render mode codes: 0 is normal and 1 is fill.
 */
package com.vallezo.android.sdk.note.common.data.render

object RenderType {
    const val NORMAL_RENDER = 0x0
    const val FILL_RENDER = NORMAL_RENDER + 1
}
