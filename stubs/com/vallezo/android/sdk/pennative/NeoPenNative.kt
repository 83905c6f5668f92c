// Stand-in for the native pen library (NeoPenNative, libneo_pen), which has no JVM build: it
// keeps one stroke per pen handle and gives back plain ink for the points it is handed. Widths
// follow the pen width and, by pressureSensitivity, the pressure; no velocity or tilt effects and
// no smoothing. Ink by pen type: charcoal (4, 5) one colour dab bitmap per point; pencil (7) brush
// points spaced along the stroke; fast mode x, y, width per point; otherwise outline polygons, a
// disc at each point and a band between points (the square nib, 9, is a band along the nib).
// Each call gives the real ink and the prediction ink.
package com.vallezo.android.sdk.pennative

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.sin

object NeoPenNative {

    private const val STRIDE = 6
    private const val DISC_SIDES = 8

    private class Pen(val type: Int, val config: PenConfig) {
        var lastX = 0f
        var lastY = 0f
        var lastWidth = 0f
        var hasLast = false
    }

    private val nextHandle = AtomicLong(1)
    private val pens = ConcurrentHashMap<Long, Pen>()

    fun createPen(type: Int, config: PenConfig): Long {
        val handle = nextHandle.getAndIncrement()
        pens[handle] = Pen(type, config)
        return handle
    }

    fun destroyPen(handle: Long) {
        pens.remove(handle)
    }

    fun onPenDown(handle: Long, points: FloatArray, timestamps: LongArray, prediction: FloatArray?, repaint: Boolean): Array<PenInk>? {
        val pen = pens[handle] ?: return null
        pen.hasLast = false
        return ink(pen, points, prediction)
    }

    fun onPenMove(handle: Long, points: FloatArray, timestamps: LongArray, prediction: FloatArray?, repaint: Boolean): Array<PenInk>? {
        val pen = pens[handle] ?: return null
        return ink(pen, points, prediction)
    }

    fun onPenUp(handle: Long, points: FloatArray, timestamps: LongArray, repaint: Boolean): Array<PenInk>? {
        val pen = pens[handle] ?: return null
        val result = ink(pen, points, null)
        pen.hasLast = false
        return result
    }

    /** The real ink, then the prediction ink. */
    private fun ink(pen: Pen, points: FloatArray, prediction: FloatArray?): Array<PenInk> {
        val real = InkBuilder(pen)
        for (i in 0 until points.size / STRIDE) {
            real.add(points[i * STRIDE], points[i * STRIDE + 1], width(pen.config, points[i * STRIDE + 2]), true)
        }
        val predicted = InkBuilder(pen)
        if (prediction != null && prediction.size >= STRIDE) {
            predicted.add(prediction[0], prediction[1], width(pen.config, prediction[2]), false)
        }
        return arrayOf(real.build(), predicted.build())
    }

    private fun width(config: PenConfig, pressure: Float): Float {
        val maxPressure = if (config.maxTouchPressure > 0f) config.maxTouchPressure else 1f
        val ratio = if (pressure <= 0f) 1f else (pressure / maxPressure).coerceIn(0f, 1f)
        val factor = 1f - config.pressureSensitivity.coerceIn(0f, 1f) * (1f - ratio)
        val minWidth = if (config.minWidth <= 1f) config.minWidth * config.width else config.minWidth
        return max(config.width * factor, minWidth)
    }

    /** Ink for one batch; a predicted point is joined to the stroke without moving it on. */
    private class InkBuilder(val pen: Pen) {
        val points = ArrayList<Float>()
        val sizes = ArrayList<Int>()
        val bitmaps = ArrayList<Bitmap>()
        private var x = pen.lastX
        private var y = pen.lastY
        private var w = pen.lastWidth
        private var has = pen.hasLast

        fun add(nx: Float, ny: Float, nw: Float, real: Boolean) {
            val config = pen.config
            when {
                pen.type == 4 || pen.type == 5 -> dab(nx, ny, nw)
                pen.type == 7 -> {
                    val spacing = max(1f, nw * (if (config.brushSpacing > 0f) config.brushSpacing else 0.25f))
                    if (!has) {
                        triple(nx, ny, nw)
                    } else {
                        val length = hypot(nx - x, ny - y)
                        var d = spacing
                        while (d <= length) {
                            val t = d / length
                            triple(x + (nx - x) * t, y + (ny - y) * t, w + (nw - w) * t)
                            d += spacing
                        }
                    }
                }
                config.fastMode -> triple(nx, ny, nw)
                pen.type == 9 -> {
                    if (has) nibBand(x, y, nx, ny, nw) else nibBand(nx, ny, nx, ny, nw)
                }
                else -> {
                    if (has) band(x, y, w, nx, ny, nw)
                    disc(nx, ny, nw)
                }
            }
            if (real) {
                pen.lastX = nx
                pen.lastY = ny
                pen.lastWidth = nw
                pen.hasLast = true
            }
            x = nx
            y = ny
            w = nw
            has = true
        }

        private fun triple(px: Float, py: Float, pw: Float) {
            points.add(px); points.add(py); points.add(pw)
        }

        private fun polygon(vararg xy: Float) {
            xy.forEach { points.add(it) }
            sizes.add(xy.size / 2)
        }

        private fun disc(cx: Float, cy: Float, width: Float) {
            val r = width / 2
            val xy = FloatArray(DISC_SIDES * 2)
            for (i in 0 until DISC_SIDES) {
                val a = 2 * PI * i / DISC_SIDES
                xy[i * 2] = cx + (r * cos(a)).toFloat()
                xy[i * 2 + 1] = cy + (r * sin(a)).toFloat()
            }
            polygon(*xy)
        }

        private fun band(x0: Float, y0: Float, w0: Float, x1: Float, y1: Float, w1: Float) {
            val length = hypot(x1 - x0, y1 - y0)
            if (length == 0f) return
            val nx = -(y1 - y0) / length
            val ny = (x1 - x0) / length
            polygon(x0 + nx * w0 / 2, y0 + ny * w0 / 2, x1 + nx * w1 / 2, y1 + ny * w1 / 2,
                x1 - nx * w1 / 2, y1 - ny * w1 / 2, x0 - nx * w0 / 2, y0 - ny * w0 / 2)
        }

        private fun nibBand(x0: Float, y0: Float, x1: Float, y1: Float, width: Float) {
            val angle = Math.toRadians(pen.config.brushAngle.toDouble())
            val hx = (cos(angle) * width / 2).toFloat()
            val hy = (sin(angle) * width / 2).toFloat()
            val ratio = if (pen.config.brushRatio > 0f) pen.config.brushRatio else 5f
            val tx = -hy / ratio
            val ty = hx / ratio
            polygon(x0 + hx + tx, y0 + hy + ty, x1 + hx + tx, y1 + hy + ty,
                x1 - hx - tx, y1 - hy - ty, x0 - hx - tx, y0 - hy - ty)
        }

        private fun dab(cx: Float, cy: Float, width: Float) {
            val size = max(1, width.toInt())
            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = pen.config.color }
            Canvas(bitmap).drawCircle(size / 2f, size / 2f, size / 2f, paint)
            points.add(cx - size / 2f)
            points.add(cy - size / 2f)
            bitmaps.add(bitmap)
        }

        fun build(): PenInk = PenInk(points.toFloatArray(), sizes.toIntArray(), bitmaps)
    }
}
