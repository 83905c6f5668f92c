/*
 * Base for page-turn drawers. It holds the measured view size, the editor view's top offset and
 * the animation state in pageHolder, and connects a subclass's renderer to the editor's
 * RenderManager under the subclass's key. Subclasses supply render and renderKey, call initRender
 * once to register and onDestroy to release. When a fling ends, it shows the bookmark icon if the
 * resulting page has one and then resets the animation state.
 */
package com.vallezo.galaxy.booxreader.read.handler.drawing

import android.view.View
import android.widget.TextView
import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.extension.setViewVisibleOrGone
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.display.RenderManager
import com.vallezo.android.sdk.universal.editor.extension.editorView
import com.vallezo.android.sdk.universal.editor.extension.renderManager
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.read.data.PageAnimationHolder
import com.vallezo.galaxy.booxreader.read.data.PageAnimationTouchInfo
import com.vallezo.galaxy.booxreader.read.data.PageAnimationViewInfo
import com.vallezo.galaxy.booxreader.read.data.PageDirection

abstract class PageDrawingHandler(val editorBundle: EditorBundle) {

    val viewSize: Size = Size(0, 0)
    var editorViewTop: Float = 0f
    val pageHolder: PageAnimationHolder = PageAnimationHolder()
    /**
     * The holder's touchInfo, read once when the handler is constructed.
     */
    val touchInfo: PageAnimationTouchInfo = pageHolder.touchInfo

    protected fun getBookmarkView(): View? {
        return editorBundle.editorView()?.rootView?.findViewById<View>(R.id.ivReadBookmark)
    }

    protected fun getPageNumberView(): TextView? {
        return editorBundle.editorView()?.rootView?.findViewById(R.id.tvStatusPageNumber)
    }

    /**
     * Width minus the absolute drag offset, used as the edge between the two pages; width 1000
     * with offset 300 or -300 gives 700.
     */
    fun PageAnimationHolder.distanceX(): Float {
        return if (touchInfo.offsetX > 0) {
            viewSize.width - touchInfo.offsetX
        } else {
            viewSize.width + touchInfo.offsetX
        }
    }

    /**
     * Same rule as distanceX, using height and offsetY.
     */
    fun PageAnimationHolder.distanceY(): Float {
        return if (touchInfo.offsetY > 0) {
            viewSize.height - touchInfo.offsetY
        } else {
            viewSize.height + touchInfo.offsetY
        }
    }

    fun finishDraw() {
        pageHolder.reset()
    }

    abstract fun render(): RenderManager.Renderer

    abstract fun renderKey(): String

    open fun invalidate() {
        editorBundle.renderManager().invalidate()
    }

    open val cornerY: Int
        get() = 0

    open val cornerX: Int
        get() = 0

    /**
     * Starts from the screen size and grows each dimension to the background view's when that is
     * larger; with no editor view, the top is 0.
     */
    open fun updateViewInfo() {
        val editorView = editorBundle.editorView()
        editorViewTop = editorView?.top?.toFloat() ?: 0f
        viewSize.width = ResManager.getScreenWidth(editorView?.context).toInt()
        viewSize.height = ResManager.getScreenHeight(editorView?.context).toInt()
        val ivBackground = editorView?.rootView?.findViewById<View>(R.id.ivBackground)

        if (ivBackground != null) {
            viewSize.width = ivBackground.width.coerceAtLeast(viewSize.width)
            viewSize.height = ivBackground.height.coerceAtLeast(viewSize.height)
        }
    }

    fun initRender() {
        editorBundle.renderManager().addRenderer(renderKey(), render(), false)
    }

    fun onDestroy() {
        pageHolder.onDestroy()
        editorBundle.renderManager().removeRenderer(renderKey(), true)
    }

    /**
     * Does nothing until the fling ends. A NONE direction means the page stayed, so the current
     * page's info decides the bookmark; otherwise the new page's info does. This method only ever
     * shows the icon, and then it resets the holder.
     */
    fun pageAnimationFinished() {
        if (touchInfo.isFlingFinished) {
            val pageAnimViewInfo: PageAnimationViewInfo =
                if (pageHolder.touchInfo.flingDirection == PageDirection.NONE) {
                    pageHolder.currentAnimationViewInfo
                } else {
                    pageHolder.newAnimationViewInfo
                }
            if (pageAnimViewInfo.hasBookmark) {
                getBookmarkView().setViewVisibleOrGone(true)
            }
            finishDraw()
        }
    }

    /**
     * Does nothing when the page number view is not in the layout.
     */
    fun updateNewPageIndicator() {
        getPageNumberView()?.let {
            it.text = pageHolder.newPageIndicator
        }
    }
}
