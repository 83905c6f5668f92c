/*
 * Reports whether any of the given boxes has at least one bookmark, emitting a single Boolean
 * computed on the core scheduler. For fixed-layout documents, bookmarks are counted with a query
 * built from each box. For text-reflow documents, each box is first mapped to its virtual page's
 * range, and bookmarks are counted with a range-based query. The scan stops at the first box with
 * a nonzero count, and an empty list gives false.
 */
package com.vallezo.galaxy.booxreader.read.action.doc

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.reader.api.PageRange
import com.vallezo.android.sdk.reader.data.isTextReflow
import com.vallezo.android.sdk.reader.extension.isDummy
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.getDocLayoutType
import com.vallezo.galaxy.booxreader.read.extension.getFixedLayoutBookmarkCBQuery
import com.vallezo.galaxy.booxreader.read.extension.getTextReflowBookmarkCBQuery

import io.reactivex.rxjava3.core.Observable

/**
 * @description: Check if a page has a bookmark.
 * @param[boxInfoList] The BoxInfoList of the page to check.
 */
class CheckPageBookmarkAction(private val boxInfoList: List<BoxInfo>, editorBundle: EditorBundle) :
    RxBaseAppAction<Boolean>(editorBundle) {
    override fun create(): Observable<Boolean> {
        return Observable.just(this)
            .observeOn(editorBundle.coreScheduler())
            .map {
                checkBookmarks()
            }
    }

    private fun checkBookmarks(): Boolean {
        // The layout type selects the counting strategy, and both strategies return false when
        // boxInfoList is empty.
        return if (editorBundle.getDocLayoutType().isTextReflow()) hasTextReflowBookmarks() else hasFixedLayoutBookmarks()
    }

    private fun hasFixedLayoutBookmarks(): Boolean {
        boxInfoList.forEach {
            if (editorBundle.workBundle.getVirtualModelProvider().countVirtualBookmark(it.getFixedLayoutBookmarkCBQuery()) > 0) {
                return true
            }
        }
        return false
    }

    private fun hasTextReflowBookmarks(): Boolean {
        boxInfoList.forEach {
            val range = findPageRange(it)
            // A range with a dummy start or end is skipped instead of queried, so no range-based
            // query is built from it.
            if (!range.startPosition.isDummy() && !range.endPosition.isDummy()) {
                if (editorBundle.workBundle.getVirtualModelProvider().countVirtualBookmark(range.getTextReflowBookmarkCBQuery()) > 0) {
                    return true
                }
            }
        }
        return false
    }

    private fun findPageRange(boxInfo: BoxInfo): PageRange {
        val virtualPage = editorBundle.workBundle.virtualPolicy.getVirtualPage(boxInfo.id)
        // Falls back to a default PageRange() when the virtual page, its config or its range is
        // missing, and leaves the dummy-position check to the caller. A range that is found is
        // copied.
        return virtualPage?.config?.pageRange?.copy() ?: PageRange()
    }
}
