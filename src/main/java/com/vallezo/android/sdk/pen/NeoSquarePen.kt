package com.vallezo.android.sdk.pen

import com.vallezo.android.sdk.pennative.NeoPenNative

/**
 * The calligraphy pen: a flat rectangular nib (brushRatio long to 1 wide, held at brushAngle), so
 * strokes are wide across the nib and thin along it. The native pen gives the outline.
 */
class NeoSquarePen private constructor(handle: Long) : NeoNativePen(handle) {

    companion object {
        fun create(config: NeoPenConfig): NeoPen? {
            val handle = NeoPenNative.createPen(NeoPenConfig.NEOPEN_PEN_TYPE_SQUARE, config.toNativeConfig())
            // A zero handle means the native pen was not created.
            if (handle == 0L) {
                return null
            }
            return NeoSquarePen(handle)
        }

        fun defaultPenConfig(): NeoPenConfig {
            return NeoPenConfig().apply {
                type = NeoPenConfig.NEOPEN_PEN_TYPE_SQUARE
                brushShape = NeoPenConfig.NEOPEN_BRUSH_SHAPE_RECTANGLE
                brushRatio = 5f
                brushAngle = 45f
            }
        }
    }
}
