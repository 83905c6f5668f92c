/*
 * Renders an audio shape by building an audio view from the shape's resource, turning the view
 * into a bitmap and drawing it at downPoint under the render transform. Each render reloads the
 * view and widens the shape rect to the view's size. updateShapeRect repeats that widening once a
 * view exists. The rotation and mirroring hooks do nothing, the companion's text paint and text
 * sizes are shared by every instance, and recycling also deletes the shape's audio text files.
 */
package com.vallezo.android.sdk.note.common.shape.`object`

import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.text.TextPaint
import android.view.View
import com.vallezo.android.sdk.base.extension.loadBitmap
import com.vallezo.android.sdk.base.utils.BitmapUtils
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.geometry.data.MirrorType
import com.vallezo.android.sdk.neopdf.PdfShapeInfo
import com.vallezo.android.sdk.note.R
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.pdf.EmbedShapeBean
import com.vallezo.android.sdk.note.common.shape.ShapeOptions
import com.vallezo.android.sdk.note.common.shape.ShapeRenders
import com.vallezo.android.sdk.note.common.utils.PdfShapeConvertUtils
import com.vallezo.android.sdk.note.common.utils.ShapeAudioUtils

class AudioShape : ObjectShape() {

    /**
     * Set only by loadAudioView, so it stays null until a render gets past its checks.
     */
    private var audioView: View? = null
    /**
     * Stays 0 until loadAudioView reads the dimension resources.
     */
    private var audioWidth = 0
    private var audioHeight = 0

    companion object {
        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        private var audioTextSize: Int = 0
        private var audioTextMaxWidth: Int = 0

        var AUDIO_SHAPE_TEXT_SIZE: Int
            get() = audioTextSize
            set(value) {
                audioTextSize = value
            }

        var AUDIO_SHAPE_TEXT_MAX_WIDTH: Int
            get() = audioTextMaxWidth
            set(value) {
                audioTextMaxWidth = value
            }

        /**
         * Runs once, on first use of the companion, and textPaint takes its size from the resource
         * value read here.
         */
        init {
            audioTextSize = ResManager.getDimensionPixelSize(R.dimen.audio_text_size)
            audioTextMaxWidth = ResManager.getDimens(R.dimen.audio_text_max_width)
            textPaint.style = Paint.Style.FILL_AND_STROKE
            textPaint.textSize = audioTextSize.toFloat()
        }
    }

    override var type: Int = 23

    private fun getRenderScale(renderContext: RenderContext): Float {
        return renderContext.renderMeasure.scale
    }

    /**
     * Called on every render, so the view and its size are rebuilt each time with the current
     * render scale.
     */
    private fun loadAudioView(renderContext: RenderContext) {
        audioWidth = ResManager.getDimens(R.dimen.audio_shape_width)
        audioHeight = ResManager.getDimens(R.dimen.audio_shape_height)
        audioView = ShapeAudioUtils.createAudioView(ShapeOptions.getResource(this),
                audioWidth, audioHeight, getRenderScale(renderContext))
        updateAudioRect()
    }

    private fun updateAudioRect() {
        // union only grows the rect: with downPoint (10,20) and a 300x80 view, the rect is
        // extended to include (310,100) and is never shrunk.
        originRect.union(downPoint.x + audioWidth, downPoint.y + audioHeight)
        boundingRect = RectF(originRect)
        shapeMatrix?.mapRect(boundingRect)
    }

    override fun render(renderContext: RenderContext): Boolean {
        if (!isIntersectClipRect(renderContext)) {
            return false
        }
        val resource = ShapeOptions.getResource(this)
        if (resource == null || !resource.isAudioResource || !resource.isLocalExist
                || ShapeOptions.isTransparent(this)) {
            return false
        }
        // currentPoint must lie to the right of and below downPoint; otherwise the width or height
        // is not positive and nothing is drawn.
        val drawRect = RectF(downPoint.getX(), downPoint.getY(), currentPoint.getX(), currentPoint.getY())
        if (drawRect.width() <= 0 || drawRect.height() <= 0) {
            Debug.e(AudioShape::class.java, "shape rect error")
            return false
        }
        loadAudioView(renderContext)
        ShapeRenders.applyStrokeStyle(this, renderContext)
        val bitmap = audioView?.loadBitmap()
        bitmap?.let {
            val matrix = Matrix()
            // No scale is applied here; the render scale is only passed to createAudioView.
            matrix.postTranslate(downPoint.getX(), downPoint.getY())
            matrix.postConcat(getRenderMatrix(renderContext))
            renderContext.canvas.drawBitmap(bitmap, matrix, renderContext.paint)
            BitmapUtils.recycle(bitmap)
        } ?: return false

        return true
    }

    /**
     * Tests only the horizontal offset from boundingRect.left and ignores y. With an icon of 40, a
     * padding of 10 and a margin of 8, offsets strictly between 0 and 58 count as inside.
     */
    fun inSpeechRect(x: Float, y: Float): Boolean {
        val left = x - boundingRect.left
        val audioBtnWidth = ResManager.getDimens(R.dimen.audio_icon_size)
        val inPaddingHorizontal = ResManager.getDimens(R.dimen.audio_inner_padding_horizontal)
        val marginHorizontal = ResManager.getDimens(R.dimen.audio_text_margin_horizontal)
        return left > 0 && left < (audioBtnWidth + inPaddingHorizontal + marginHorizontal)
    }

    /**
     * Rotation and mirroring are ignored for this shape.
     */
    override fun onPreRotate(angle: Float, pivotPoint: PointF) {}

    override fun onRotate(angle: Float, pivotPoint: PointF) {}

    override fun onMirror(type: MirrorType, translateDistance: Float) {}

    override fun toPdfShape(embedShapeBean: EmbedShapeBean): PdfShapeInfo {
        val pdfShape = PdfShapeConvertUtils.initPdfShape(PdfShapeInfo.createSoundShape(), embedShapeBean)
        PdfShapeConvertUtils.setAudioData(pdfShape, embedShapeBean)
        return pdfShape
    }

    override fun recycle() {
        super.recycle()
        ShapeAudioUtils.deleteAudioTextFiles(this)
    }

    /**
     * Audio sizes are known only after a render has loaded the view, so the widening is skipped
     * before that.
     */
    override fun updateShapeRect() {
        super.updateShapeRect()
        if (audioView != null) {
            updateAudioRect()
        }
    }
}
