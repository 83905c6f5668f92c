/*
 * Holds the shared state for building page-turn animation bitmaps: the editor bundle, the page
 * holder, and status-bar views looked up once from the editor's root view when the object is
 * constructed. If the editor view is missing, every looked-up view is null and callers must skip
 * the work that needs it. Loaders record their results in the success flags and viewport, and must
 * assign pageNormalHandler before anything reads it.
 */
package com.vallezo.galaxy.booxreader.read.action.page

import android.graphics.Paint
import android.view.View
import com.vallezo.android.sdk.base.data.bitmap.SafeBitmap
import com.vallezo.android.sdk.base.extension.getLocationOnScreen
import com.vallezo.android.sdk.base.utils.BitmapUtils
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.theme.widgets.CustomBackgroundView
import com.vallezo.android.sdk.theme.widgets.TintTextView
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.display.PageNormalRenderHandler
import com.vallezo.android.sdk.universal.editor.extension.editorView
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.read.data.PageAnimationHolder

class PageAnimationHolderLoadContext(
    val editorBundle: EditorBundle,
    val pageHolder: PageAnimationHolder
) {
    val bitmapPaint = BitmapUtils.createBitmapPaint()
    val editorView = editorBundle.editorView()
    val rootView = editorView?.rootView
    val bgView = rootView?.findViewById<CustomBackgroundView>(R.id.ivBackground)
    /**
     * Falls back to an on-screen location of (0, 0) when the background view is not found.
     */
    val bgLocation = bgView?.getLocationOnScreen() ?: IntArray(2)
    val tvStatusChapterName = rootView?.findViewById<View>(R.id.tvStatusChapterName)
    val llTimeAndPageNumber = rootView?.findViewById<View>(R.id.llTimeAndPageNumber)
    val tvStatusPageNumber = llTimeAndPageNumber?.findViewById<TintTextView>(R.id.tvStatusPageNumber)
    val ivBookmark = rootView?.findViewById<View>(R.id.ivReadBookmark)

    /**
     * Reads through to the holder on each access, so it returns whatever bitmap the holder has at
     * that moment, not one captured at construction.
     */
    val currentPage: SafeBitmap
        get() = pageHolder.currentPage

    val newPage: SafeBitmap
        get() = pageHolder.newPage

    var loadCurrentPageSuccess = false

    var loadNewPageSuccess = false

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var pageNormalHandler: PageNormalRenderHandler

    var viewport: BoxInfo = BoxInfo()
}
