/*
 * Draws a straight stroke from the down point to the current point as a wave and exports it as a
 * PDF wavy-line shape. getPath lays the wave along the positive x axis from the down point,
 * rotates it about that point to the line's angle and then applies the shape matrix;
 * updateShapeRect builds the bounds through the same rotation and matrix. Wave length and peak
 * grow with the stroke width both on screen and in the PDF export.
 */
package com.vallezo.android.sdk.note.common.shape.graphical

import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF

import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.neopdf.PdfShapeInfo
import com.vallezo.android.sdk.note.common.pdf.EmbedShapeBean
import com.vallezo.android.sdk.note.common.utils.PdfShapeConvertUtils

class WaveLineShape : LineShape() {

    companion object {

        /**
         * Uses the same base sizes as getPath, 24 and 6 plus the stroke terms, times the render
         * scale; stroke 2 at scale 1.5 gives length 42 and peak 10.5.
         */
        fun createPdfShape(embedShapeBean: EmbedShapeBean): PdfShapeInfo {
            val shape = PdfShapeConvertUtils.initPdfShape(PdfShapeInfo.createWavyLineShape(),
                    embedShapeBean)
            val strokeWidth = embedShapeBean.strokeWidth
            val renderScale = embedShapeBean.getRenderScale()
            shape.vertices = PdfShapeConvertUtils.getPolyLineVertices(embedShapeBean)
            shape.strokeWavyLength = (strokeWidth * 2f + 24f) * renderScale
            shape.strokeWavyPeak = (strokeWidth / 2f + 6f) * renderScale
            return shape
        }
    }

    override fun scaleDisplayScale(scale: Float) {
    }


    fun getLineLength(): Double {
        return MathUtils.distance(currentPoint.x, currentPoint.y, downPoint.x, downPoint.y)
    }

    /**
     * The angle is negated for postRotate about the down point; a NaN angle returns the identity
     * matrix, leaving the wave unrotated.
     */
    private fun getRotationMatrix(): Matrix {
        val rotation = MathUtils.calculateAngle(downPoint.x, downPoint.y, currentPoint.x, currentPoint.y)
        val matrix = Matrix()
        if (rotation.isNaN()) {
            return matrix
        }
        matrix.postRotate(-rotation, downPoint.x, downPoint.y)
        return matrix
    }

    private fun getWaveMatrix(): Matrix {
        val matrix = getRotationMatrix()

        shapeMatrix?.let {
            matrix.postConcat(it)
        }
        return matrix
    }

    /**
     * Only whole waves are drawn: a line of length 30 with wave length 28 gets one wave and the
     * remaining 2 stays empty.
     */
    override fun getPath(): Path {
        val distance = getLineLength()
        val linePath = Path()
        linePath.moveTo(downPoint.x, downPoint.y)
        val wavyLength = getWavyLength() + 2f * strokeWidth
        val wavePeak = getWavyPeak() + strokeWidth / 2
        val waveCount = (distance / wavyLength).toInt()
        for (index in 0 until waveCount) {
            linePath.rQuadTo(wavyLength / 4, wavePeak, wavyLength / 2, 0f)
            linePath.rQuadTo(wavyLength / 4, -wavePeak, wavyLength / 2, 0f)
        }
        linePath.transform(getWaveMatrix())
        return linePath
    }

    private fun getWavyLength(): Float {
        return shapeCreateArgs.getCreateScaleValue(
                24f)
    }

    private fun getWavyPeak(): Float {
        return shapeCreateArgs.getCreateScaleValue(
                6f)
    }

    override var type = 25

    /**
     * A flat box from the down point, the line length long and the peak above and below, is
     * rotated like the path and then mapped by the shape matrix.
     */
    override fun updateShapeRect() {
        val linePeek = getWavyPeak()
        originRect = RectF(downPoint.x, downPoint.y - linePeek,
                (downPoint.x + getLineLength()).toFloat(), downPoint.y + linePeek)

        getRotationMatrix().mapRect(originRect)
        boundingRect = RectF(originRect)
        shapeMatrix?.mapRect(boundingRect)
    }

    override fun toPdfShape(embedShapeBean: EmbedShapeBean): PdfShapeInfo {
        return createPdfShape(embedShapeBean)
    }

}
