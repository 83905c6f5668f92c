/*
 * Draws a drawable resource, by default the excerpt indicator, as a bitmap loaded by
 * SVGDrawableManager for the combined shape and render matrix. The bitmap is drawn unscaled at the
 * top-left corner of originRect once that rect has been mapped to the screen. render checks the
 * clip rect and a non-empty originRect before drawing.
 */
package com.vallezo.android.sdk.note.common.shape.`object`

import android.graphics.Matrix
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.note.R
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.data.shape.SVGDrawableManager
import com.vallezo.android.sdk.note.common.shape.ShapeRenders

open class SVGDrawableShape : ObjectShape() {

    override var type: Int = 43

    /**
     * Subclasses can override this to draw a different drawable resource.
     */
    open var resId: Int = R.drawable.excerpt_indicator

    fun renderIndicatorBitmap(renderContext: RenderContext) {
        try {
            val rect = originRect.copy()
            // The rect goes through shapeMatrix and then the render matrix to find the screen
            // position. The loader receives the same combined matrix.
            shapeMatrix?.mapRect(rect)
            renderContext.matrix.mapRect(rect)
            val matrix = Matrix()
            shapeMatrix?.let { matrix.postConcat(it) }
            matrix.postConcat(renderContext.matrix)
            val bitmap = SVGDrawableManager.instance.loadResource(matrix, resId)
            if (bitmap == null) {
                Debug.e(javaClass,"loadIndicatorBitmap fail")
                return
            }
            renderContext.canvas.drawBitmap(bitmap, rect.left, rect.top, null)
        }catch (e:Throwable){
            e.printStackTrace()
        }

    }

    override fun render(renderContext: RenderContext): Boolean {
        if (!isIntersectClipRect(renderContext)) {
            return false
        }

        if (originRect.isEmpty) {
            Debug.e(javaClass,"origin rect width or height is error.")
            return false
        }

        ShapeRenders.applyStrokeStyle(this, renderContext)
        renderIndicatorBitmap(renderContext)
        return true
    }
}
