/*
 * Holds geometry and drawing helpers for rotated text-box views. Dragging goes through
 * getTextBoxOffset: it takes the touch delta and the editor's scaled size rotated by the view
 * angle. It then finds the view's axis-aligned bounds via getLocationInParent and getTextBoxRect,
 * shifts them into the touch-limit rect's frame, and hands the result to the view's
 * adjustTranslateOffsetValue. updateTextBoxPosition applies that offset. The remaining helpers
 * normalize angles, rotate rects and points with a Matrix, compute the first-save alignment
 * offset, and paint a rich text run onto a Canvas glyph by glyph.
 */
package com.vallezo.android.sdk.textbox.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.os.Build
import android.text.TextPaint
import android.view.View

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.isCJK
import com.vallezo.android.sdk.base.utils.DimenUtils
import com.vallezo.android.sdk.base.utils.RectUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeTextStyle
import com.vallezo.android.sdk.textbox.R
import com.vallezo.android.sdk.textbox.pdf.PdfTextRunCreateArgs
import com.vallezo.android.sdk.textbox.richtext.RichTextRun
import com.vallezo.android.sdk.textbox.widget.TextBoxView

import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

import compat.PaintColorCompat
import compat.PaintFloatCompat

object TextBoxUtils {

    fun updateTextBoxPosition(textBoxView: TextBoxView, lastPoint: TouchPoint, point: TouchPoint) {
        val offset = getTextBoxOffset(textBoxView, lastPoint, point)
        textBoxView.updatePosition(offset.x, offset.y)
    }

    /**
     * Both positions are in screen coordinates, so their difference gives the view's offset inside
     * its parent. The parent must be a View, or the cast throws.
     */
    fun getLocationInParent(view: View): IntArray {
        val result = IntArray(2)
        view.getLocationOnScreen(result)
        val left = result[0]
        val top = result[1]
        val parent = view.parent as View
        parent.getLocationOnScreen(result)
        result[0] = left - result[0]
        result[1] = top - result[1]
        return result
    }

    // Bounding rect of the rotated view in parent coordinates, computed per rotation quadrant.
    fun getTextBoxRect(view: TextBoxView): RectF {
        // For a rotated view, getLocationOnScreen reports where the rotated top-left corner lands.
        // Each branch shifts that corner to the left/top of the enclosing box. For example, at
        // 30°: left = x - height·cos(60°) = x - 0.5·height, and top stays y.
        val location = getLocationInParent(view)
        val rotation = normalizeRotation(view)
        val left: Float
        val top: Float
        if (rotation < 90) {
            left = location[0] - view.height * cos(Math.toRadians((90 - rotation).toDouble())).toFloat()
            top = location[1].toFloat()
        } else if (rotation < 180) {
            left = location[0] - view.width * cos(Math.toRadians((180 - rotation).toDouble())).toFloat() -
                    view.height * cos(Math.toRadians((rotation - 90).toDouble())).toFloat()
            top = location[1] - view.height * sin(Math.toRadians((rotation - 90).toDouble())).toFloat()
        } else if (rotation < 270) {
            left = location[0] - view.width * cos(Math.toRadians((rotation - 180).toDouble())).toFloat()
            top = location[1] - view.width * sin(Math.toRadians((rotation - 180).toDouble())).toFloat() -
                    view.height * cos(Math.toRadians((rotation - 180).toDouble())).toFloat()
        } else {
            left = location[0].toFloat()
            top = location[1] - view.width * sin(Math.toRadians((360 - rotation).toDouble())).toFloat()
        }
        // Only width and height are taken from this mapped rect. Rotation about the origin gives
        // the bounding-box size, and the position comes from the quadrant math above.
        val out = RectF(view.left.toFloat(), view.top.toFloat(), view.right.toFloat(), view.bottom.toFloat())
        val matrix = Matrix()
        matrix.setRotate(view.rotation)
        matrix.mapRect(out)
        return RectF(left, top, left + out.width(), top + out.height())
    }


    fun getOffsetXYOnFirstSave(
        shapeTextStyle: ShapeTextStyle,
        width: Float,
        height: Float,
        layoutWidth: Float,
        layoutHeight: Float
    ): PointF {
        val result = PointF(0f, 0f)
        // alignType 1 shifts by all the free space and 2 by half of it; any other value leaves 0.
        // For example, width 200, layoutWidth 150 and alignType 2 give x = 25. Vertical styles
        // apply the shift on y instead.
        if (shapeTextStyle.isVertical) {
            when (shapeTextStyle.alignType) {
                1 -> {
                    result.y += (height - layoutHeight)
                }

                2 -> {
                    result.y += (height - layoutHeight) / 2f
                }
            }
        } else {
            when (shapeTextStyle.alignType) {
                1 -> {
                    result.x += (width - layoutWidth)
                }

                2 -> {
                    result.x += (width - layoutWidth) / 2f
                }
            }
        }
        return result
    }

    fun getTextBoxOffset(textBoxView: TextBoxView, lastPoint: TouchPoint, point: TouchPoint): PointF {
        val width = textBoxView.getEditorScaleWidthInt()
        val height = textBoxView.getEditorScaleHeightInt()
        val dx = point.x - lastPoint.x
        val dy = point.y - lastPoint.y
        // Rotating about the origin moves the rect, but only its rounded width and height are
        // used.
        val rect = rotateRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), textBoxView.rotation)
        val rotateWidth = rect.width().roundToInt()
        val rotateHeight = rect.height().roundToInt()
        val location = getTextBoxRect(textBoxView)
        // Shifts the bounds by the touch-limit rect's left/top so they are expressed in the same
        // frame as that limit.
        RectUtils.translate(location, textBoxView.getTouchLimitRect().left.toFloat(), textBoxView.getTouchLimitRect().top.toFloat())
        return textBoxView.adjustTranslateOffsetValue(location.left, location.top, rotateWidth, rotateHeight, PointF(dx, dy))
    }

    fun getEditorMinWidth(): Float {
        return ResManager.getDimension(R.dimen.move_selection_handler_icon_width) +
                ResManager.getDimension(R.dimen.textbox_selection_handler_icon_size)
    }

    fun normalizeRotation(view: View): Float {
        // Maps angles from -360 upward into [0, 360); for example, -30 becomes 330. Below -360,
        // Kotlin's % keeps the sign, so the result stays negative.
        return (view.rotation + 360) % 360
    }

    /**
     * Rotation is about the origin and works on a copy, so the argument is not modified.
     */
    fun rotateRect(rectF: RectF?, angle: Float): RectF {
        val rotatedRectF = RectF(rectF)
        val matrix = Matrix()
        matrix.setRotate(angle)
        matrix.mapRect(rotatedRectF)
        return rotatedRectF
    }

    fun rotatePoint(point: TouchPoint?, angle: Float): TouchPoint {
        val matrix = Matrix()
        matrix.setRotate(angle)
        // A null point throws here. The copy keeps the caller's point unchanged.
        val rotatedPoint = TouchPoint(point!!)
        rotatedPoint.applyMatrix(matrix)
        return rotatedPoint
    }

    fun rotatePoint(point: TouchPoint?, angle: Float, cx: Float, cy: Float): TouchPoint {
        val rotatedPoint = TouchPoint(point!!)
        val matrix = Matrix()
        // Same as the overload above, but rotates about (cx, cy) instead of the origin.
        matrix.setRotate(angle, cx, cy)
        rotatedPoint.applyMatrix(matrix)
        return rotatedPoint
    }

    fun drawTextRun(context: Context, canvas: Canvas, textStyle: ShapeTextStyle, rect: RectF, args: PdfTextRunCreateArgs) {
        // save/restore brackets the whole run, so paint-independent canvas changes do not leak to
        // the caller.
        canvas.save()
        val paint = TextPaint().apply {
            isAntiAlias = true
            isDither = true
            typeface = null
        }
        val richTextRun: RichTextRun? = args.richTextRun
        richTextRun?.let { richRun ->
            for (trc in richRun.items) {
                val text = trc.char
                // In vertical text, only non-CJK characters are turned 90° so that they read
                // sideways; CJK glyphs stay upright.
                val rotation = if (textStyle.isVertical && !text.isCJK()) 90 else 0
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    PaintColorCompat.set(paint, trc.style.color)
                    PaintFloatCompat.set(paint, 20f)
                }
                paint.textSize = trc.style.getFontSize(textStyle.textSize) * args.scaleX
                paint.color = trc.style.color
                paint.isUnderlineText = trc.style.isUnderline
                paint.isFakeBoldText = trc.style.isBold
                // A negative skew slants glyphs to the right to fake italics.
                paint.textSkewX = if (trc.style.isItalic) 0.2f * -1 else 0f
                val finalX: Float
                val finalY: Float
                // Run coordinates are scaled first and then converted from dp to pixels.
                val x = DimenUtils.dip2px(context, trc.x * args.scaleX)
                // Rotated glyphs are positioned by their y coordinate; all others are drawn on
                // their baseline.
                if (textStyle.isVertical && rotation == 90) {
                    finalX = rect.left + x
                    finalY = rect.top + DimenUtils.dip2px(context, trc.y * args.scaleY)
                } else {
                    finalX = rect.left + x
                    finalY = rect.top + DimenUtils.dip2px(context, trc.baseline * args.scaleY)
                }
                // The rotation pivots on the glyph's own draw point and is undone right after
                // drawing, so each glyph starts from an unrotated canvas.
                canvas.rotate(rotation.toFloat(), finalX, finalY)
                canvas.drawText(trc.text.toString(), finalX, finalY, paint)
                canvas.rotate(-rotation.toFloat(), finalX, finalY)
            }
        }
        canvas.restore()
    }
}
