/*
 * Tracks the pages that a text selection spans and merges their per-page results into one
 * selection. The shared stateInfo holds an ordered pageIdList, a pageSelectionInfoList with one
 * result per page, a visiblePageList used only for drawing, and startSelectionPageId as the anchor
 * page. startTextSelection sets the anchor, updateHitPageList and updatePageSelectionInfo grow the
 * lists as the selection crosses pages, and loadMergedSelection and getSelectionRects read them
 * back in list order. clear resets everything, while onPageChanged empties only the visible list.
 */
package com.vallezo.android.sdk.universal.editor.textselection.manager

import android.graphics.RectF

import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.copyRectFList
import com.vallezo.android.sdk.reader.api.PageRange
import com.vallezo.android.sdk.reader.api.ReaderSelection
import com.vallezo.android.sdk.reader.api.ReaderWritingMode
import com.vallezo.android.sdk.reader.impl.ReaderPositionImpl
import com.vallezo.android.sdk.reader.impl.ReaderSelectionImpl
import com.vallezo.android.sdk.universal.editor.bean.CrossPageType
import com.vallezo.android.sdk.universal.editor.bean.PageSelectionInfo
import com.vallezo.android.sdk.universal.editor.bean.ScreenTextSelectionResult
import com.vallezo.android.sdk.universal.editor.bean.TextSelectionStateInfo
import com.vallezo.android.sdk.universal.editor.events.note.StartTextSelectionArgs
import com.vallezo.android.sdk.universal.editor.extension.getCrossPageOffset
import com.vallezo.android.sdk.universal.editor.extension.hitPageSelectionInfo
import com.vallezo.android.sdk.universal.editor.utils.TextSelectionLogUtils

class PageSelectionInfoManager(@JvmField val stateInfo: TextSelectionStateInfo) {

    /**
     * Per-page selections are kept, so merged text still covers every page. getSelectionRects
     * returns nothing until updatePageSelectionInfo fills the visible list again.
     */
    fun onPageChanged() {
        stateInfo.visiblePageList.clear()
    }

    fun clear() {
        stateInfo.startSelectionPageId = ""
        stateInfo.pageIdList.clear()
        stateInfo.pageSelectionInfoList.clear()
        stateInfo.visiblePageList.clear()
    }

    fun startTextSelection(args: StartTextSelectionArgs) {
        stateInfo.startSelectionPageId = args.virtualBoxInfo.id
        TextSelectionLogUtils.d(PageSelectionInfoManager::class.java){"startTextSelection ${stateInfo}.startSelectionPageId"}
    }

    /**
     * The page is dropped from all three lists. If the dropped page was the anchor,
     * startSelectionPageId is no longer in pageIdList, so the anchor moves to hitPageId.
     */
    fun removePage(pageId: String, hitPageId: String) {
        TextSelectionLogUtils.d(PageSelectionInfoManager::class.java){"removePage $pageId"}
        stateInfo.pageIdList.removeWithId(pageId)
        if (stateInfo.pageIdList.getWithId(stateInfo.startSelectionPageId) == null) {
            TextSelectionLogUtils.d(PageSelectionInfoManager::class.java){"startSelectionPageId be changed, ${stateInfo.startSelectionPageId}, $hitPageId"}
            stateInfo.startSelectionPageId = hitPageId
        }
        stateInfo.visiblePageList.removeWithId(pageId)
        stateInfo.pageSelectionInfoList.removeWithId(pageId)
    }

    /**
     * This moves the RectF objects held by every recorded page in place, not only the visible
     * ones, so the rectangles follow the scroll without a new selection pass.
     */
    fun verticalScroll(offset: Float) {
        stateInfo.pageSelectionInfoList.forEach {
            it.selection?.rectangles()?.forEach { rectF ->
                rectF.offset(0f, offset)
            }
        }
    }

    /**
     * A page that is already recorded is left alone. Otherwise a copy with a null selection is
     * stored as a placeholder, but only when the page is first in pageIdList (prepended) or last
     * (appended). Other pages are ignored. loadMergedSelection skips the null selection, so the
     * placeholder adds no text.
     */
    fun updateCrossPageInfoIfNeeded(selection: PageSelectionInfo) {
        if (stateInfo.pageSelectionInfoList.getWithId(selection.pageId) != null) {
            return
        }
        val newPageSelectionInfo = selection.copy()
        newPageSelectionInfo.selection = null
        if (selection.pageId == stateInfo.pageIdList.firstOrNull()) {
            stateInfo.pageSelectionInfoList.add(0, newPageSelectionInfo)
        } else if (selection.pageId == stateInfo.pageIdList.lastOrNull()) {
            stateInfo.pageSelectionInfoList.add(newPageSelectionInfo)
        }
        TextSelectionLogUtils.d(PageSelectionInfoManager::class.java){"updateCrossPageInfoIfNeed, pageSelectionInfo = ${selection.pageId},  all = ${stateInfo.pageSelectionInfoList.size}"}

    }

    /**
     * Duplicates are ignored. Example: with [A, B], hitting C as PrevPage gives [C, A, B], and
     * NextPage or any other type gives [A, B, C].
     */
    fun updateHitPageList(hitBoxInfo: BoxInfo, crossPageType: CrossPageType) {
        if (stateInfo.pageIdList.getWithId(hitBoxInfo.id) != null) {
            return
        }
        if (crossPageType == CrossPageType.NextPage) {
            stateInfo.pageIdList.add(hitBoxInfo.id)
        }else if(crossPageType == CrossPageType.PrevPage){
            stateInfo.pageIdList.add(0,hitBoxInfo.id)
        }else{
            stateInfo.pageIdList.add(hitBoxInfo.id)
        }
    }

    fun updatePageSelectionInfo(screenTextSelectionResult: ScreenTextSelectionResult) {

        val pageSelectionInfo = screenTextSelectionResult.pageSelectionInfo ?: return
        // A result for a page that has left pageIdList is discarded. The current anchor is passed
        // as the fallback, so startSelectionPageId keeps its value.
        if (stateInfo.pageIdList.indexOfId(pageSelectionInfo.pageId) < 0) {
            removePage( pageSelectionInfo.pageId, stateInfo.startSelectionPageId)
            TextSelectionLogUtils.d(PageSelectionInfoManager::class.java) {
                "current page[${pageSelectionInfo.pageId}] is removed"
            }
            return
        }
        val pageIndex = stateInfo.pageSelectionInfoList.indexOfId(pageSelectionInfo.pageId)
        // A new page goes at the end for a non-negative cross-page offset and at the front
        // otherwise. A known page is replaced at its own index, so the list stays in reading
        // order.
        if (pageIndex < 0 || pageIndex >= stateInfo.pageSelectionInfoList.size) {
            if (hasCrossPageOffset(stateInfo)) {
                stateInfo.pageSelectionInfoList.add(pageSelectionInfo)
            } else {
                stateInfo.pageSelectionInfoList.add(0, pageSelectionInfo)
            }
        } else {
            stateInfo.pageSelectionInfoList[pageIndex] = pageSelectionInfo
        }
        // The visible list follows the same append, prepend or replace rule, so drawing order
        // matches pageSelectionInfoList.
        val pageIndexInVisible = stateInfo.visiblePageList.indexOfId(pageSelectionInfo.pageId)
        if (pageIndexInVisible < 0 || pageIndexInVisible >= stateInfo.visiblePageList.size) {
            if (hasCrossPageOffset(stateInfo)) {
                stateInfo.visiblePageList.add(pageSelectionInfo)
            } else {
                stateInfo.visiblePageList.add(0, pageSelectionInfo)
            }
        } else {
            stateInfo.visiblePageList[pageIndexInVisible] = pageSelectionInfo
        }
        TextSelectionLogUtils.d(PageSelectionInfoManager::class.java){"updateSelectionResult, pageSelectionInfo = ${pageSelectionInfo.pageId}, visiblePageList = ${stateInfo.visiblePageList.size}, all = ${stateInfo.pageSelectionInfoList.size}"}
    }

    // A non-negative offset means new pages are appended, otherwise they are prepended.
    fun hasCrossPageOffset(stateInfo: TextSelectionStateInfo): Boolean {
        return stateInfo.getCrossPageOffset() >= 0
    }

    /**
     * With one page, that page's own selection object is returned rather than a new one. With
     * several pages, texts are joined in list order. The range runs from the first entry's start
     * to the last entry's end, falling back to a dummy position when that entry's selection is
     * null, for example a placeholder.
     */
    fun loadMergedSelection(): ReaderSelection? {
        val pageSelectionList = stateInfo.pageSelectionInfoList
        if (pageSelectionList.isNullOrEmpty()) {
            return null
        }
        if (pageSelectionList.size == 1) {
            return pageSelectionList.firstOrNull()?.selection
        }
        val readerSelection = ReaderSelectionImpl()
        val textBuilder = StringBuilder()
        val originTextBuilder = StringBuilder()
        pageSelectionList.forEach {
            val selection = it.selection ?: return@forEach
            textBuilder.append(selection.text())
            originTextBuilder.append(selection.originText())
        }
        // Rectangles come only from visible pages, while the text above comes from all recorded
        // pages.
        readerSelection.rectList = getSelectionRects()
        readerSelection.text = textBuilder.toString()
        readerSelection.originText = originTextBuilder.toString()
        readerSelection.selectionRange = PageRange(
            pageSelectionList.firstOrNull()?.selection?.selectionRange()?.startPosition?.copy()
                ?: ReaderPositionImpl.getDummy(),
            pageSelectionList.lastOrNull()?.selection?.selectionRange()?.endPosition?.copy()
                ?: ReaderPositionImpl.getDummy()
        )
        // Hit character, page index, page range and writing mode come from the hit page. Without
        // one, they default to null, 0, an empty range and horizontal.
        val hitPageSelection = stateInfo.hitPageSelectionInfo
        readerSelection.hitCharRect = hitPageSelection?.selection?.hitCharRect()?.copy()
        readerSelection.pageIndex = hitPageSelection?.selection?.pageIndex() ?: 0
        readerSelection.pageRange = hitPageSelection?.selection?.pageRange()?.copy() ?: PageRange()
        readerSelection.writingMode = hitPageSelection?.selection?.writingMode() ?: ReaderWritingMode.HORIZONTAL
        return readerSelection
    }

    /**
     * The rectangle list of stateInfo.selection is refilled in place, so anyone holding that
     * object sees the new rectangles.
     */
    fun updateSelectionDisplayRect(): ReaderSelection? {
        val readerSelection = stateInfo.selection ?: return null
        val newRectList = getSelectionRects()
        readerSelection.rectangles().clear()
        readerSelection.rectangles().addAll(newRectList)
        return readerSelection
    }

    /**
     * Rectangles are gathered in visiblePageList order. A page with a null selection adds none.
     */
    fun getSelectionRects(): MutableList<RectF> {
        val rectList = mutableListOf<RectF>()
        stateInfo.visiblePageList.forEach {
            rectList += it.selection?.rectangles()?.copyRectFList() ?: listOf()
        }
        return rectList
    }

}
