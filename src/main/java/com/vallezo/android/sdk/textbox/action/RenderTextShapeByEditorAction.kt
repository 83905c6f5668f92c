/*
 * Renders the text box's editor view into a bitmap and saves it as the text shape's render cache.
 * The chain starts from createObservable, draws the editor, runs SaveRenderCacheAction with the
 * bitmap and its size, and finally emits this action. setRenderContext and setTextShape must be
 * called before the chain runs, because both fields are lateinit and are read while drawing and
 * saving. The text box view must also be set.
 */
package com.vallezo.android.sdk.textbox.action

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.text.SaveRenderCacheAction
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.utils.TextRenderUtil
import com.vallezo.android.sdk.textbox.widget.TextBoxView
import io.reactivex.rxjava3.core.Observable

class RenderTextShapeByEditorAction(private var textBoxView: TextBoxView? = null) : TextBoxBaseAction<RenderTextShapeByEditorAction>() {
    private lateinit var renderContext: RenderContext
    private lateinit var textShape: Shape
    private var renderedBitmap: Bitmap? = null
    override fun create(): Observable<RenderTextShapeByEditorAction> {
        return createObservable()
                .map { drawEditorToBitmap() }
                .flatMap { saveRenderCache() }
                .map { this }
    }

    private fun drawEditorToBitmap(): RenderTextShapeByEditorAction {
        val editorView = textBoxView!!.getEditor().getEditorView()
        val vertical = textShape.textStyle!!.isVertical
        val shapeWidth = textBoxView!!.getMode().renderWidth
        val shapeHeight = textBoxView!!.getMode().renderHeight
        // Vertical text is shifted right by the gap between the editor's scaled width and the
        // render width, then rotated about the editor's centre; horizontal text gets neither step.
        val angle = if (vertical) TextBoxView.ORIENTATION_VERTICAL_ANGLE else 0f
        val dx = if (vertical) textBoxView!!.getEditorScaleWidth() - shapeWidth.toFloat() else 0f
        // The bitmap takes the size from getLimitSize, and drawing is scaled by that width over
        // the render width; if it returns 1000 px for a 2000 px render, the scale is 0.5.
        val optimizedSize = TextRenderUtil.getLimitSize(shapeWidth, shapeHeight)
        val optimizedScale = optimizedSize.width.toFloat() / shapeWidth
        renderedBitmap = Bitmap.createBitmap(optimizedSize.width, optimizedSize.height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(renderedBitmap!!)
        val matrix = Matrix()
        // The post calls apply in order: translate, then rotate, then scale, so the scaling
        // shrinks the already rotated picture.
        matrix.postTranslate(dx, 0f)
        matrix.postRotate(angle, editorView.width / 2.0f, editorView.height / 2.0f)
        matrix.postScale(optimizedScale, optimizedScale)
        canvas.concat(matrix)
        editorView.draw(canvas)
        Debug.i(RenderTextShapeByEditorAction::class.java, "drawing cache by editor!")
        return this
    }

    private fun saveRenderCache(): Observable<SaveRenderCacheAction> {
        // The size comes from the bitmap itself, so it matches the limited size rather than the
        // render size.
        val size = renderedBitmap?.let { Size(it.width, renderedBitmap!!.height) }
        val action = SaveRenderCacheAction(renderContext, textShape, renderedBitmap!!)
        return action.setSize(size!!).build()
    }

    fun setRenderContext(renderContext: RenderContext): RenderTextShapeByEditorAction {
        this.renderContext = renderContext
        return this
    }

    fun setTextShape(textShape: Shape): RenderTextShapeByEditorAction {
        this.textShape = textShape
        return this
    }
}
