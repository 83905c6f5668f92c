/*
 * Draws a circular magnifier just above the finger, showing a zoomed copy of the page content and
 * the selection highlight around the hit character. initDrawInfo reads the current hit box and
 * theme to set the border colour and the quality flag, which draw then uses. draw reads the touch
 * point from the manager's stateInfo on each call. It draws nothing when there is no touch point
 * or hit character rect, or when the character is already large.
 */
package com.vallezo.android.sdk.universal.editor.textselection.handler

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.device.R
import com.vallezo.android.sdk.reader.api.ReaderSelection
import com.vallezo.android.sdk.reader.api.isVertical
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.bean.TextSelectionStateInfo
import com.vallezo.android.sdk.universal.editor.config.ScaleConfig
import com.vallezo.android.sdk.universal.editor.extension.renderManager
import com.vallezo.android.sdk.universal.editor.extension.viewportRect
import com.vallezo.android.sdk.universal.editor.textselection.manager.TextSelectionManager
import com.vallezo.android.sdk.universal.editor.utils.TextSelectionLogUtils
import com.vallezo.android.sdk.universal.editor.view.TextSelectionHighlightViewHandler
import com.vallezo.android.sdk.universal.theme.UniversalThemeUtils
import com.vallezo.android.sdk.universal.editor.config.ScaleConfig.isEnabledHighQuality

/***
 * 渲染放大镜视图控制器
 */
class TextSelectionMagnifierViewHandler(
    private val stateManager: TextSelectionManager,
    private val highlightViewHandler: TextSelectionHighlightViewHandler
) {

    private val magnifierRadius: Float = ResManager.getDimens(R.dimen.dp_50).toFloat()

    /**
     * 当所要查看的文字足够大时, 放大镜将没有意义
     */
    private val minCharSize: Float = magnifierRadius * 2 - ResManager.getDimens(R.dimen.dp_20)
    private val verticalOffset: Float = ResManager.getDimens(R.dimen.dp_10).toFloat()
    /**
     * Magnification applied around the magnifier centre; 1.2 makes content 20 percent larger.
     */
    private val zoomScale: Float = 1.2F
    private val borderPaint: Paint = Paint().also {
        it.color = Color.BLACK
        it.style = Paint.Style.STROKE
        it.strokeWidth = ResManager.getDimens(R.dimen.dp_2).toFloat()
    }
    /**
     * Stays false until initDrawInfo runs; it is recomputed there from the hit box and viewport.
     */
    private var highQualityEnabled: Boolean = false

    private val editorBundle: EditorBundle
        get() = stateManager.editorBundle
    private val stateInfo: TextSelectionStateInfo
        get() = stateManager.stateInfo

    /**
     * Both sides must exceed minCharSize. For example, if dp_50 and dp_20 are 50 and 20 pixels,
     * the limit is 80, so an 85 by 70 rect is still magnified.
     */
    private fun isCharRectLargeEnough(charRect: RectF): Boolean {
        return charRect.width() > minCharSize && charRect.height() > minCharSize
    }

    private fun drawMagnifiedPage(canvas: Canvas) {
        editorBundle.renderManager().drawPageContent(canvas, highQualityEnabled)
    }

    fun draw(canvas: Canvas, selection: ReaderSelection) {
        val currentTouchPoint = stateInfo.currentTouchData?.touchPoint
        val hitCharRect = selection.hitCharRect()
        if (currentTouchPoint == null || hitCharRect == null) {
            TextSelectionLogUtils.d(TextSelectionMagnifierViewHandler::class.java) {
                "currentTouchPoint $currentTouchPoint ;hitMovedCharRect $hitCharRect"
            }
            return
        }
        if (isCharRectLargeEnough(hitCharRect)) {
            return
        }
        val hitRectangles = selection.rectangles()
        // Everything up to the restore, including the clip, scale and translate, is undone in
        // finally, even if rendering throws.
        val checkpoint = canvas.save()
        try {
            val magnifierX = currentTouchPoint.x
            // The centre is placed two radii above the touch, then lowered by the offset. With a
            // radius of 50, an offset of 10 and a touch y of 300, the centre is at 210, and the
            // circle spans 160 to 260, above the finger.
            val magnifierY = currentTouchPoint.y - 2 * magnifierRadius + verticalOffset
            // The border is drawn before clipping, so the outer half of the stroke stays visible;
            // the background fill below covers the inner half.
            canvas.drawCircle(magnifierX, magnifierY, magnifierRadius, borderPaint)
            val magnifierPath = Path().also {
                it.addCircle(magnifierX, magnifierY, magnifierRadius, Path.Direction.CW)
            }
            canvas.clipPath(magnifierPath)
            // Fills the circle with the theme background first, so areas the page render leaves
            // empty do not show what lies underneath.
            canvas.drawColor(UniversalThemeUtils.getThemeBackgroundColor())
            // The offsets are taken in unscaled coordinates. After scaling about the centre and
            // then translating, the hit character's right edge at its vertical centre lands
            // exactly on the magnifier centre.
            val dx = magnifierX - hitCharRect.right
            val dy = magnifierY - hitCharRect.centerY()
            canvas.scale(zoomScale, zoomScale, magnifierX, magnifierY)
            canvas.translate(dx, dy)
            drawMagnifiedPage(canvas)
            highlightViewHandler.drawHighlight(
                canvas,
                hitRectangles,
                selection.writingMode().isVertical()
            )
        } finally {
            canvas.restoreToCount(checkpoint)
        }
    }


    /**
     * Call before drawing so the border uses the current theme's primary colour. High quality is
     * enabled only when a hit box exists and reports it for the current viewport.
     */
    fun initDrawInfo() {
        borderPaint.color = UniversalThemeUtils.getThemePrimaryColor()
        val hitBoxInfo = stateInfo.hitBoxInfo
        highQualityEnabled = hitBoxInfo != null &&
            hitBoxInfo.isEnabledHighQuality(editorBundle.viewportRect())
    }
}
