package com.vallezo.android.sdk.pen

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import com.vallezo.android.sdk.pennative.NeoPenNative
import com.vallezo.android.sdk.pennative.PenInkResult

/**
 * The pencil: the native pen gives brush points (x, y, size) spaced along the stroke, and each is
 * stamped with the grainy brush mask of the config (config.type picks the texture).
 */
class NeoPencilPen private constructor(handle: Long, val maskGenerator: BrushMaskGenerator) : NeoNativePen(handle) {

    override fun buildPenResult(result: PenInkResult?): Pair<PenResult?, PenResult?> {
        val mask = maskGenerator.mask
        return Pair(PenBrushResult.buildFromInkArray(result?.realInk, mask),
            PenBrushResult.buildFromInkArray(result?.predictionInk, mask))
    }

    companion object {
        private val maskCache = HashMap<String, BrushMaskGenerator>()

        fun create(config: NeoPenConfig): NeoPencilPen? {
            val handle = NeoPenNative.createPen(NeoPenConfig.NEOPEN_PEN_TYPE_PENCIL, config.toNativeConfig())
            // A zero handle means the native pen was not created.
            if (handle == 0L) {
                return null
            }
            return NeoPencilPen(handle, prepareBrushMask(config))
        }

        /**
         * The mask generator for the config's texture, width and alpha, made once and kept, so
         * that the first stroke does not wait for it.
         */
        @Synchronized
        fun prepareBrushMask(config: NeoPenConfig): BrushMaskGenerator {
            val key = "${config.type}-${config.width}-${config.alphaFactor}"
            return maskCache.getOrPut(key) { BrushMaskGenerator(config).also { it.mask } }
        }

        fun defaultPenConfig(): NeoPenConfig {
            return NeoPenConfig().apply {
                type = 4
                brushSpacing = 0.25f
                pressureSensitivity = 0.5f
                smoothLevel = 0.2f
            }
        }

        /**
         * Stamps the pencil mask along the path, at a quarter of the paint's stroke width apart.
         */
        fun drawPath(canvas: Canvas, path: Path, paint: Paint) {
            val width = paint.strokeWidth.coerceAtLeast(1f)
            val mask = prepareBrushMask(defaultPenConfig().apply { this.width = width }).mask
            val style = paint.style
            paint.style = Paint.Style.FILL
            val measure = PathMeasure(path, false)
            val position = FloatArray(2)
            val spacing = width * 0.25f
            val dst = android.graphics.RectF()
            do {
                var distance = 0f
                while (distance <= measure.length) {
                    if (measure.getPosTan(distance, position, null)) {
                        dst.set(position[0] - width / 2, position[1] - width / 2, position[0] + width / 2, position[1] + width / 2)
                        canvas.drawBitmap(mask, null, dst, paint)
                    }
                    distance += spacing
                }
            } while (measure.nextContour())
            paint.style = style
        }
    }
}
