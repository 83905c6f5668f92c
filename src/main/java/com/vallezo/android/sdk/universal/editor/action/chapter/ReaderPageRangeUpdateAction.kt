/*
 * Keeps the virtual page list of a reflowable document in step with the reader, then reports the
 * reader's view state. create first runs loadAndUpdatePageRange. That step snapshots the virtual
 * document view, loads reader view info on the reader scheduler and caches it in readerViewInfo.
 * updatePageRange then either rebuilds the pages through UpdateVirtualPageListAction or only
 * refreshes TOC entries. postReaderViewInfoEvent runs last and reads the cached info, so it must
 * follow the load.
 */
package com.vallezo.android.sdk.universal.editor.action.chapter

import com.vallezo.android.sdk.reader.data.ReaderViewInfo
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.args.ReaderPageRangeUpdateArgs
import com.vallezo.android.sdk.universal.editor.data.VirtualDocViewInfo
import com.vallezo.android.sdk.universal.editor.events.reader.ReaderViewInfoEvent
import com.vallezo.android.sdk.universal.editor.extension.collectReaderViewInfo
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.isReflowDoc
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler
import com.vallezo.android.sdk.universal.editor.extension.virtualDocViewInfo

import io.reactivex.rxjava3.core.Observable

class ReaderPageRangeUpdateAction(val args: ReaderPageRangeUpdateArgs) :
    RxBaseAppAction<ReaderPageRangeUpdateAction>(args.editorBundle) {

    /**
     * Set only by loadReaderViewInfo; it stays null when no content page id is given, and then no
     * event is posted.
     */
    var readerViewInfo: ReaderViewInfo? = null

    override fun create(): Observable<ReaderPageRangeUpdateAction> {
        return Observable.just(this)
            .flatMap { loadAndUpdatePageRange() }
            .map { postReaderViewInfoEvent() }
    }

    fun loadReaderViewInfo(pageId: String): ReaderViewInfo {
        return editorBundle.workBundle.collectReaderViewInfo(pageId).also { readerViewInfo = it }
    }

    // The page range must grow when the reader has pages before the first
    // or beyond the last few loaded virtual pages.
    fun isPageRangeUpdateNeeded(readerViewInfo: ReaderViewInfo, virtualDocViewInfo: VirtualDocViewInfo): Boolean {
        val currentPageNo = virtualDocViewInfo.currentPageIndex()
        val virtualDocPageCount = virtualDocViewInfo.pageCount
        val readerCurrentPageNo = readerViewInfo.pageIndex
        val readerPageCount = readerViewInfo.totalPage
        // Example: 25 virtual pages at index 10 leave 15 (<= 20). A reader at index 40 of 100
        // leaves 60, and 15 < 60, so the range must grow. With PREV_MIN_VISIBLE_PAGE at 1, the
        // first clause holds only at virtual index 0 while the reader is further in.
        return (currentPageNo < PREV_MIN_VISIBLE_PAGE && readerCurrentPageNo > currentPageNo)
                || (virtualDocPageCount - currentPageNo <= NEXT_MIN_VISIBLE_PAGE
                && virtualDocPageCount - currentPageNo < readerPageCount - readerCurrentPageNo)
    }

    fun postReaderViewInfoEvent(): ReaderPageRangeUpdateAction {
        readerViewInfo?.let {
            editorBundle.postEvent(ReaderViewInfoEvent(it, args.isDocumentInit))
        }
        return this
    }

    fun updateTocEntries(readerViewInfo: ReaderViewInfo): Observable<ReaderPageRangeUpdateAction> {
        // TOC entries are reset to an empty list only after a pagination change, and only once the
        // reader reports pagination complete; otherwise the action passes through.
        if (!args.isPaginationChanged || !readerViewInfo.isPaginationComplete) {
            return Observable.just(this)
        }
        return Observable.just(this)
            .observeOn(editorBundle.coreScheduler())
            .doOnNext { editorBundle.workBundle.virtualPolicy.updateTocEntry(ArrayList()) }
    }

    fun loadAndUpdatePageRange(): Observable<ReaderPageRangeUpdateAction> {
        args.currentContentPageId.takeIf { it.isNotEmpty() }?.let { pageId ->
            val virtualDocViewInfoCloned = editorBundle.virtualDocViewInfo().copy()
            return Observable.just(this)
                .observeOn(editorBundle.readerScheduler())
                .map { loadReaderViewInfo(pageId) }
                .flatMap { updatePageRange(it, virtualDocViewInfoCloned) }
        }
        return Observable.just(this)
    }

    fun updatePageRange(readerViewInfo: ReaderViewInfo, virtualDocViewInfo: VirtualDocViewInfo): Observable<ReaderPageRangeUpdateAction> {
        if (!editorBundle.isReflowDoc()) {
            return Observable.just(this)
        }
        // A forced new virtual page bypasses the range check; otherwise a view still in range only
        // refreshes TOC entries.
        if (!args.isInitNewVirtualPage && !isPageRangeUpdateNeeded(readerViewInfo, virtualDocViewInfo)) {
            return updateTocEntries(readerViewInfo)
        }
        // Mutates the shared args, so UpdateVirtualPageListAction loads at least this many pages
        // with its chapter-based strategy.
        args.minLoadPageCount = DEFAULT_MIN_LOAD_PAGE_COUNT
        return UpdateVirtualPageListAction(editorBundle, args)
            .build()
            .flatMap { updateTocEntries(readerViewInfo) }
    }

    companion object {
        const val DEFAULT_MIN_LOAD_PAGE_COUNT = 30
        const val NEXT_MIN_VISIBLE_PAGE = 20
        const val PREV_MIN_VISIBLE_PAGE = 1
    }
}
