/*
 * Draws a vertical cover-style page turn from two bitmaps held by pageHolder: the current page and
 * the new page. The renderer from render calls drawByDirection, which picks the previous-page or
 * next-page path from pageHolder.direction, and then calls pageAnimationFinished. Both paths
 * subtract editorViewTop to turn page coordinates into canvas coordinates, and both end in
 * drawShadow, which paints a gradient strip at the moving page edge.
 */
package com.vallezo.galaxy.booxreader.read.handler.drawing

import android.annotation.SuppressLint
import android.graphics.Canvas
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

/**
 * 阅读页面竖向覆盖翻页时的绘制
 */
class VerticalOverPageDrawingHandler(editorBundle: EditorBundle) :
    PageDrawingHandler(editorBundle) {

    companion object {
        const val RENDER_KEY: String = "render_key_vertical_over_page"
    }

    private var skinType: SkinType = ThemeUtils.getTheme()
    private var shadowDrawable: GradientDrawable = GradientDrawable()
    private val paint = BitmapUtils.createBitmapPaint()
    /**
     * Height in pixels of the shadow strip; its width follows the view width.
     */
    private val shadowHeight = ResManager.getDimens(R.dimen.dp_20)

    /**
     * Order matters here: initShadowDrawable sets the bounds from viewSize, and updateShadowBounds
     * skips that while either dimension is 0.
     */
    init {
        updateViewInfo()
        initShadowDrawable()
        initRender()
    }

    private fun drawShadow(edgeY: Float, canvas: Canvas) {
        if (edgeY == 0f) {
            return
        }
        var shadowEdgeY = edgeY;
        // A negative edge is measured from the bottom. An edgeY of -300 with view height 2000 and
        // editorViewTop 100 puts the strip top at 2000 - 300 - 100 = 1600.
        if (edgeY < 0f) {
            shadowEdgeY += viewSize.height
        }
        shadowEdgeY -= editorViewTop
        // The translation is undone in finally, so later draws on the shared canvas keep their
        // coordinates.
        val saveCount = canvas.save()
        canvas.translate(0f, shadowEdgeY)
        try {
            shadowDrawable.draw(canvas)
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    @SuppressLint("NewApi")
    private fun drawNextPage(canvas: Canvas) {
        val currentPageBitmap = pageHolder.currentPage.bitmap
        if (currentPageBitmap == null) {
            return
        }
        val newPageBitmap = pageHolder.newPage.bitmap
        if (newPageBitmap == null) {
            return
        }
        val displayWidth = viewSize.width.toFloat()
        val displayHeight = viewSize.height.toFloat()
        val canvasOffsetY = pageHolder.touchInfo.offsetY
        if (pageHolder.touchInfo.isFlingFinished) {
            return
        } else {
            // With a negative offset, only the current page is drawn, shifted down by |offsetY| -
            // editorViewTop and clipped at that same top; the new page is skipped.
            if (canvasOffsetY < 0) {
                val clipTop = abs(canvasOffsetY) - editorViewTop
                val clipSaveCount = canvas.save()
                canvas.clipRect(0f, clipTop, displayWidth, displayHeight)
                try {
                    val drawTop = abs(canvasOffsetY) - editorViewTop
                    canvas.drawBitmap(currentPageBitmap, 0f, drawTop, paint)
                } finally {
                    canvas.restoreToCount(clipSaveCount)
                }
                return
            }
        }
        val distanceY = pageHolder.distanceY()
        // draw next page first
        val clipTop = distanceY - editorViewTop
        val clipSaveCount = canvas.save()
        canvas.clipRect(0f, clipTop, displayWidth, displayHeight)
        try {
            canvas.drawBitmap(newPageBitmap, 0f, -editorViewTop, paint)
        } finally {
            canvas.restoreToCount(clipSaveCount)
        }
        // draw current page top
        val translateSaveCount = canvas.save()
        // The current page is drawn after the new page, unclipped and moved up by offsetY, so it
        // covers the new page wherever the two overlap.
        canvas.translate(0f, -canvasOffsetY)
        try {
            canvas.drawBitmap(currentPageBitmap, 0f, -editorViewTop, paint)
        } finally {
            canvas.restoreToCount(translateSaveCount)
        }
        // A positive distanceY puts the shadow at the clip top, which is the upper edge of the
        // revealed new page.
        drawShadow(distanceY, canvas)
    }

    @SuppressLint("NewApi")
    private fun drawPrevPage(canvas: Canvas) {
        val lastPageBitmap = pageHolder.newPage.bitmap
        if (lastPageBitmap == null) {
            return
        }
        val currentPageBitmap = pageHolder.currentPage.bitmap
        if (currentPageBitmap == null) {
            return
        }
        val canvasOffsetY = pageHolder.touchInfo.offsetY
        // A positive offset or a finished fling draws nothing at all, not even the current page.
        if (canvasOffsetY > 0 || pageHolder.touchInfo.isFlingFinished) {
            return
        } else {
            canvas.drawBitmap(currentPageBitmap, 0f, -editorViewTop, paint)
        }
        val distanceY = pageHolder.distanceY()
        // draw previous page on top
        val offsetY = -distanceY
        val saveCount = canvas.save()
        canvas.translate(0f, offsetY)
        try {
            canvas.drawBitmap(lastPageBitmap, 0f, -editorViewTop, paint)
        } finally {
            canvas.restoreToCount(saveCount)
        }
        drawShadow(offsetY, canvas)
    }

    private fun initShadowDrawable() {
        val colors = intArrayOf(
            ThemeUtils.getColorById(R.color.over_page_shadow_color_start),
            ThemeUtils.getColorById(R.color.over_page_shadow_color_end)
        )
        // The colors are resolved only here, so a theme change needs a rebuild; the bounds are set
        // again because the new drawable starts without them.
        shadowDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors).apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT
        }
        updateShadowBounds()
    }

    @SuppressLint("NewApi")
    private fun drawByDirection(canvas: Canvas) {
        // Nothing is drawn until the pages have loaded; directions other than PREV and NEXT draw
        // nothing.
        if (!pageHolder.loadPageSuccess) {
            return;
        }
        when (pageHolder.direction) {
            PageDirection.PREV -> drawPrevPage(canvas)
            PageDirection.NEXT -> drawNextPage(canvas)
            else -> {}
        }
    }

    override fun render(): RenderManager.Renderer {
        // Each call makes a new renderer. Every onDraw ends with pageAnimationFinished, even one
        // that drew nothing.
        return object : RenderManager.Renderer {
            override fun onDraw(canvas: Canvas) {
                drawByDirection(canvas)
                pageAnimationFinished()
            }
        }
    }

    override fun renderKey(): String {
        return RENDER_KEY
    }

    fun updateColorAndDrawableIfNeed() {
        // skinType is updated after the comparison, so the drawable is rebuilt once per theme
        // change.
        if (skinType != ThemeUtils.getTheme()) {
            initShadowDrawable()
        }
        skinType = ThemeUtils.getTheme()
    }

    fun updateShadowBounds() {
        if (viewSize.width > 0 && viewSize.height > 0) {
            shadowDrawable.setBounds(0, 0, viewSize.width, shadowHeight)
        }
    }
}
