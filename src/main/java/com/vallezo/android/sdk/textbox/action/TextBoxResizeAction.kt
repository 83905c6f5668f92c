/*
 * Resizes a rotated text box from a drag on one of its edge or corner handles. Callers set the
 * MotionEvent and TransformType, then subscribe. On the main UI scheduler, processMove rotates the
 * last and current touch points back into the editor's unrotated frame and changes the width and
 * height. When a left or top edge is dragged it also moves the box so the opposite edge stays put.
 * It then requests layout, stores the new last point and recycles the event.
 */
package com.vallezo.android.sdk.textbox.action

import android.graphics.RectF
import android.view.MotionEvent
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.expand
import com.vallezo.android.sdk.textbox.data.TransformType
import com.vallezo.android.sdk.textbox.utils.TextBoxUtils
import com.vallezo.android.sdk.textbox.widget.TextBoxView
import io.reactivex.rxjava3.core.Observable
import kotlin.math.roundToInt

class TextBoxResizeAction(private var textBoxView: TextBoxView) : TextBoxBaseAction<TextBoxResizeAction>() {

    private var motionEvent: MotionEvent? = null
    private var type: TransformType? = null

    private var editorRotate = 0f
    private var lastTouchPoint: TouchPoint? = null
    /**
     * A move arriving sooner than this many milliseconds after the last point is skipped by
     * isTouchOutsideLimit.
     */
    private val clickTimeoutMillis = 16

    override fun create(): Observable<TextBoxResizeAction> {
        return Observable.just(this).observeOn(mainUIScheduler)
            .map { processMove() }
    }

    private fun processMove() :TextBoxResizeAction {
        // Both early returns leave the last point unchanged and the event unrecycled.
        lastTouchPoint = textBoxView.getLastPoint() ?: return this
        if (isTouchOutsideLimit()) {
            return this
        }
        editorRotate = textBoxView.getEditorRotate()
        applyResize()
        textBoxView.getEditorView().requestLayout()
        textBoxView.requestLayout()
        textBoxView.updateLastPoint(TouchPoint(motionEvent!!.rawX, motionEvent!!.rawY))
        motionEvent!!.recycle()
        return this
    }

    private fun applyResize() {
        // rotate both points back into the editor's unrotated frame
        val lastInvertPoint = TextBoxUtils.rotatePoint(lastTouchPoint!!, -editorRotate)
        val moveInvertPoint = TextBoxUtils.rotatePoint(
            TouchPoint(motionEvent!!.rawX, motionEvent!!.rawY),
            -editorRotate
        )
        // current size and the move delta
        val width = textBoxView.getEditorScaleWidthInt()
        val height = textBoxView.getEditorScaleHeightInt()

        // Example: unrotated points last (100, 50) and move (110.4, 47) give dx = 10 and dy = -3.
        // A right-handle drag then asks for width + 10 without a limit check, since dx is not
        // negative.
        var dx = (moveInvertPoint.x - lastInvertPoint.x).roundToInt()
        var dy = (moveInvertPoint.y - lastInvertPoint.y).roundToInt()
        // a vertical editor reverses dx and dy
        if (textBoxView.isVertical()) {
            dx = -dx
            dy = -dy
        }
        when (type) {
            TransformType.RESIZE_L -> resizeWidth(lastInvertPoint, moveInvertPoint, width, dx)
            TransformType.RESIZE_T -> resizeHeight(lastInvertPoint, moveInvertPoint, height, dy)
            // Right and bottom edges grow by the delta, and the mode's limit is consulted only
            // when the size shrinks.
            TransformType.RESIZE_R -> applyWidth(width + dx, dx < 0)
            TransformType.RESIZE_B -> applyHeight(height + dy, dy < 0)
            TransformType.RESIZE_TL -> {
                resizeWidth(lastInvertPoint, moveInvertPoint, width, dx)
                resizeHeight(lastInvertPoint, moveInvertPoint, height, dy)
            }
            TransformType.RESIZE_TR -> {
                applyWidth(width + dx, dx < 0)
                resizeHeight(lastInvertPoint, moveInvertPoint, height, dy)
            }
            TransformType.RESIZE_BL -> {
                applyHeight(height + dy, dy < 0)
                resizeWidth(lastInvertPoint, moveInvertPoint, width, dx)
            }
            TransformType.RESIZE_BR -> {
                applyWidth(width + dx, dx < 0)
                applyHeight(height + dy, dy < 0)
            }
            else -> {}
        }
    }

    private fun resizeWidth(
        lastInvertPoint: TouchPoint,
        moveInvertPoint: TouchPoint,
        width: Int,
        dx: Int
    ) {
        // Dragging the left edge right (dx > 0) shrinks the width, so the limit check applies
        // then. When the new width is accepted, the box moves by the horizontal part of the drag,
        // rotated back to screen space, which keeps the right edge in place.
        val lastPoint = lastTouchPoint ?: return
        if (applyWidth(width - dx, dx > 0)) {
            val updateInvertPoint = TouchPoint(moveInvertPoint.x, lastInvertPoint.y)
            val updatePoint = TextBoxUtils.rotatePoint(updateInvertPoint, editorRotate)
            textBoxView.updatePosition(
                updatePoint.x - lastPoint.x,
                updatePoint.y - lastPoint.y
            )
        }
    }

    /**
     * When limit is set and the mode rejects the width, the size is left as it is and false is
     * returned, so resizeWidth skips moving the box.
     */
    private fun applyWidth(width: Int, limit: Boolean): Boolean {
        if (limit && !textBoxView.getMode().canUpdateEditorWidth(width)) {
            return false
        }
        textBoxView.updateWidth(width)
        return true
    }

    private fun resizeHeight(
        lastInvertPoint: TouchPoint,
        moveInvertPoint: TouchPoint,
        height: Int,
        dy: Int,
    ) {
        val lastPoint = lastTouchPoint ?: return
        // This mirrors resizeWidth along y: only the vertical part of the drag, rotated back,
        // moves the box, which keeps the bottom edge fixed.
        if (applyHeight(height - dy, dy > 0)) {
            val updateInvertPoint = TouchPoint(lastInvertPoint.x, moveInvertPoint.y)
            val updatePoint = TextBoxUtils.rotatePoint(updateInvertPoint, editorRotate)
            textBoxView.updatePosition(
                updatePoint.x - lastPoint.x,
                updatePoint.y - lastPoint.y
            )
        }
    }

    private fun applyHeight(height: Int, limit: Boolean): Boolean {
        if (limit && !textBoxView.getMode().canUpdateEditorHeight(height)) {
            return false
        }
        textBoxView.updateHeight(height)
        return true
    }

    /**
     * Returns true, skipping this move, only when the view limits translation and either the move
     * comes within clickTimeoutMillis of the last point or the raw touch lies outside the limit
     * rect after expand by the negated non-click padding.
     */
    private fun isTouchOutsideLimit(): Boolean {
        if (!textBoxView.isLimitTranslateRect()) {
            return false
        }
        val currentTime = System.currentTimeMillis()
        val timeSpent = currentTime - lastTouchPoint!!.timestamp
        val rect = RectF(textBoxView.getLimitRect())
        rect.expand(-textBoxView.getNonClickPadding())
        return (timeSpent < clickTimeoutMillis
                || !rect.contains(motionEvent!!.rawX, motionEvent!!.rawY))
    }

    /**
     * This must be set before subscribing, because processMove dereferences the event with !!.
     */
    fun setMotionEvent(motionEvent: MotionEvent?): TextBoxResizeAction {
        this.motionEvent = motionEvent
        return this
    }

    fun setType(type: TransformType?): TextBoxResizeAction {
        this.type = type
        return this
    }

}
