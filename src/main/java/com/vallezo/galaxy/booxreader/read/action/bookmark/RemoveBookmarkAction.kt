/*
 * Deletes the bookmarks for every box now visible. The work runs on the core scheduler and emits
 * this action when it is done. The layout type picks how each box is matched. For text-reflow
 * boxes, the code finds the page range of the box's virtual page and builds a range-based query
 * from it. For every other layout, the query is built from the box directly. The query builders
 * come from the read extension package, and CheckPageBookmarkAction uses the same builders.
 */
package com.vallezo.galaxy.booxreader.read.action.bookmark

import com.vallezo.android.sdk.reader.api.PageRange
import com.vallezo.android.sdk.reader.data.DocLayoutType
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.data.VirtualDocViewInfo
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.getDocLayoutType
import com.vallezo.galaxy.booxreader.read.extension.getFixedLayoutBookmarkCBQuery
import com.vallezo.galaxy.booxreader.read.extension.getTextReflowBookmarkCBQuery

import io.reactivex.rxjava3.core.Observable

/**
 * @description: Remove a bookmark from the book.
 */
class RemoveBookmarkAction(editorBundle: EditorBundle, private val viewInfo: VirtualDocViewInfo) :
    RxBaseAppAction<RemoveBookmarkAction>(editorBundle) {
    override fun create(): Observable<RemoveBookmarkAction> {
        return Observable.just(this)
            .observeOn(editorBundle.coreScheduler())
            .map {
                removeBookmarks()
            }
    }

    private fun findPageRange(pageId: String): PageRange? {
        // Returns a copy of the virtual page's range. It returns null when the page, its config or
        // its range is missing.
        return editorBundle.workBundle.virtualPolicy.getVirtualPage(pageId)?.config?.pageRange?.copy()
    }

    private fun removeBookmarks(): RemoveBookmarkAction {
        // Only TEXT_REFLOW takes the range-based path. Every other layout type falls back to
        // fixed-layout removal.
        return when (editorBundle.getDocLayoutType()) {
            DocLayoutType.TEXT_REFLOW -> removeTextReflowBookmarks()
            else -> removeFixedLayoutBookmarks()
        }
    }

    private fun removeTextReflowBookmarks(): RemoveBookmarkAction {
        editorBundle.workBundle.getVirtualModelProvider().also { vmp ->
            viewInfo.visibleBoxInfoList.forEach {
                // A box with no resolvable page range is skipped through return@forEach. That
                // moves on to the next box and does not leave the method.
                vmp.removeVirtualBookmark(
                    (findPageRange(it.id) ?: return@forEach).getTextReflowBookmarkCBQuery()
                )
            }
        }
        return this
    }

    private fun removeFixedLayoutBookmarks(): RemoveBookmarkAction {
        editorBundle.workBundle.getVirtualModelProvider().also { vmp ->
            viewInfo.visibleBoxInfoList.forEach {
                vmp.removeVirtualBookmark(
                    it.getFixedLayoutBookmarkCBQuery()
                )
            }
        }
        return this
    }
}
