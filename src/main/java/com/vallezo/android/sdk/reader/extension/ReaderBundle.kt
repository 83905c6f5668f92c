/*
 * Page validity checks and viewport geometry for a ReaderBundle, which resolve a reader for the
 * path and ask its page data for an origin size.
 */
package com.vallezo.android.sdk.reader.extension

import android.graphics.RectF
import com.vallezo.android.sdk.reader.Reader
import com.vallezo.android.sdk.reader.ReaderBundle
import com.vallezo.android.sdk.reader.plugins.template.TemplateReaderPlugin

fun ReaderBundle.isValidContentPage(path: String, pageId: String): Boolean {
    // Template paths are accepted without opening a reader.
    if (TemplateReaderPlugin.accept(path)) {
        return true
    }
    val reader: Reader = ensureReaderByPath(path) ?: return false
    val position = reader.navigator.positionByPositionString(pageId)
    // A page counts as valid only when its origin size is not empty.
    return !reader.pageDataProvider.getPageOriginSize(position).isEmpty
}

fun ReaderBundle.isValidContentPage(path: String, pageIndex: Int): Boolean {
    if (TemplateReaderPlugin.accept(path)) {
        return true
    }
    val reader: Reader = ensureReaderByPath(path) ?: return false
    val position = reader.navigator.positionByPageIndex(pageIndex)
    return !reader.pageDataProvider.getPageOriginSize(position).isEmpty
}

fun ReaderBundle.viewportRect(): RectF {
    return RectF(viewSize.toRectF())
}
