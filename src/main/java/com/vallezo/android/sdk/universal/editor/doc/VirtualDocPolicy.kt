/*
 * Declares what an editor needs from a paged virtual document: its lifecycle, table-of-contents
 * and bookmark storage, page lookup by index, id or content id, and page editing, saving and cover
 * handling. It also covers access to the note page and global page behind a virtual page. Several
 * members have default bodies that do nothing or return an empty string, false, null or an
 * unattached page, so an implementation only overrides what it supports.
 */
package com.vallezo.android.sdk.universal.editor.doc

import android.graphics.RectF

import com.vallezo.android.sdk.base.data.Tree
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.genericshape.GeoLayout
import com.vallezo.android.sdk.geometry.data.BoxCellInfo
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.document.page.NotePage
import com.vallezo.android.sdk.replicator.note.db.model.VirtualBookmarkModel
import com.vallezo.android.sdk.replicator.note.db.model.VirtualTocModel
import com.vallezo.android.sdk.universal.editor.data.CopyPageArgs
import com.vallezo.android.sdk.universal.editor.data.MovePageArgs
import com.vallezo.android.sdk.universal.editor.data.PageMarginArgs
import com.vallezo.android.sdk.universal.editor.data.VirtualDocOpenResultInfo

interface VirtualDocPolicy {
    fun onDocCreated()

    fun onDocOpened(): VirtualDocOpenResultInfo

    /**
     * Default ignores the id; the implementation decides whether to record the page the document
     * opens on.
     */
    fun updatePageIdOnInit(currentPageId: String) {

    }

    fun close()

    /**
     * Queries take Couchbase query arguments and return the stored table-of-contents models.
     */
    fun loadTocEntries(queryArgs: CBQueryArgs): List<VirtualTocModel>

    fun updateTocEntry(tocEntries: List<VirtualTocModel>): Boolean

    fun deleteTocEntry(tocEntries: List<VirtualTocModel>): Boolean

    /**
     * Returns the entries arranged as a Tree, unlike loadTocEntries, which returns a flat list.
     */
    fun readTableOfContent() : Tree<VirtualTocModel>

    fun loadBookmarkList(keyword: String = ""): List<VirtualBookmarkModel>

    fun updateBookmark(model: VirtualBookmarkModel): Boolean

    fun deleteBookmark(pageId: String): Boolean

    fun getVirtualPage(index: Int): VirtualPage?

    fun getVirtualPage(pageId: String): VirtualPage?

    fun getVirtualPageByContentId(contentId: String): VirtualPage? = null

    fun getVirtualPageIndex(pageId: String): Int

    fun getVirtualPageCount(): Int

    fun getCoverPage(): VirtualPage?

    fun getCoverPageId(): String {
        // Default reports no cover page id.
        return ""
    }

    fun isCoverPage(pageId: String): Boolean

    fun getVirtualPageList(): List<VirtualPage>

    fun getDirtyVirtualPages(): List<VirtualPage>

    fun boxInfoSnapshot(): List<BoxInfo>

    fun insertPage(pageIndex: Int, virtualPage: VirtualPage)

    fun addPage(boxCellInfo: BoxCellInfo): VirtualPage {
        // Default builds a fresh page without using boxCellInfo and without adding it to any
        // document.
        return VirtualPage()
    }

    fun addPage(virtualPage: VirtualPage)

    fun copyPage(copyPageArgs: CopyPageArgs): VirtualPage

    fun removePage(virtualPage: VirtualPage)

    fun clearPage(virtualPage: VirtualPage)

    fun movePage(movePageArgs: MovePageArgs)

    fun updatePageMargin(args: PageMarginArgs)

    fun updatePage(virtualPage: VirtualPage)

    fun updateCoverPage(virtualPage: VirtualPage)

    fun updateBoxInfo(boxInfo: BoxInfo)

    fun updateOriginPageRectF(pageIndex: Int, newOriginRectF: RectF)

    fun getNotePage(virtualPage: VirtualPage): NotePage?

    fun ensureNotePage(virtualPage: VirtualPage): NotePage

    /**
     * Named ensure, so it must return a page rather than null, unlike getNotePage.
     */
    fun ensureGlobalPage(): VirtualPage

    fun ensureGlobalNotePage(): NotePage

    /**
     * Default never asks for a cover update.
     */
    fun isNeedUpdateCover(pageIndex: Int): Boolean {
        return false
    }

    fun gotoPage(virtualPage: VirtualPage): Boolean

    fun save(): Boolean {
        // Default saves nothing and reports failure.
        return false
    }

    fun setNewPageInfo(list: List<VirtualPage>): Boolean {
        // Default ignores the list and reports failure.
        return false
    }

    /**
     * 获取布局背景信息
     */
    fun loadGeoLayoutBackground(): GeoLayout? {
        // Default provides no layout background.
        return null
    }

    fun obtainVirtualPage(boxInfo: BoxInfo): VirtualPage?
}
