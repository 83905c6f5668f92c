/*
 * Draws a text shape immediately, without the reactive chain, by sizing a cached editor view to
 * the shape's rounded rectangle and drawing that view onto the render context's canvas. renderText
 * does the sizing and layout, then calls drawToCanvas, and render wraps both in a benchmark
 * report.
 */
package com.vallezo.android.sdk.note.common.data.text

import android.graphics.Matrix
import android.view.View
import android.view.ViewGroup
import com.onegravity.rteditor.RTEditText
import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.shape.Shape
import kotlin.math.roundToInt

class NativeRenderTextAction(var renderContext: RenderContext,
                             private val textShape: Shape) {

    fun renderText(): NativeRenderTextAction {
        textShape.apply {
            val textRender = TextRenderCacheManager.getRenderView(this)
            val rect = this.originRect
            val renderRectWidth = rect.width().roundToInt()
            val renderRectHeight = rect.height().roundToInt()
            textRender.layoutParams = ViewGroup.LayoutParams(renderRectWidth, renderRectHeight)
            Debug.d(this@NativeRenderTextAction::class.java, "text shape origin render size, w=${renderRectWidth}, h=${renderRectHeight}")
            textRender.measure(
                    View.MeasureSpec.makeMeasureSpec(renderRectWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(renderRectHeight, View.MeasureSpec.EXACTLY))
            textRender.layout(0, 0, textRender.measuredWidth, textRender.measuredHeight)
            drawToCanvas(textRender)
        }
        return this
    }

    /**
     * The view draws at 0,0, so the matrix first moves it to the rectangle's top-left corner and
     * then applies the shape's render matrix. Save and restore keep that transform off later
     * drawing on the shared canvas.
     */
    private fun drawToCanvas(textRender: RTEditText) {
        renderContext.canvas.save()
        val matrix = Matrix()
        matrix.postTranslate(textShape.originRect.left, textShape.originRect.top)
        matrix.postConcat(textShape.getRenderMatrix(renderContext))
        renderContext.canvas.concat(matrix)

        textRender.draw(renderContext.canvas)
        renderContext.canvas.restore()
    }

    /**
     * Always returns true.
     */
    fun render(): Boolean {
        val benchmark = Benchmark()
        renderText()
        benchmark.report("text render finish")
        return true
    }

}
