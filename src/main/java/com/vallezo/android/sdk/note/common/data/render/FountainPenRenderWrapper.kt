/*
 * Wraps a NeoFountainPen in a NeoPenRenderWrapper. create returns null when NeoFountainPen.create
 * does. By default it turns segment on only when the config color is opaque.
 */
package com.vallezo.android.sdk.note.common.data.render

import com.vallezo.android.sdk.base.extension.isColorOpaque
import com.vallezo.android.sdk.pen.NeoFountainPen
import com.vallezo.android.sdk.pen.NeoPen
import com.vallezo.android.sdk.pen.NeoPenConfig

class FountainPenRenderWrapper(neoPen: NeoPen, segment: Boolean) : NeoPenRenderWrapper(neoPen, segment) {

    companion object {
        fun create(neoPenConfig: NeoPenConfig, segment: Boolean = isColorOpaque(neoPenConfig.color)): FountainPenRenderWrapper? {
            return NeoFountainPen.create(neoPenConfig)?.let { FountainPenRenderWrapper(it, segment) }
        }
    }

}
