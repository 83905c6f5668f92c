/*
 * Draws the rectangle an excerpt is being dragged out as, spanning the down point and the latest
 * touch point. init stores the page box info and builds stroke and fill paints from the saved
 * excerpt shape attributes. When the UI feature allows, init also derives a limit rectangle that
 * clips the drawn box. lowLatencyRender registers a drawing closure with the render manager under
 * a fixed key, and clear removes the renderer under that same key.
 */
package com.vallezo.android.sdk.universal.editor.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.base.extension.intersectRectF
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.note.common.data.shape.ExcerptAttr
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.display.RenderManager
import com.vallezo.android.sdk.universal.editor.extension.getUiFeature
import com.vallezo.android.sdk.universal.editor.extension.isCurDarkTheme
import com.vallezo.android.sdk.universal.editor.extension.renderManager
import com.vallezo.android.sdk.universal.editor.extension.MMKVNote

class RectExcerptCreationRenderer(private val editorBundle: EditorBundle) {

    var boxInfo: BoxInfo? = null
    /**
     * Its stroke width also sets how far the limit rectangle is inset.
     */
    var strokePaint: Paint = Paint()
    var fillPaint: Paint = Paint()
    /**
     * Stays empty until updateLimitRectF runs; while it is empty, getBoundingRect does no
     * clipping.
     */
    private val limitRect: RectF = RectF()

    private fun drawExcerptRect(downPoint: TouchPoint, canvas: Canvas, dataList: List<TouchData>) {
        val dataList = dataList.takeIf { it.isNotEmpty() } ?: return
        // A box with zero width or height, such as when both points share an x, draws nothing; the
        // fill is drawn first and the stroke on top.
        val rectF = getBoundingRect(downPoint, dataList).takeIf { !it.isEmpty } ?: return
        canvas.drawRect(rectF, fillPaint)
        canvas.drawRect(rectF, strokePaint)
    }

    fun init(virtualPageBoxInfo: BoxInfo) {
        this.boxInfo = virtualPageBoxInfo
        updatePaints()
        // Runs after updatePaints because the inset reads the new stroke width.
        if (editorBundle.getUiFeature().supportRectExcerptLimitRect()) {
            updateLimitRectF()
        }
    }

    fun updatePaints() {
        val shapeAttr: ExcerptAttr = MMKVNote.getExcerptShapeAttrOption().forceGet()
        this.strokePaint = shapeAttr.createStrokePaint()
        // Without box info the fill paint keeps its previous value, because the dark-theme check
        // needs the box id.
        val boxInfo = this.boxInfo ?: return
        this.fillPaint = shapeAttr.createFillPaint(editorBundle.isCurDarkTheme(boxInfo.id))
    }

    fun getBoundingRect(downPoint: TouchPoint?, touchDataList: List<TouchData>?): RectF {
        val result = RectF()
        if (downPoint == null) return result
        // Only the first and last points count, and intermediate points are ignored. A non-null
        // list must not be empty, because last() throws on an empty list.
        val lastPoint = touchDataList?.last()?.touchPoint ?: return result
        val pointList = listOf(downPoint, lastPoint)
        // Example: down (10, 50) and last (40, 20) give left 10, top 20, right 40, bottom 50.
        result.set(TouchPointList.getBoundingRect(pointList))
        if (!limitRect.isEmpty) {
            // When the box and the limit do not intersect, the unclipped box is kept.
            val interRect = result.intersectRectF(limitRect)
            if (interRect != null) {
                result.set(interRect)
            }
        }
        return result
    }

    fun updateLimitRectF() {
        val boxInfo = boxInfo ?: return
        // Example: visible rect (0, 0, 100, 100) with stroke width 4 becomes (4, 4, 96, 96),
        // keeping the drawn stroke inside the visible area.
        limitRect.set(boxInfo.visibleRect)
        val strokeWidth = strokePaint.strokeWidth
        limitRect.inset(strokeWidth, strokeWidth)
    }

    fun clear() {
        editorBundle.renderManager().removeRenderer("render_key_rect_excerpt")
    }

    fun lowLatencyRender(downPoint: TouchPoint?, dataList: List<TouchData>) {
        if (dataList.isEmpty() || downPoint == null) {
            return
        }
        // The closure holds the given down point and list and reads them each time it draws.
        editorBundle.renderManager().addRenderer("render_key_rect_excerpt", object : RenderManager.Renderer {
            override fun onDraw(canvas: Canvas) {
                drawExcerptRect(downPoint, canvas, dataList)
            }
        })
    }
}
