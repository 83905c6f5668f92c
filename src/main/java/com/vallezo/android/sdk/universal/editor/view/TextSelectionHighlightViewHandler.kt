/*
 * Paints a text selection with its two drag handles and works out which handle a touch lands on.
 * initPaint loads colors, sizes and the fill blend mode into three paints; it must run before
 * drawing, or default paints are used. drawHighlight fills every selection rectangle and then
 * draws a handle at the start of the first rectangle and the end of the last; each handle is a
 * thin line strip plus a circle. hitTestCursor rebuilds the same handle geometry through
 * cursorBounds, so the drawn handles and their touch areas stay in step.
 */
package com.vallezo.android.sdk.universal.editor.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuffXfermode
import android.graphics.RectF

import com.vallezo.android.sdk.base.extension.hitTest
import com.vallezo.android.sdk.base.extension.toRect
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.geometry.extension.unionOrCopy
import com.vallezo.android.sdk.universal.R
import com.vallezo.android.sdk.universal.theme.UniversalThemeUtils

class TextSelectionHighlightViewHandler {
    companion object {
        /**
         * hitTestCursor returns this when no handle is hit; the private helpers use the literal -1
         * with the same meaning.
         */
        const val INVALID_INDEX = -1
        const val BEGIN_CURSOR_INDEX = 0
        const val END_CURSOR_INDEX = 1
    }

    private var cursorPaint: Paint = Paint()
    private var cursorLinePaint: Paint = Paint()
    private var selectionFillPaint: Paint = Paint()

    /**
     * Clearing either flag stops that handle from being drawn and also makes hitTestCursorRects
     * ignore it.
     */
    var drawBeginCursor: Boolean = true
    var drawEndCursor: Boolean = true

    fun initPaint() {
        selectionFillPaint.apply {
            color = getSelectionColor()
            style = Paint.Style.FILL
            xfermode = PorterDuffXfermode(UniversalThemeUtils.getTextSelectionFillMode())
        }

        cursorPaint.apply {
            color = getCursorColor()
            style = Paint.Style.FILL
            strokeWidth = getCursorRadius()
        }

        cursorLinePaint.apply {
            color = getCursorColor()
            style = Paint.Style.FILL
            strokeWidth = getCursorLineWidth()
        }
    }

    /**
     * The early return matters because the cursor helpers call first() and last(), and those throw
     * on an empty list.
     */
    fun drawHighlight(canvas: Canvas, rectangles: List<RectF>, isVertical: Boolean) {
        if (rectangles.isEmpty()) {
            return
        }
        rectangles.forEach { canvas.drawRect(it, selectionFillPaint) }
        drawBeginCursor(canvas, rectangles, isVertical)
        drawEndCursor(canvas, rectangles, isVertical)
    }

    /**
     * This is public but has no empty check, so callers must pass a non-empty list. The circle is
     * drawn first, so the line strip sits on top of it.
     */
    fun drawBeginCursor(canvas: Canvas, rectangles: List<RectF>, isVertical: Boolean) {
        if (!drawBeginCursor) {
            return
        }
        val cursorRadius = getCursorRadius()
        val cursorLineWidth = getCursorLineWidth()
        val firstRect = rectangles.first()
        val rect = cursorRect(firstRect, cursorLineWidth, isVertical)
        val cursorCenter = beginCursorCenter(firstRect, cursorLineWidth, isVertical)
        canvas.drawCircle(cursorCenter.x, cursorCenter.y, cursorRadius, cursorPaint)
        canvas.drawRect(rect, cursorLinePaint)
    }

    /**
     * Builds a strip cursorLineWidth thick just outside the first rectangle. For horizontal text
     * it lies left of the rectangle across its height; for vertical text it lies above it across
     * its width. Example: rect (100,50,180,70) with width 4, horizontal, gives (96,50,100,70).
     */
    private fun cursorRect(firstRect: RectF, cursorLineWidth: Float, isVertical: Boolean): RectF {
        return if (isVertical) {
            RectF(firstRect.left, firstRect.top - cursorLineWidth, firstRect.right, firstRect.top)
        } else {
            RectF(firstRect.left - cursorLineWidth, firstRect.top, firstRect.left, firstRect.bottom)
        }
    }

    /**
     * For horizontal text the center sits over the middle of the strip (left - w/2) and w above
     * the top. For vertical text it sits near the right edge, w above the top. Example: rect
     * (100,50,180,70) with w 4, horizontal, gives (98,46).
     */
    private fun beginCursorCenter(
        firstRect: RectF,
        cursorLineWidth: Float,
        isVertical: Boolean
    ): PointF {
        return if (isVertical) {
            PointF(firstRect.right - cursorLineWidth / 2, firstRect.top - cursorLineWidth)
        } else {
            PointF(firstRect.left - cursorLineWidth / 2, firstRect.top - cursorLineWidth)
        }
    }

    /**
     * Mirrors beginCursorCenter on the last rectangle: horizontal gives (right + w/2, bottom + w),
     * so rect (100,50,180,70) with w 4 gives (182,74). Vertical gives (left + w/2, bottom + w).
     */
    private fun endCursorCenter(
        lastRect: RectF,
        cursorLineWidth: Float,
        isVertical: Boolean
    ): PointF {
        return if (isVertical) {
            PointF(lastRect.left + cursorLineWidth / 2, lastRect.bottom + cursorLineWidth)
        } else {
            PointF(lastRect.right + cursorLineWidth / 2, lastRect.bottom + cursorLineWidth)
        }
    }

    /**
     * The parameter receives the last rectangle. The strip lies just right of it for horizontal
     * text, e.g. (180,50,184,70) for the rect above, and just below it for vertical text.
     */
    private fun endCursorRect(firstRect: RectF, cursorLineWidth: Float, isVertical: Boolean): RectF {
        return if (isVertical) {
            RectF(
                firstRect.left,
                firstRect.bottom,
                firstRect.right,
                firstRect.bottom + cursorLineWidth
            )
        } else {
            RectF(
                firstRect.right,
                firstRect.top,
                firstRect.right + cursorLineWidth,
                firstRect.bottom
            )
        }
    }

    private fun drawEndCursor(canvas: Canvas, rectangles: List<RectF>, isVertical: Boolean) {
        if (!drawEndCursor) {
            return
        }
        val cursorRadius = getCursorRadius()
        val cursorLineWidth = getCursorLineWidth()
        val lastRect = rectangles.last()
        val rect = endCursorRect(lastRect, cursorLineWidth, isVertical)
        val cursorCenter = endCursorCenter(lastRect, cursorLineWidth, isVertical)
        canvas.drawCircle(cursorCenter.x, cursorCenter.y, cursorRadius, cursorPaint)
        canvas.drawRect(rect, cursorLinePaint)
    }

    private fun getSelectionColor(): Int {
        return ResManager.getColor(R.color.text_selection_color)
    }

    private fun getCursorColor(): Int {
        return ResManager.getColor(R.color.text_selection_cursor_color)
    }

    /**
     * Resource values are read again on every call, not cached.
     */
    private fun getCursorRadius(): Float {
        return ResManager.getDimension(R.dimen.text_selection_cursor_radius)
    }

    private fun getCursorLineWidth(): Float {
        return ResManager.getDimension(R.dimen.text_selection_cursor_line_width)
    }

    /**
     * Returns BEGIN_CURSOR_INDEX, END_CURSOR_INDEX or -1, and logs the result.
     */
    fun hitTestCursor(
        currentSelectionRectList: List<RectF>,
        isVertical: Boolean,
        touchData: TouchData
    ): Int {
        var myIndex = -1
        val hitTestIndex = hitTestCursorIndex(currentSelectionRectList, isVertical, touchData)
        if (hitTestIndex != -1) {
            myIndex = hitTestIndex
        }
        Debug.d(this.toSimpleNameString(), "hitTestCursor = $myIndex")
        return myIndex
    }

    private fun hitTestCursorIndex(
        currentSelectionRectList: List<RectF>,
        isVertical: Boolean,
        touchData: TouchData
    ): Int {
        // An empty selection has no handles, and this check also keeps cursorBounds from calling
        // first() on an empty list.
        if (currentSelectionRectList.isEmpty()) {
            return -1
        }
        val x = touchData.touchPoint.x
        val y = touchData.touchPoint.y
        val hitTestPadding = ResManager.getDimension(R.dimen.text_selection_cursor_hit_test_padding)
        val startHitTestRect = cursorBounds(currentSelectionRectList, true, isVertical)
        val endHitTestRect = cursorBounds(currentSelectionRectList, false, isVertical)
        // Exact hit first, then retry with the padded hit area
        var hitTestCursorIndex =
            hitTestCursorRects(
                startHitTestRect,
                endHitTestRect,
                x,
                y,
                0f
            )
        // Padding is used only when the exact pass misses, so a touch that is inside one handle is
        // never taken by the padded area of the other.
        if (hitTestCursorIndex == -1) {
            hitTestCursorIndex =
                hitTestCursorRects(startHitTestRect, endHitTestRect, x, y, hitTestPadding)
        }
        return hitTestCursorIndex
    }

    /**
     * Returns one handle's touch area: its line strip combined by unionOrCopy with the rect that
     * toRect builds from the circle center and cursorRadius. The list must be non-empty.
     */
    fun cursorBounds(
        rectangles: List<RectF>,
        isBeginCursor: Boolean,
        isVertical: Boolean
    ): RectF {
        val cursorRadius = getCursorRadius()
        val cursorLineWidth = getCursorLineWidth()
        val firstRect = if (isBeginCursor) {
            rectangles.first()
        } else {
            rectangles.last()
        }
        val rect = if (isBeginCursor) {
            cursorRect(firstRect, cursorLineWidth, isVertical)
        } else {
            endCursorRect(firstRect, cursorLineWidth, isVertical)
        }
        val cursorCenter = if (isBeginCursor) {
            beginCursorCenter(firstRect, cursorLineWidth, isVertical)
        } else {
            endCursorCenter(firstRect, cursorLineWidth, isVertical)
        }
        val cursorRect = cursorCenter.toRect(cursorRadius)
        return rect.unionOrCopy(cursorRect)
    }

    private fun hitTestCursorRects(
        startRect: RectF,
        endRect: RectF,
        x: Float,
        y: Float,
        hitTestPadding: Float
    ): Int {
        // The when branches are checked in order, so when a point is in both areas the begin
        // handle wins.
        return when {
            startRect.hitTest(x, y, hitTestPadding) && drawBeginCursor -> BEGIN_CURSOR_INDEX
            endRect.hitTest(x, y, hitTestPadding) && drawEndCursor -> END_CURSOR_INDEX
            else -> INVALID_INDEX
        }
    }
}
