package com.vallezo.android.sdk.pen

import android.graphics.Bitmap
import kotlin.math.ceil
import kotlin.random.Random

/**
 * Makes the pencil's brush stamp for a config: an alpha-only disc as wide as the pen, speckled
 * with grain so that stamps laid over each other look like graphite. The grain is the same for
 * every stamp of one texture (config.type), finer for texture 5.
 */
class BrushMaskGenerator(val config: NeoPenConfig) {

    val mask: Bitmap by lazy { generate() }

    private fun generate(): Bitmap {
        val size = ceil(config.width.toDouble()).toInt().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ALPHA_8)
        val random = Random(config.type)
        val minGrain = if (config.type == 5) 0.6f else 0.35f
        val radius = size / 2f
        for (y in 0 until size) {
            for (x in 0 until size) {
                val dx = x + 0.5f - radius
                val dy = y + 0.5f - radius
                val inside = dx * dx + dy * dy <= radius * radius
                val grain = minGrain + (1f - minGrain) * random.nextFloat()
                val alpha = if (inside) (255 * grain * config.alphaFactor.coerceIn(0f, 1f)).toInt() else 0
                bitmap.setPixel(x, y, alpha shl 24)
            }
        }
        return bitmap
    }
}
