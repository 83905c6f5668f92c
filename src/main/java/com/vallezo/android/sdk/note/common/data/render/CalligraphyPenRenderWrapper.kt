/*
 * Wraps a NeoSquarePen in a NeoPenRenderWrapper. create returns null when NeoSquarePen.create
 * does. By default it turns segment on only when the config color is opaque.
 */
package com.vallezo.android.sdk.note.common.data.render

import com.vallezo.android.sdk.base.extension.isColorOpaque
import com.vallezo.android.sdk.pen.NeoPen
import com.vallezo.android.sdk.pen.NeoPenConfig
import com.vallezo.android.sdk.pen.NeoSquarePen

class CalligraphyPenRenderWrapper(neoPen: NeoPen, segment: Boolean) : NeoPenRenderWrapper(neoPen, segment) {

    companion object {
        fun create(neoPenConfig: NeoPenConfig, segment: Boolean = isColorOpaque(neoPenConfig.color)): CalligraphyPenRenderWrapper? {
            return NeoSquarePen.create(neoPenConfig)?.let { CalligraphyPenRenderWrapper(it, segment) }
        }
    }

}
