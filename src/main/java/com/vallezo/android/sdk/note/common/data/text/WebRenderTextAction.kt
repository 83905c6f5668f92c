/*
 * Draws a text shape onto the render context's canvas as a bitmap. render sizes the shape from its
 * render matrix and tries a thumbnail cache at that size. If that fails, it runs create
 * synchronously: MeasureRichTextAction supplies a TextRender, which draws into a size-limited
 * bitmap that is kept in resultBitmap and handed to SaveRenderCacheAction. drawBitmap2 then maps
 * that bitmap back onto the shape and recycles it.
 */
package com.vallezo.android.sdk.note.common.data.text

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.extension.getMatrixScaleX
import com.vallezo.android.sdk.base.extension.getMatrixScaleY
import com.vallezo.android.sdk.base.extension.getMatrixValue
import com.vallezo.android.sdk.base.extension.isValid
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeRenders
import com.vallezo.android.sdk.note.common.utils.TextRenderUtil
import io.reactivex.rxjava3.core.Observable
import org.apache.commons.lang3.math.NumberUtils
import kotlin.math.abs

class WebRenderTextAction(val renderContext: RenderContext, val textShape: Shape) : RxBaseAction<WebRenderTextAction>() {

    /**
     * Set by applyMeasure; renderToBitmap dereferences it, so measuring must come first in the
     * chain.
     */
    private var textRender: TextRender? = null

    /**
     * Read from the render matrix by computeScale; they stay 0 until it runs.
     */
    private var scaleX = 0f
    private var scaleY = 0f

    /**
     * Size of the shape on screen: scale times the absolute originRect side, e.g. scaleX 2 and
     * width 50 give 100.
     */
    private var renderWidth = 0f
    private var renderHeight = 0f

    private var size = Size(0, 0)

    /**
     * Set only in saveRenderCache, so it stays null if the chain stops earlier.
     */
    private var resultBitmap: Bitmap? = null

    /**
     * Measures first, then draws and caches on renderContext.getTextRenderObserveOn(). It emits this
     * action, so callers read the result from its fields.
     */
    override fun create(): Observable<WebRenderTextAction> {
        return buildMeasure()
            .observeOn(renderContext.getTextRenderObserveOn())
            .map { applyMeasure(it) }
            .map { renderToBitmap() }
            .flatMap { saveRenderCache(it) }
            .map { this }
    }

    /**
     * Translates to originRect's corner, applies the render matrix, then prescales so the bitmap's
     * net on-screen scale is scale. With bitmap width 200, renderWidth 100 and scaleX 2, scale is
     * 0.5 and the prescale is 0.25; the render matrix doubles that, so the bitmap spans 100
     * pixels. Without a text style the matrix stays unchanged.
     */
    private fun applyTransform(renderContext: RenderContext, matrix: Matrix, bitmap: Bitmap) {
        val textStyle = textShape.textStyle ?: return
        matrix.postTranslate(textShape.originRect.left, textShape.originRect.top)
        matrix.postConcat(textShape.getRenderMatrix(renderContext))
        val scale = if (textStyle.isVertical) {
            val verticalScale = renderHeight / bitmap.height
            // Vertical text is fitted by height and shifted left by the amount its scaled width
            // exceeds renderWidth, which lines its right edge up with the shape's.
            matrix.postTranslate(-(bitmap.width * verticalScale - renderWidth), 0f)
            verticalScale
        } else {
            renderWidth / bitmap.width
        }
        matrix.preScale(NumberUtils.FLOAT_ONE / scaleX * scale, NumberUtils.FLOAT_ONE / scaleY * scale)
    }

    private fun renderToBitmap(): Bitmap {
        // Returns the bitmap size and the scale the text is drawn at inside it.
        val pair = TextRenderUtil.getLimitSize(renderContext, textShape)
        size = pair.first
        val scale = pair.second
        val bitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val fixMatrix = Matrix()
        fixMatrix.postScale(scale, scale)
        canvas.concat(fixMatrix)
        textRender!!.draw(canvas)
        return bitmap
    }

    private fun computeScale() {
        val originRect = textShape.originRect
        val matrixValue = getMatrixValue(textShape.getRenderMatrix(renderContext))
        scaleX = getMatrixScaleX(matrixValue)
        scaleY = getMatrixScaleY(matrixValue)
        renderWidth = scaleX * abs(originRect.width())
        renderHeight = scaleY * abs(originRect.height())
    }

    private fun loadThumbnail(renderWidth: Float, renderHeight: Float): Bitmap? {
        return TextRenderUtil.loadThumbnailCache(textShape, renderWidth.toInt(), renderHeight.toInt())
    }

    private fun applyMeasure(measure: MeasureRichTextAction): WebRenderTextAction {
        textRender = measure.textRender
        return this
    }

    private fun buildMeasure(): Observable<MeasureRichTextAction> {
        return MeasureRichTextAction(renderContext, textShape).build()
    }

    /**
     * Runs the whole chain on the calling thread; an exception is logged, not rethrown, and the
     * caller gets whatever resultBitmap holds.
     */
    fun renderBlocking(): Bitmap? {
        try {
            create().blockingSubscribe()
        } catch (e: Exception) {
            Debug.e(WebRenderTextAction::class.java, e)
        }
        return resultBitmap
    }

    /**
     * computeScale must come first: the cache lookup size and applyTransform both use its fields.
     */
    fun render(): Boolean {
        val textStyle = textShape.textStyle ?: return false
        computeScale()
        var bitmap = loadThumbnail(renderWidth, renderHeight)
        if (!isValid(bitmap)) {
            Debug.d(WebRenderTextAction::class.java, "font = " + textStyle.fontFace)
            bitmap = renderBlocking()
        }
        if (!isValid(bitmap)) {
            return false
        }
        drawBitmap2(bitmap!!)
        return true
    }

    private fun drawBitmap2(bitmap: Bitmap) {
        renderContext.canvas.save()
        val matrix = Matrix()
        applyTransform(renderContext, matrix, bitmap)
        ShapeRenders.applyStrokeStyle(textShape, renderContext)
        renderContext.paint.color = Color.WHITE
        renderContext.canvas.drawBitmap(bitmap, matrix, renderContext.paint)
        renderContext.canvas.restore()
        // Recycled whether it came from the cache or from resultBitmap, so no caller may reuse it.
        bitmap.recycle()
    }

    private fun saveRenderCache(bitmap: Bitmap): Observable<SaveRenderCacheAction> {
        resultBitmap = bitmap
        // The cache receives a bitmap built from this one, not the instance kept in resultBitmap
        // that drawBitmap2 later recycles.
        val copy = Bitmap.createBitmap(bitmap)
        return SaveRenderCacheAction(renderContext, textShape, copy).setSize(size).build()
    }

}
