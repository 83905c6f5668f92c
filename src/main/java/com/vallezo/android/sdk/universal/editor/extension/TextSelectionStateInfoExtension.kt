/*
 * Reads TextSelectionStateInfo for selection handling. Page offsets are index differences in
 * pageIdList between the start page and the hit page. The hit page is found by the hit box id.
 * Page selections give first and last character positions and points, falling back to a dummy
 * position or the touch point. Other checks report the cross-screen state and whether the first or
 * last selected block is on a visible page.
 */
package com.vallezo.android.sdk.universal.editor.extension

import android.graphics.PointF
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.extension.toPointF
import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.impl.ReaderPositionImpl
import com.vallezo.android.sdk.universal.editor.bean.CrossScreenStateInfo
import com.vallezo.android.sdk.universal.editor.bean.PageSelectionInfo
import com.vallezo.android.sdk.universal.editor.bean.TextSelectionStateInfo
import com.vallezo.android.sdk.universal.editor.events.note.TextSelectionInfo
import com.vallezo.android.sdk.universal.editor.utils.TextSelectionLogUtils

fun TextSelectionStateInfo.getCrossPageOffset(): Int {
    // Uses the hit box id, or an empty id when there is no hit box.
    return hitBoxInfo?.id.orEmpty().let {
        getCrossPageOffset(it)
    }
}

fun TextSelectionStateInfo.getCrossPageOffset(hitPageId: String): Int {
    val startIndex: Int = pageIdList.indexOfId(startSelectionPageId)
    val endIndex: Int = pageIdList.indexOfId(hitPageId)
    // If either id is missing from pageIdList, this returns 0, so isOnPrevPage and isOnNextPage
    // are both false.
    if (startIndex == -1 || endIndex == -1) {
        TextSelectionLogUtils.d(TextSelectionStateInfo::class.java) { "getCrossPageOffset error index." }
        return 0
    }
    // With the start at index 2 and the hit at index 0, the result is -2, meaning the hit page is
    // two pages before the start.
    return endIndex - startIndex
}

fun TextSelectionStateInfo.createTextSelectionInfo(): TextSelectionInfo? {
    // The elvis returns inside the arguments end the whole function with null when selection or
    // hitBoxInfo is missing.
    return TextSelectionInfo(
            selection = selection ?: return null,
            virtualPageBoxInfo = hitBoxInfo ?: return null,
            allPageBoxIdList = pageSelectionInfoList.map { it.pageId }
    )
}

fun TextSelectionStateInfo.ensureHitBoxInfo(): BoxInfo {
    return hitBoxInfo ?: BoxInfo()
}

val TextSelectionStateInfo.hitPageSelectionInfo: PageSelectionInfo?
    get() = pageSelectionInfoList.getWithId(hitBoxInfo?.id.orEmpty())

fun TextSelectionStateInfo.hasValidContentInfo(): Boolean {
    return hitBoxInfo?.contentInfo != null
}

/**
 * The position of the first character in the first text selection.
 * @return the start position of the first text selection, or a dummy position when there is none.
 */
fun PageSelectionInfo?.firstTextFirstCharPosition(): ReaderPosition {
    return this?.firstText?.selectionRange()?.startPosition ?: ReaderPositionImpl.getDummy()
}

/**
 * The point of the first character in the first text selection.
 * @param touchPoint the point to fall back to when there is no first character.
 * @return the center of the first character rect, or the touch point.
 */
fun PageSelectionInfo?.firstTextFirstCharPoint(touchPoint: TouchPoint): PointF {
    // Returns the center of the first character rect. It falls back to the touch point when the
    // receiver, its first text or its rects are missing.
    return this?.firstText?.charRectList()?.firstOrNull()?.let { PointF(it.centerX(), it.centerY()) } ?: touchPoint.toPointF()
}

fun PageSelectionInfo?.lastTextLastCharPosition(): ReaderPosition {
    // Mirrors firstTextFirstCharPosition, using the end of the last text selection.
    return this?.lastText?.selectionRange()?.endPosition ?: ReaderPositionImpl.getDummy()
}

fun PageSelectionInfo?.lastTextLastCharPoint(touchPoint: TouchPoint): PointF {
    return this?.lastText?.charRectList()?.lastOrNull()?.let { PointF(it.centerX(), it.centerY()) } ?: touchPoint.toPointF()
}

fun TextSelectionStateInfo.isCrossIdle(): Boolean {
    return crossStateInfo == CrossScreenStateInfo.Idle
}

fun TextSelectionStateInfo.isCrossingAction(): Boolean {
    return crossStateInfo == CrossScreenStateInfo.Crossing
}

/**
 * More than one page id means the selection spans pages.
 */
fun TextSelectionStateInfo.isHasCrossPage(): Boolean {
    return pageIdList.size > 1
}

fun TextSelectionStateInfo.isOnPrevPage(): Boolean {
    return getCrossPageOffset() < 0
}

fun TextSelectionStateInfo.isOnNextPage(): Boolean {
    return getCrossPageOffset() > 0
}

//代表首块渲染
fun TextSelectionStateInfo.isFirstSelectionVisible(): Boolean {
    // True only when the page of the first page selection is in visiblePageList.
    return visiblePageList.getWithId(pageSelectionInfoList.firstOrNull()?.pageId.orEmpty()) != null
}

//代表尾块渲染
fun TextSelectionStateInfo.isLastSelectionVisible(): Boolean {
    return visiblePageList.getWithId(pageSelectionInfoList.lastOrNull()?.pageId.orEmpty()) != null
}

fun TextSelectionStateInfo.isHitFirstPage(): Boolean {
    // True when the hit page is at index 0 of pageIdList.
    return pageIdList.indexOfId(hitBoxInfo?.id.orEmpty()) == 0
}
