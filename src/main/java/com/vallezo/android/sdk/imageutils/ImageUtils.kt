package com.vallezo.android.sdk.imageutils

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * Pixel filters the reader applies to rendered pages, each on the given regions of a mutable
 * bitmap only: dark mode, emboldening, gamma and watermark removal, sharpening, and the content
 * bounds used for auto crop.
 */
object ImageUtils {

    /** Share of non-white samples on a line that makes it page content. */
    const val DEFAULT_AUTO_CROP_VALUE = 0.01

    /** Distance in pixels between the samples of a crop scan. */
    const val DEFAULT_CROP_STEP = 2

    /** Luminance from which a pixel counts as white paper. */
    private const val WHITE_LUMINANCE = 245

    private fun luminance(color: Int): Int {
        return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000
    }

    private fun clip(bitmap: Bitmap, region: RectF): Rect? {
        val rect = Rect(
            region.left.toInt().coerceAtLeast(0),
            region.top.toInt().coerceAtLeast(0),
            region.right.roundToInt().coerceAtMost(bitmap.width),
            region.bottom.roundToInt().coerceAtMost(bitmap.height)
        )
        return if (rect.width() > 0 && rect.height() > 0) rect else null
    }

    /** Runs transform over the pixels of each region, in place. */
    private inline fun transform(bitmap: Bitmap, regions: List<RectF>, transform: (Int) -> Int) {
        for (region in regions) {
            val rect = clip(bitmap, region) ?: continue
            val pixels = IntArray(rect.width() * rect.height())
            bitmap.getPixels(pixels, 0, rect.width(), rect.left, rect.top, rect.width(), rect.height())
            for (i in pixels.indices) {
                pixels[i] = transform(pixels[i])
            }
            bitmap.setPixels(pixels, 0, rect.width(), rect.left, rect.top, rect.width(), rect.height())
        }
    }

    /**
     * The bounds of the content inside [left, top, right, bottom): the first and last rows and
     * columns where more than threshold of the samples, step pixels apart, are not white. A blank
     * area gives the whole area.
     */
    @JvmStatic
    fun cropPage(bitmap: Bitmap, left: Int, top: Int, right: Int, bottom: Int, threshold: Double, step: Int): RectF? {
        val width = right - left
        val height = bottom - top
        if (width <= 0 || height <= 0) {
            return null
        }
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, left, top, width, height)
        val stride = step.coerceAtLeast(1)
        fun rowIsContent(y: Int): Boolean {
            var samples = 0
            var dark = 0
            for (x in 0 until width step stride) {
                samples++
                if (luminance(pixels[y * width + x]) < WHITE_LUMINANCE) dark++
            }
            return samples > 0 && dark.toDouble() / samples > threshold
        }
        fun columnIsContent(x: Int): Boolean {
            var samples = 0
            var dark = 0
            for (y in 0 until height step stride) {
                samples++
                if (luminance(pixels[y * width + x]) < WHITE_LUMINANCE) dark++
            }
            return samples > 0 && dark.toDouble() / samples > threshold
        }
        val firstRow = (0 until height).firstOrNull { rowIsContent(it) }
            ?: return RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
        val lastRow = (height - 1 downTo firstRow).first { rowIsContent(it) }
        val firstColumn = (0 until width).firstOrNull { columnIsContent(it) } ?: 0
        val lastColumn = (width - 1 downTo firstColumn).firstOrNull { columnIsContent(it) } ?: (width - 1)
        return RectF(
            (left + firstColumn).toFloat(), (top + firstRow).toFloat(),
            (left + lastColumn + 1).toFloat(), (top + lastRow + 1).toFloat()
        )
    }

    /** Text turns light on dark: each pixel becomes the inverse of its gray level. */
    @JvmStatic
    fun applyGrayscaleInvert(bitmap: Bitmap, regions: List<RectF>) {
        transform(bitmap, regions) { color ->
            val gray = 255 - luminance(color)
            Color.argb(Color.alpha(color), gray, gray, gray)
        }
    }

    /** Images are dimmed to 70 % in dark mode rather than inverted, so they keep their look. */
    @JvmStatic
    fun applyDarkModeForImages(bitmap: Bitmap, regions: List<RectF>) {
        transform(bitmap, regions) { color ->
            Color.argb(
                Color.alpha(color),
                Color.red(color) * 7 / 10, Color.green(color) * 7 / 10, Color.blue(color) * 7 / 10
            )
        }
    }

    /**
     * Strokes grow by level pixels to the right and down: each pixel takes the darkest gray of
     * its neighbourhood; the result is gray.
     */
    @JvmStatic
    fun applyBitmapEmbolden(bitmap: Bitmap, level: Int, regions: List<RectF>) {
        embolden(bitmap, level, regions) { colors -> colors.minByOrNull { luminance(it) }!!.let { c -> val g = luminance(c); Color.argb(Color.alpha(c), g, g, g) } }
    }

    /** Like applyBitmapEmbolden, keeping colours: the darkest neighbour is taken as it is. */
    @JvmStatic
    fun applyBitmapEmboldenColor(bitmap: Bitmap, level: Int, regions: List<RectF>) {
        embolden(bitmap, level, regions) { colors -> colors.minByOrNull { luminance(it) }!! }
    }

    private inline fun embolden(bitmap: Bitmap, level: Int, regions: List<RectF>, pick: (List<Int>) -> Int) {
        if (level <= 0) {
            return
        }
        for (region in regions) {
            val rect = clip(bitmap, region) ?: continue
            val w = rect.width()
            val h = rect.height()
            val source = IntArray(w * h)
            bitmap.getPixels(source, 0, w, rect.left, rect.top, w, h)
            val result = IntArray(w * h)
            val neighbours = ArrayList<Int>((level + 1) * (level + 1))
            for (y in 0 until h) {
                for (x in 0 until w) {
                    neighbours.clear()
                    for (dy in 0..level) {
                        for (dx in 0..level) {
                            val sx = x - dx
                            val sy = y - dy
                            if (sx >= 0 && sy >= 0) neighbours.add(source[sy * w + sx])
                        }
                    }
                    result[y * w + x] = pick(neighbours)
                }
            }
            bitmap.setPixels(result, 0, w, rect.left, rect.top, w, h)
        }
    }

    /**
     * Gamma 100 is neutral and up to 200 darkens midtones (each channel to the power gamma/100);
     * a mono level turns every pixel lighter than 255 - mono white, which removes light
     * watermarks.
     */
    @JvmStatic
    fun applyGammaCorrection(bitmap: Bitmap, gamma: Int, mono: Int, regions: List<RectF>) {
        val exponent = gamma.coerceAtLeast(1) / 100.0
        val table = IntArray(256) { (255 * (it / 255.0).pow(exponent)).roundToInt().coerceIn(0, 255) }
        val whiteFrom = 255 - mono.coerceIn(0, 255)
        transform(bitmap, regions) { color ->
            if (mono > 0 && luminance(color) >= whiteFrom) {
                Color.argb(Color.alpha(color), 255, 255, 255)
            } else {
                Color.argb(Color.alpha(color), table[Color.red(color)], table[Color.green(color)], table[Color.blue(color)])
            }
        }
    }

    /**
     * Unsharp mask with a 3x3 neighbourhood: sharpness 0..100 sets how much of the difference from
     * the local average is added back.
     */
    @JvmStatic
    fun sharpenBitmap(bitmap: Bitmap, sharpness: Int, regions: List<RectF>) {
        if (sharpness <= 0) {
            return
        }
        val amount = sharpness / 100f
        for (region in regions) {
            val rect = clip(bitmap, region) ?: continue
            val w = rect.width()
            val h = rect.height()
            val source = IntArray(w * h)
            bitmap.getPixels(source, 0, w, rect.left, rect.top, w, h)
            val result = source.copyOf()
            for (y in 1 until h - 1) {
                for (x in 1 until w - 1) {
                    val c = source[y * w + x]
                    var r = 0
                    var g = 0
                    var b = 0
                    for (dy in -1..1) {
                        for (dx in -1..1) {
                            val n = source[(y + dy) * w + x + dx]
                            r += Color.red(n)
                            g += Color.green(n)
                            b += Color.blue(n)
                        }
                    }
                    fun sharp(value: Int, sum: Int) = (value + amount * (value - sum / 9f)).roundToInt().coerceIn(0, 255)
                    result[y * w + x] = Color.argb(Color.alpha(c), sharp(Color.red(c), r), sharp(Color.green(c), g), sharp(Color.blue(c), b))
                }
            }
            bitmap.setPixels(result, 0, w, rect.left, rect.top, w, h)
        }
    }
}
