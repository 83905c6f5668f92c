/*
 * Draws a cover-style page turn, in which the top page slides sideways over the page beneath and a
 * gradient shadow marks the moving edge. On construction it measures the view, builds the shadow
 * and registers its renderer with the RenderManager under its own key. On each draw pass it reads
 * the drag offset from pageHolder, picks the next-page or previous-page branch by direction, and
 * then lets the base class reset the holder once the fling has ended. The shadow is rebuilt when
 * the theme changes.
 */
package com.vallezo.galaxy.booxreader.read.handler.drawing

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import com.vallezo.android.sdk.base.utils.BitmapUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.theme.utils.SkinType
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.display.RenderManager
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.read.data.PageDirection
import kotlin.math.abs

class OverPageDrawingHandler(editorBundle: EditorBundle) : PageDrawingHandler(editorBundle) {

    companion object {
        const val RENDER_KEY: String = "render_key_over_page"
    }

    private val shadowWidth: Int = ResManager.getDimens(R.dimen.dp_20)
    private var skinType: SkinType = ThemeUtils.getTheme()
    private val paint: Paint = BitmapUtils.createBitmapPaint()
    private var shadowDrawable: GradientDrawable = GradientDrawable()

    /**
     * The view size has to be known before the shadow bounds are set, and the drawable has to
     * exist before the renderer draws.
     */
    init {
        updateViewInfo()
        updateShadowDrawable()
        initRender()
    }

    /**
     * A left of zero means there is no visible edge. A negative left is counted from the right
     * edge: width 1000 and left -700 put the shadow at x 300. Y is shifted by -editorViewTop so
     * that drawing lines up with the screen top.
     */
    private fun drawShadow(left: Float, canvas: Canvas) {
        if (left == 0f) {
            return
        }
        val offsetX = if (left < 0) left + viewSize.width else left
        val offsetY = -editorViewTop
        val saveCount = canvas.save()
        canvas.translate(offsetX, offsetY)
        try {
            shadowDrawable.draw(canvas)
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    @SuppressLint("NewApi")
    private fun drawNextPageAnimation(canvas: Canvas) {
        val currentBitmap = pageHolder.currentPage.bitmap ?: return
        val newBitmap = pageHolder.newPage.bitmap ?: return
        val viewWidth = viewSize.width.toFloat()
        val viewHeight = viewSize.height.toFloat()
        val startX = pageHolder.touchInfo.offsetX

        // A finished fling draws nothing here; pageAnimationFinished then resets the holder.
        if (pageHolder.touchInfo.isFlingFinished) return

        // With a negative offset, the current bitmap is drawn shifted right by |offset| and
        // clipped to that same region.
        if (startX < 0) {
            val curX = abs(startX)
            val saveCount = canvas.save()
            canvas.clipRect(curX, -editorViewTop, viewWidth, viewHeight)
            try {
                canvas.drawBitmap(
                    currentBitmap,
                    abs(startX),
                    -editorViewTop,
                    paint
                )
            } finally {
                canvas.restoreToCount(saveCount)
            }

        } else {
            // The new page shows from width minus offset to the right edge. The current page is
            // then drawn over the rest, shifted left by the offset: width 1000 and offset 300 put
            // the boundary and the shadow at x 700.
            val newPageLeft = pageHolder.distanceX()
            val saveCount = canvas.save()
            canvas.clipRect(newPageLeft, -editorViewTop, viewWidth, viewHeight)
            try {
                canvas.drawBitmap(newBitmap, 0f, -editorViewTop, paint)
            } finally {
                canvas.restoreToCount(saveCount)
            }

            // draw the page
            val saveCount2 = canvas.save()
            canvas.translate(-startX, 0f)
            try {
                canvas.drawBitmap(currentBitmap, 0f, -editorViewTop, paint)
            } finally {
                canvas.restoreToCount(saveCount2)
            }
            drawShadow(newPageLeft, canvas)
        }


    }

    @SuppressLint("NewApi")
    private fun drawPrevPageAnimation(canvas: Canvas) {
        val newBitmap = pageHolder.newPage.bitmap
        if (newBitmap == null) {
            return
        }
        val currentBitmap = pageHolder.currentPage.bitmap
        if (currentBitmap == null) {
            return
        }
        val viewWidth = viewSize.width.toFloat()
        val viewHeight = viewSize.height.toFloat()
        val startX = pageHolder.touchInfo.offsetX
        // The previous-page branch handles only zero or negative offsets.
        if (startX > 0) {
            return
        }
        if (pageHolder.touchInfo.isFlingFinished) {
            return
        }
        val newPageLeft = abs(startX)
        // draw the current page
        val saveCount = canvas.save()
        canvas.clipRect(newPageLeft, -editorViewTop, viewWidth, viewHeight)
        try {
            canvas.drawBitmap(currentBitmap, 0f, -editorViewTop, paint)
        } finally {
            canvas.restoreToCount(saveCount)
        }

        // draw the new page
        val startY = -pageHolder.distanceX()
        val saveCount2 = canvas.save()
        canvas.translate(startY, 0f)
        try {
            canvas.drawBitmap(newBitmap, 0f, -editorViewTop, paint)
        } finally {
            canvas.restoreToCount(saveCount2)
        }

        drawShadow(startY, canvas)
    }

    /**
     * Replaces the drawable with a left-to-right gradient between two theme colours, so the bounds
     * must be set again on the new instance.
     */
    private fun updateShadowDrawable() {
        val gradient = intArrayOf(
            ThemeUtils.getColorById(R.color.over_page_shadow_color_start),
            ThemeUtils.getColorById(R.color.over_page_shadow_color_end)
        )
        shadowDrawable =
            GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradient).apply {
                gradientType = GradientDrawable.LINEAR_GRADIENT
            }
        updateShadowBounds()
    }

    fun updateShadowBounds() {
        // The bounds stay untouched until the view is measured; after that the shadow is
        // shadowWidth wide and as tall as the view.
        if (viewSize.width <= 0 || viewSize.height <= 0) {
            return
        }
        shadowDrawable.setBounds(
            0, 0,
            shadowWidth, viewSize.height
        )
    }

    @SuppressLint("NewApi")
    private fun drawOverPage(canvas: Canvas) {
        if (!pageHolder.loadPageSuccess) {
            return
        }
        when (pageHolder.direction) {
            PageDirection.PREV -> {
                drawPrevPageAnimation(canvas)
            }

            PageDirection.NEXT -> {
                drawNextPageAnimation(canvas)
            }

            else -> {
                // do nothing
            }
        }
    }

    /**
     * Rebuilds the shadow only when the theme differs from the last one recorded.
     */
    fun updateColorAndDrawableIfNeed() {
        if (skinType != ThemeUtils.getTheme()) {
            updateShadowDrawable()
        }
        skinType = ThemeUtils.getTheme()
    }

    override fun render(): RenderManager.Renderer {
        return object : RenderManager.Renderer {
            /**
             * After each draw, pageAnimationFinished resets the holder if the fling has ended.
             */
            override fun onDraw(canvas: Canvas) {
                this@OverPageDrawingHandler.drawOverPage(canvas)
                pageAnimationFinished()
            }
        }
    }

    override fun renderKey(): String {
        return RENDER_KEY
    }
}
