/*
 * Draws the text excerpt being created. initPaint builds the stroke and fill paints from the
 * stored excerpt shape attributes. The fill paint also depends on the isCurDarkTheme check for the
 * id of the given box. lowLatencyRender then paints every selection rectangle with both paints, so
 * initPaint must run first or both paints stay as default Paint objects.
 */
package com.vallezo.android.sdk.universal.editor.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.reader.api.ReaderSelection
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.extension.MMKVNote
import com.vallezo.android.sdk.universal.editor.extension.isCurDarkTheme

class TextExcerptCreationRenderer(private val editorBundle: EditorBundle) {
    private var strokePaint = Paint()
    private var fillPaint = Paint()

    fun initPaint(downVirtualBoxInfo: BoxInfo) {
        val excerptAttr = MMKVNote.getExcerptShapeAttrOption().forceGet()
        strokePaint = excerptAttr.createStrokePaint()
        fillPaint = excerptAttr.createFillPaint(editorBundle.isCurDarkTheme(downVirtualBoxInfo.id))
    }

    fun lowLatencyRender(canvas: Canvas, selection: ReaderSelection) {
        selection.rectangles().forEach {
            // Fill is drawn before stroke so the outline stays visible on top of it.
            canvas.drawRect(it, fillPaint)
            canvas.drawRect(it, strokePaint)
        }
    }
}
