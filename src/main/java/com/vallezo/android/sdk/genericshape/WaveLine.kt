package com.vallezo.android.sdk.genericshape

import android.graphics.Path
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.genericshape.erase.EraseBean
import com.vallezo.android.sdk.genericshape.erase.SplitShapeResult
import com.vallezo.android.sdk.genericshape.erase.splitShape
import kotlin.math.PI
import kotlin.math.ceil
import kotlin.math.hypot
import kotlin.math.sin

/**
 * A wavy line from the first to the last point of its line string: at distance d along the line
 * the wave sits wavyPeak * sin(2π d / wavyLength + wavyOffset) to the side (see WaveAttr).
 */
class WaveLine(private val lineString: LineString) : Feature() {

    override var geometry: Geometry? = lineString

    init {
        properties.subType = "WaveLine"
    }

    override fun loadRenderPath(): Path {
        val path = Path()
        val points = lineString.loadSelectionPoints()
        val start = points.firstOrNull() ?: return path
        val end = points.lastOrNull() ?: return path
        val length = hypot(end.x - start.x, end.y - start.y)
        val waveAttr = properties.waveAttr ?: WaveAttr()
        if (length == 0f || waveAttr.wavyLength <= 0f) {
            path.moveTo(start.x, start.y)
            path.lineTo(end.x, end.y)
            return path
        }
        val ux = (end.x - start.x) / length
        val uy = (end.y - start.y) / length
        // Sixteen samples a wave keep the curve smooth at any size.
        val steps = ceil(length / waveAttr.wavyLength * SAMPLES_PER_WAVE).toInt().coerceAtLeast(1)
        for (i in 0..steps) {
            val d = length * i / steps
            val side = waveAttr.wavyPeak * sin(2 * PI * d / waveAttr.wavyLength + waveAttr.wavyOffset).toFloat()
            val x = start.x + ux * d - uy * side
            val y = start.y + uy * d + ux * side
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        return path
    }

    override fun loadSelectionPoints(): List<TouchPoint> {
        return lineString.loadSelectionPoints()
    }

    override fun updateBySelectionPoints(list: List<TouchPoint>) {
        lineString.updateBySelectionPoints(list)
    }

    override fun split(eraseBean: EraseBean): SplitShapeResult {
        return splitShape(eraseBean)
    }

    private companion object {
        const val SAMPLES_PER_WAVE = 16
    }
}
