/*
 * Builds a ReaderOverviewModel, made of the current page index plus one page model per page, for
 * an overview of the document. create picks between two sources. When pagination is complete, it
 * reads the current index and page count from the reader view info and builds reader page models
 * on the reader scheduler. Otherwise it loads the virtual page list and locates the visible box in
 * it. Reader page models carry a cache key, an MD5 of the document id plus a position or page
 * range string, so the same page always hashes to the same key.
 */
package com.vallezo.galaxy.booxreader.read.action.doc

import android.graphics.RectF

import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.replicator.note.db.model.VirtualPageModel
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.page.LoadVirtualPageModelListAction
import com.vallezo.android.sdk.universal.editor.data.PageDataModel
import com.vallezo.android.sdk.universal.editor.doc.VirtualPageCreator
import com.vallezo.android.sdk.universal.editor.extension.currentVisibleBoxInfo
import com.vallezo.android.sdk.universal.editor.extension.docId
import com.vallezo.android.sdk.universal.editor.extension.ensureReaderByPath
import com.vallezo.android.sdk.universal.editor.extension.isPaginationComplete
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler
import com.vallezo.android.sdk.universal.editor.extension.viewSize
import com.vallezo.galaxy.booxreader.read.data.ReaderOverviewModel
import com.vallezo.galaxy.booxreader.read.data.ReaderOverviewPageModel

import io.reactivex.rxjava3.core.Observable

class LoadReaderOverviewModelAction(editorBundle: EditorBundle) : RxBaseAppAction<ReaderOverviewModel>(editorBundle) {

    /**
     * The document id is read once at construction and prefixes every cache key.
     */
    val docId: String = editorBundle.docId()

    override fun create(): Observable<ReaderOverviewModel> {
        return if (editorBundle.isPaginationComplete()) {
            loadPaginatedOverview()
        } else {
            loadVirtualOverview()
        }
    }

    fun buildOverviewModel(boxId: String, pageList: List<VirtualPageModel>): ReaderOverviewModel {
        val pageDataModels = PageDataModel.fromVirtualPageList(editorBundle, pageList)
        // currentIndex is -1 when no page matches boxId.
        val currentIndex = pageDataModels.indexOfFirst { it.pageId == boxId }
        val pageModels = pageDataModels.map {
            ReaderOverviewPageModel.VirtualPageModel(editorBundle, it)
        }
        return ReaderOverviewModel(currentIndex, pageModels.toMutableList())
    }

    fun pageIndexToCacheKey(pageIndex: Int): String {
        // Without a reader, the key is the bare page index as text, not a hash.
        val reader = editorBundle.workBundle.ensureReaderByPath() ?: return pageIndex.toString()
        return computeCacheKey(reader.navigator.positionByPageIndex(pageIndex).asString())
    }

    fun loadPaginatedOverview(): Observable<ReaderOverviewModel> {
        // The view size and reader view info are read on the calling thread; only the model
        // building below moves to the reader scheduler.
        val viewSize = editorBundle.viewSize()
        val readerViewInfo = editorBundle.displayBundle.readerViewInfo
        val currentIndex = readerViewInfo.pageIndex
        val totalPage = readerViewInfo.totalPage
        return Observable.just(this)
            .observeOn(editorBundle.readerScheduler())
            .map { buildOverviewWithPages(currentIndex, totalPage, viewSize.toRectF()) }
    }

    fun buildOverviewWithPages(currentIndex: Int, totalPage: Int, pageRect: RectF): ReaderOverviewModel {
        val reader = editorBundle.workBundle.ensureReaderByPath()
        val chapterIdList = reader?.pagination?.getUniqueKeyList()

        // If there is no reader, or its chapter key list is null or empty, this falls back to one
        // model per index from 0 to totalPage - 1.
        val pageModels = if (chapterIdList.isNullOrEmpty()) {
            buildPageModelsByIndex(totalPage)
        } else {
            buildReflowPageModels(chapterIdList, pageRect)
        }

        return ReaderOverviewModel(currentIndex, pageModels.toMutableList())
    }

    fun buildPageModelsByIndex(totalPage: Int): List<ReaderOverviewPageModel> {
        return (0 until totalPage).map { pageIndex ->
            ReaderOverviewPageModel.ReaderPageModel(editorBundle, pageIndex, pageIndexToCacheKey(pageIndex))
        }
    }

    fun buildReflowPageModels(chapterIdList: List<String>, pageRect: RectF): List<ReaderOverviewPageModel> {
        // If the reader is unavailable by now, the overview gets no pages.
        val pagination = editorBundle.workBundle.ensureReaderByPath()?.pagination ?: return emptyList()
        // The page ranges of all chapters are joined in chapter-list order and numbered
        // consecutively. For example, chapters with 3 and 2 ranges give model indexes 0 to 4.
        return chapterIdList.asSequence()
            .map { chapterId -> pagination.getChapterPageRangeList(chapterId) }
            .flatten()
            .map { pageRange -> computeCacheKey(VirtualPageCreator.getPageRangeStr(pageRange, pageRect)) }
            .mapIndexed { index, cacheKey -> ReaderOverviewPageModel.ReaderPageModel(editorBundle, index, cacheKey) }
            .toList()
    }

    fun loadVirtualOverview(): Observable<ReaderOverviewModel> {
        // The box id is taken before the page list loads, so the index points at the box that was
        // visible when loading began.
        val boxId = editorBundle.currentVisibleBoxInfo().id
        return LoadVirtualPageModelListAction(editorBundle)
                .build().map { buildOverviewModel(boxId, it) }
    }

    fun computeCacheKey(positionString: String): String {
        // A null MD5 result becomes an empty key.
        return FileUtils.computeMD5(docId + positionString) ?: ""
    }
}
