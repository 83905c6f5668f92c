/*
 * Draws the text selection highlight and magnifier from the selection held in the
 * TextSelectionManager's shared stateInfo. Two view handlers do the painting, and the magnifier
 * handler is built with the highlight handler. initDrawInfo prepares both handlers, and
 * setupLowLatencyRender registers drawSelection as a RenderManager renderer. invalidate asks that
 * render manager to redraw, and hitTestCursor passes the selection's rectangles and writing
 * direction to the highlight handler.
 */
package com.vallezo.android.sdk.universal.editor.textselection.manager

import android.graphics.Canvas
import com.vallezo.android.sdk.reader.api.ReaderSelection
import com.vallezo.android.sdk.reader.api.isVertical
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.bean.TextSelectionStateInfo
import com.vallezo.android.sdk.universal.editor.display.RenderManager
import com.vallezo.android.sdk.universal.editor.extension.renderManager
import com.vallezo.android.sdk.universal.editor.extension.isFirstSelectionVisible
import com.vallezo.android.sdk.universal.editor.extension.isLastSelectionVisible
import com.vallezo.android.sdk.universal.editor.textselection.handler.TextSelectionMagnifierViewHandler
import com.vallezo.android.sdk.universal.editor.utils.TextSelectionLogUtils
import com.vallezo.android.sdk.universal.editor.view.TextSelectionHighlightViewHandler

class TextSelectionHighlightManager(private val stateManager: TextSelectionManager) {

    /**
     * The same instance is handed to magnifierViewHandler below.
     */
    val highlightViewHandler = TextSelectionHighlightViewHandler()

    val magnifierViewHandler = TextSelectionMagnifierViewHandler(stateManager, highlightViewHandler)

    private val stateInfo: TextSelectionStateInfo
        get() =  stateManager.stateInfo

    private val editorBundle: EditorBundle
        get() = stateManager.editorBundle

    fun initDrawInfo() {
        highlightViewHandler.initPaint()
        magnifierViewHandler.initDrawInfo()
    }

    fun invalidate() {
        editorBundle.renderManager().invalidate()
    }

    /**
     * Returns the highlight handler's Int result unchanged.
     */
    fun hitTestCursor(readerSelection: ReaderSelection, touchData: TouchData): Int {
        return highlightViewHandler.hitTestCursor(readerSelection.rectangles(), readerSelection.writingMode().isVertical(), touchData)
    }

    // 绘制选中内容
    fun drawSelection(canvas: Canvas) {
        // With no selection nothing is drawn, the magnifier included.
        val selection = stateInfo.selection ?: return
        val rectangles = selection.rectangles()
        TextSelectionLogUtils.logSequence(stateInfo.currentTouchData) {"draw ${selection.text()}"}
        // Set on every draw, so cursor drawing follows whether the first and last parts of the
        // selection are visible at that moment.
        highlightViewHandler.drawBeginCursor = stateInfo.isFirstSelectionVisible()
        highlightViewHandler.drawEndCursor = stateInfo.isLastSelectionVisible()
        highlightViewHandler.drawHighlight(canvas, rectangles, selection.writingMode().isVertical())
        // Drawn after the highlight, so it paints over it.
        magnifierViewHandler.draw(canvas, selection)
    }

    fun setupLowLatencyRender() {
        // The fixed key names this renderer, and each render pass calls drawSelection against the
        // current stateInfo.
        editorBundle.renderManager().addRenderer("render_key_text_selection", object : RenderManager.Renderer {
            override fun onDraw(canvas: Canvas) {
                drawSelection(canvas)
            }
        })
    }
}
