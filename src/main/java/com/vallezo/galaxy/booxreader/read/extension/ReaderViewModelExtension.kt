/*
 * Read-only helpers on ReaderBookViewModel that expose the current page, page count, chapter label
 * and action helper. Each one returns null, an empty string or false when the editor bundle or its
 * view info is missing.
 */
package com.vallezo.galaxy.booxreader.read.extension

import com.vallezo.android.sdk.universal.editor.extension.isPaginationComplete
import com.vallezo.android.sdk.universal.editor.extension.virtualDocViewInfo
import com.vallezo.galaxy.booxreader.read.helper.action.IDocActionHelper
import com.vallezo.galaxy.booxreader.read.viewmodel.ReaderBookViewModel

fun ReaderBookViewModel.currentPageIndex(): Int? =
    editorBundle?.displayBundle?.readerViewInfo?.pageIndex

/**
 * Converts the zero-based index to a one-based number, so index 0 gives page 1.
 */
fun ReaderBookViewModel.currentPageNumber(): Int? =
    currentPageIndex()?.plus(1)

val ReaderBookViewModel.currentChapterName: String
    get() = editorBundle?.virtualDocViewInfo()?.currentVisiblePageViewInfo()?.pageLabel ?: ""

val ReaderBookViewModel.docActionHelper: IDocActionHelper
    get() = readerHelperManager.docActionHelper

/**
 * Gives text such as 3/120 only when both the page number and the total are known, and an empty
 * string otherwise.
 */
val ReaderBookViewModel.statusPageNumber: String
    get() = (currentPageNumber()?.let { pageNumber ->
        pageCount()?.let { total -> "$pageNumber/$total" }
    } ?: "")

/**
 * The receiver is nullable, so a null view model gives false.
 */
val ReaderBookViewModel?.isPaginationComplete: Boolean
    get() = this?.editorBundle?.isPaginationComplete() == true

fun ReaderBookViewModel.pageCount(): Int? =
    editorBundle?.displayBundle?.readerViewInfo?.totalPage
