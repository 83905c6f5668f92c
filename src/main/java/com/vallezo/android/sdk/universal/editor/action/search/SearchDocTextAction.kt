/*
 * Searches a note's pages for a keyword and emits matching `NoteSearchBean` results. It first
 * narrows the virtual page list with the note's full-text index, extracting and storing page text
 * when needed. It then opens each remaining PDF page in a reader and searches within that page.
 * Each page's hits become one bean with its page index, and that page's thumbnail bitmap is
 * loaded. Page results go to `observer` as each page finishes, and the observable built by
 * `create` emits all of them together at the end. Index queries run on `KSyncBundle.observeOn`,
 * and thumbnail loading runs on the io scheduler.
 */
package com.vallezo.android.sdk.universal.editor.action.search

import com.vallezo.android.sdk.base.data.ContentConstants
import com.vallezo.android.sdk.base.extension.doOnNextIf
import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.onErrorReturnItemWithLog
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.extension.takeLastOne
import com.vallezo.android.sdk.reader.ReaderBundle
import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.api.ReaderSearchOptions
import com.vallezo.android.sdk.reader.api.ReaderSearchProgressCallback
import com.vallezo.android.sdk.reader.api.ReaderSelection
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.fts.model.FTSContent
import com.vallezo.android.sdk.replicator.fts.provider.FTSProvider
import com.vallezo.android.sdk.replicator.note.db.model.SyncNoteModel
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.createCoreObservable
import com.vallezo.android.sdk.universal.editor.action.extension.createReaderObservable
import com.vallezo.android.sdk.universal.editor.action.page.GetReaderPageTextAction
import com.vallezo.android.sdk.universal.editor.bean.NoteSearchBean
import com.vallezo.android.sdk.universal.editor.data.PageDataModel
import com.vallezo.android.sdk.universal.editor.doc.VirtualPage
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.Closeable
import com.vallezo.android.sdk.universal.editor.doc.VirtualPage.Companion.filterPdfPageList
import com.vallezo.android.sdk.universal.editor.data.PageDataModel.Companion.loadPageBitmap
import com.vallezo.android.sdk.universal.editor.bean.NoteSearchBean.Companion.updatePageInfo

/**
 * Delivers results twice: page by page through `observer`, and as one combined list from `create`.
 */
class SearchDocTextAction(editorBundle: EditorBundle,
                          val noteModel: SyncNoteModel,
                          val keyword: String,
                          val observer: Observer<List<NoteSearchBean>>) : RxBaseAppAction<List<NoteSearchBean>>(editorBundle) {

    /**
     * Gets the virtual pages through the core, keeps the pages the index allows, then searches
     * them one after another.
     */
    override fun create(): Observable<List<NoteSearchBean>> {
        return createCoreObservable { it.virtualPolicy.getVirtualPageList() }
                .flatMap { filterVirtualPages(it) }
                .flatMap { searchPages(it) }
    }

    /**
     * Builds case-insensitive options that match `keyword` anywhere, including inside words. The
     * search starts at `pos` with no end position and returns 100 characters of context. Abort
     * hooks and progress reporting do nothing.
     */
    fun createSearchOptions(pos: ReaderPosition): ReaderSearchOptions {
        return object : ReaderSearchOptions {
            override fun pattern(): String = keyword

            override fun isMatchWholeWord(): Boolean = false

            override fun isCaseSensitive(): Boolean = false

            override fun contextLength(): Int = 100

            override fun fromPage(): Int = pos.pageIndex

            override fun fromPosition(): ReaderPosition = pos

            override fun toPosition(): ReaderPosition? = null

            override fun limit(): Int = 10

            override fun isExcludeStartPosition(): Boolean = false

            override fun abortChapterContentSearch() {}

            override fun progressCallback(): ReaderSearchProgressCallback? = null

            override fun setCurrentChapterAbortCall(closeable: Closeable?) {}

        }
    }

    /**
     * Runs a full-text query for `keyword`, collects the `pageUniqueId` of each hit, and keeps the
     * pages whose `config.pageId` is among them. The filter walks `virtualPageList`, so input
     * order wins over hit order: pages A, B, C with hits C, A give A, C.
     */
    fun searchFtsPages(virtualPageList: List<VirtualPage>): Observable<List<VirtualPage>> {
        val ftsContent = FTSContent()
        ftsContent.content = keyword
        return Observable.just(this)
                .observeOn(KSyncBundle.observeOn)
                .map { ftsProvider.query(ftsContent) }
                .map { list -> list.map { it.pageUniqueId } }
                .map { ids -> virtualPageList.filter { ids.contains(it.config.pageId) } }
    }

    /**
     * Reads the provider through the bundle chain on each access instead of caching it.
     */
    val ftsProvider: FTSProvider
        get() = editorBundle.workBundle.noteBundle.noteDoc.providerHolder.noteFtsProvider

    // Keeps the pages matched by the full-text index; all pages when the document has no indexed text
    fun filterVirtualPages(virtualPageList: List<VirtualPage>): Observable<List<VirtualPage>> {
        // These locals are captured by the lambdas below. Each condition reads values written by
        // an earlier step, so the operator order is significant.
        var pageCount = 0L
        var pdfPageList: List<VirtualPage> = emptyList()
        var resultPageList: List<VirtualPage> = virtualPageList
        return Observable.just(this)
                .observeOn(KSyncBundle.observeOn)
                .map { ftsProvider.queryDocPageCount(noteModel.uniqueId) }
                .doOnNext { pageCount = it }
                .doOnNextIf({ pageCount <= 0L }, {
                    pdfPageList = virtualPageList.filterPdfPageList()
                })
                .flatMapIf({ pageCount > 0L }) {
                    updatePageTextIndex(pdfPageList)
                }
                .flatMapIf({ pageCount <= 0 && pdfPageList.size >= Int.MAX_VALUE }) {
                    loadPageText(virtualPageList).doOnNext { pageCount = it.size.toLong() }
                }
                .flatMapIf({ pageCount > 0L }) {
                    searchFtsPages(virtualPageList).doOnNext { resultPageList = it }
                }
                .map { resultPageList }
    }

    /**
     * Extracts page text through `GetReaderPageTextAction` with `saveToLocal` set, emitting one
     * `FTSContent` per extracted page.
     */
    fun loadPageText(virtualPageList: List<VirtualPage>): Observable<List<FTSContent>> {
        return GetReaderPageTextAction(editorBundle, virtualPageList).apply {
            saveToLocal = true
        }.build()
    }

    /**
     * Returns no selections if no reader can be obtained for the page's `contentPath`. Otherwise
     * it converts `contentPageId` into a reader position and searches only that page. Results are
     * read from the search manager right after the search call that filled it.
     */
    fun searchPageSelections(readerBundle: ReaderBundle, virtualPage: VirtualPage): List<ReaderSelection> {
        val reader = readerBundle.ensureReaderByPath(virtualPage.config.contentPath) ?: return emptyList()
        val pagePosition = reader.navigator.positionByPositionString(virtualPage.config.contentPageId)
        val options = createSearchOptions(pagePosition)
        reader.searchManager.searchInPage(pagePosition.pageIndex, options, true)
        return reader.searchManager.searchResults()
    }

    fun searchReaderPage(virtualPage: VirtualPage): Observable<List<NoteSearchBean>> {
        // Only PDF content is searched; other page types give an empty list without opening a
        // reader.
        if (!ContentConstants.isPDF(virtualPage.config.contentType)) {
            return Observable.just(emptyList())
        }
        return editorBundle.createReaderObservable { readerBundle ->
            searchPageSelections(readerBundle, virtualPage)
        }
                .flatMap { toNoteSearchBeans(virtualPage, it) }
                .flatMap { loadPageThumbnail(editorBundle, virtualPage, it) }
                .doOnNextIf({ it.isNonBlank() }, { observer.onNext(it) })
    }

    /**
     * `concatMap` searches one page at a time in list order and appends each page's beans to
     * `resultList`. `takeLastOne` waits for the final page, and then the whole accumulated list is
     * emitted. An empty page list returns an empty result directly.
     */
    fun searchPages(virtualPageList: List<VirtualPage>): Observable<List<NoteSearchBean>> {
        if (virtualPageList.isEmpty()) {
            return Observable.just(emptyList())
        }
        val resultList = mutableListOf<NoteSearchBean>()
        return Observable.fromIterable(virtualPageList)
                .concatMap { searchReaderPage(it) }
                .doOnNext { resultList.safeAddAll(it) }
                .takeLastOne()
                .map { resultList }
    }

    /**
     * Packs all selections of one page into a single bean, adding the page index looked up by
     * `box.id`, the page id and the page info. The result is a one-element list, or an empty list
     * when there are no selections.
     */
    fun toNoteSearchBeans(virtualPage: VirtualPage, selections: List<ReaderSelection>): Observable<List<NoteSearchBean>> {
        if (selections.isNullOrEmpty()) {
            return Observable.just(emptyList())
        }
        val pageId = virtualPage.box.id
        return editorBundle.createCoreObservable { it.virtualPolicy.getVirtualPageIndex(pageId) }
                .map {
                    NoteSearchBean.from(noteModel, selections).also { searchBean ->
                        searchBean.pageIndex = it
                        searchBean.pageId = pageId
                        searchBean.updatePageInfo(virtualPage)
                    }
                }
                .map { listOf(it) }
    }

    /**
     * Extracts text only for PDF pages whose `pageId` is not yet in the index for this note. For
     * example, pages P1, P2, P3 with indexed ids [P2] load text for P1 and P3 only. Emits the
     * action itself once the work is done, as a completion signal.
     */
    fun updatePageTextIndex(pdfPageList: List<VirtualPage>): Observable<Any?> {
        return Observable.just(this)
                .observeOn(KSyncBundle.observeOn)
                .map { ftsProvider.queryDocPageIdList(noteModel.uniqueId) }
                .map { ids -> pdfPageList.filterNot { ids.contains(it.config.pageId) } }
                .flatMapIf({ it.isNotEmpty() }, { loadPageText(it) })
                .map { this }
    }

    companion object {
        /**
         * Loads the page bitmap on the io scheduler and then passes `resultList` through
         * unchanged. On an error the same list is returned, so a failed thumbnail does not drop
         * the search hits.
         */
        fun loadPageThumbnail(editorBundle: EditorBundle, virtualPage: VirtualPage, resultList: List<NoteSearchBean>): Observable<List<NoteSearchBean>> {
            if (resultList.isNullOrEmpty()) {
                return Observable.just(resultList)
            }
            val pageId = virtualPage.box.id
            val pageDataModel = PageDataModel(editorBundle, 0, pageId, virtualPage.box.originRectFWithMargin).apply {
                updatedAt = virtualPage.updatedAt
                // Keys the cache by `updatedAt`, so an edited page gets a new cache entry instead
                // of a stale bitmap.
                extraCacheKey = virtualPage.updatedAt.toString()
            }
            return Observable.just(this)
                    .observeOn(Schedulers.io())
                    .doOnNext { pageDataModel.loadPageBitmap(false) }
                    .map { resultList }
                    .onErrorReturnItemWithLog(resultList)
        }
    }

}
