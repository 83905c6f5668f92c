/*
 * Gathers the chapter label and bookmark flag for the visible box and writes them into the current
 * visible page view info. create() runs the steps in a fixed order: capture the visible box and
 * page index, resolve a chapter name from the reader position, check the bookmark, fall back to
 * the table of contents when no name was found, then apply the result. The fields carry results
 * from one stage to the next, so the order matters. applyPageInfo writes only if the visible box
 * is still the one captured at the start.
 */
package com.vallezo.galaxy.booxreader.read.action.doc

import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.reader.extension.isDummy
import com.vallezo.android.sdk.replicator.note.db.model.VirtualTocModel
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.currentPageIndex
import com.vallezo.android.sdk.universal.editor.extension.currentVisibleBoxInfo
import com.vallezo.android.sdk.universal.editor.extension.getReaderByPath
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler
import com.vallezo.android.sdk.universal.editor.extension.virtualDocViewInfo

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

class LoadCurrentPageInfoAction(editorBundle: EditorBundle) : RxBaseAppAction<LoadCurrentPageInfoAction>(editorBundle) {

    /**
     * These fields are filled by the pipeline stages and read by later ones; pageIndex stays -1
     * and the id and label stay empty until loadVisibleBoxId runs.
     */
    var visibleBoxInfo: BoxInfo? = null
    var visibleBoxId = ""
    var pageIndex = -1
    var pageLabel = "" // 章节名称
    var hadBookmark = false

    override fun create(): Observable<LoadCurrentPageInfoAction> {
        // Each map runs on the scheduler set by the observeOn above it: the position lookup on the
        // reader scheduler, the bookmark and contents lookups on the core scheduler, and the view
        // update on the Android main thread.
        return Observable.just(this)
            .map { loadVisibleBoxId() }
            .observeOn(editorBundle.readerScheduler())
            .map { resolveChapterName(it) }
            .observeOn(editorBundle.coreScheduler())
            .flatMap { checkPageBookmark() }
            .observeOn(editorBundle.coreScheduler())
            .map { loadChapterTitle() }
            .observeOn(AndroidSchedulers.mainThread())
            .map { applyPageInfo() }
    }

    /**
     * With no captured box this emits itself and hadBookmark keeps its value; otherwise the nested
     * action's boolean is stored before this is emitted.
     */
    fun checkPageBookmark(): Observable<LoadCurrentPageInfoAction> {
        return visibleBoxInfo?.let {
            CheckPageBookmarkAction(listOf(it), editorBundle)
                .build().map { hasBookmark -> hadBookmark = hasBookmark; this }
        } ?: Observable.just(this)
    }

    /**
     * Binary search for the toc entry starting at the target page,
     * falling back to the last entry that starts before it.
     */
    fun findTocModel(tocList: List<VirtualTocModel>, targetPageIndex: Int): VirtualTocModel? {
        // The search relies on tocList being sorted by pageIndex in ascending order.
        if (tocList.isEmpty()) return null
        var left = 0
        var right = tocList.size - 1
        var exactMatch: VirtualTocModel? = null
        var firstEarlier: VirtualTocModel? = null

        while (left <= right) {
            val mid = (left + right) / 2
            val midModel = tocList[mid]

            when {
                // 如果中间项的起始页等于目标页，直接找到最先出现的（向左继续找）
                midModel.pageIndex == targetPageIndex -> {
                    exactMatch = midModel
                    right = mid - 1
                }
                // 如果中间项起始页小于目标页，更新候选，然后向右子区间继续找
                midModel.pageIndex < targetPageIndex -> {
                    firstEarlier = midModel
                    left = mid + 1
                }
                // 否则，向左子区间继续找
                else -> {
                    right = mid - 1
                }
            }
        }
        // For example, with start pages [0, 5, 5, 9], target 5 ends on the first 5 entry, because
        // an exact hit keeps searching left. Target 7 visits 5, 5 and 9 and returns the second 5.
        // Target -1, the default pageIndex, returns null.
        return exactMatch ?: firstEarlier
    }

    /**
     * Captures the currently visible box and returns the position string of its content.
     */
    fun loadVisibleBoxId(): String {
        // The returned content id, or an empty string, is what resolveChapterName receives as its
        // position string.
        val boxInfo = editorBundle.currentVisibleBoxInfo()
        visibleBoxId = boxInfo.id
        pageIndex = editorBundle.currentPageIndex()
        visibleBoxInfo = boxInfo
        return boxInfo.contentInfo?.id ?: ""
    }

    fun loadChapterTitle() {
        // A label already found by resolveChapterName wins, and the contents lookup is skipped.
        if (pageLabel.isNotBlank()) {
            return
        }
        val virtualPolicy = editorBundle.workBundle.virtualPolicy
        // If the table of contents has no children, pageLabel is left empty.
        if (!virtualPolicy.readTableOfContent().hasChildren()) {
            return
        }
        val tocList = virtualPolicy.loadTocEntries(CBQueryArgs())
        // This is empty when no entry starts at or before pageIndex.
        pageLabel = findTocModel(tocList, pageIndex)?.title ?: ""
    }

    fun resolveChapterName(positionStr: String) {
        // With no reader, or a dummy position, pageLabel is left unchanged so that
        // loadChapterTitle can try the table of contents.
        val reader = editorBundle.workBundle.getReaderByPath() ?: return
        val position = reader.navigator.positionByPositionString(positionStr)
        if (position.isDummy()) {
            return
        }
        pageLabel = reader.navigator.getChapterName(position)
    }

    fun applyPageInfo(): LoadCurrentPageInfoAction {
        val currentVisibleBoxInfo = editorBundle.currentVisibleBoxInfo()
        // If another box became visible while the pipeline ran, nothing is written, but this is
        // still emitted.
        if (currentVisibleBoxInfo.id == visibleBoxId) {
            val visiblePageViewInfo = editorBundle.virtualDocViewInfo().currentVisiblePageViewInfo()
            visiblePageViewInfo?.pageLabel = pageLabel
            visiblePageViewInfo?.hadBookmark = hadBookmark
        }
        return this
    }
}
