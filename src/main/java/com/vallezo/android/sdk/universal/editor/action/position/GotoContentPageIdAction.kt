/*
 * Moves the editor to the page identified by a content page id. The current page index is read on
 * the main UI scheduler, and the id is then resolved on the core scheduler through the virtual
 * policy. When a virtual page matches, it jumps there with GotoPageAction unless that page is
 * already shown. Otherwise, for text-reflow documents, it repaginates at the position parsed from
 * the id, and then on the main thread it signals a page change, displays the page and pre-renders
 * its neighbours.
 */
package com.vallezo.android.sdk.universal.editor.action.position

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.reader.data.isTextReflow
import com.vallezo.android.sdk.reader.extension.getDocLayoutType
import com.vallezo.android.sdk.reader.pagination.StopPagingEvent
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.chapter.PaginateAndUpdateVirtualPageAction
import com.vallezo.android.sdk.universal.editor.action.extension.display
import com.vallezo.android.sdk.universal.editor.action.extension.preRenderPrevAndNextPage
import com.vallezo.android.sdk.universal.editor.action.page.CancelRequestAction
import com.vallezo.android.sdk.universal.editor.action.page.GotoPageAction
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.currentPageIndex
import com.vallezo.android.sdk.universal.editor.extension.ensureReaderByPath
import com.vallezo.android.sdk.universal.editor.extension.onPageChangedEvent
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.postPaginationEvent
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler
import com.vallezo.android.sdk.universal.editor.request.page.GotoPageRequest

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

/**
 * Go to the page by contentPageId.
 * @param contentPageId the content page id to go to
 */
class GotoContentPageIdAction(editorBundle: EditorBundle, val contentPageId: String)
    : RxBaseAppAction<GotoContentPageIdAction>(editorBundle) {

    /**
     * Set by resolveTargetPage only when a virtual page matches the id; on the pagination fallback
     * it keeps its earlier value, which is null by default.
     */
    var targetBoxInfo: BoxInfo? = null
    /**
     * Null until create runs; gotoPage compares the resolved target against it.
     */
    private var currentPageIndex: Int? = null

    override fun create(): Observable<GotoContentPageIdAction> {
        return Observable.just(this)
            .observeOn(mainUIScheduler)
            .doOnNext {
                // Captured before the switch to the core scheduler, so gotoPage compares against
                // the page shown when the action started.
                currentPageIndex = editorBundle.currentPageIndex()
            }
            .observeOn(editorBundle.coreScheduler())
            .flatMap {
                gotoPage()
            }
    }

    /**
     * Returns null when the virtual policy has no page for the id; otherwise looks up the index by
     * the page's box id and records that box in targetBoxInfo.
     */
    private fun resolveTargetPage(contentPageId: String): Int? {
        val virtualPolicy = editorBundle.workBundle.virtualPolicy
        val virtualPage = virtualPolicy.getVirtualPageByContentId(contentPageId)
        if (virtualPage == null) return null
        targetBoxInfo = virtualPage.box
        return virtualPolicy.getVirtualPageIndex(virtualPage.box.id)
    }

    private fun gotoPage(): Observable<GotoContentPageIdAction> {
        val pageIndex = resolveTargetPage(contentPageId)
        if (pageIndex != null) {
            // If the target is the page already shown (for example both are 5), nothing is
            // cancelled and no event is posted; the action just emits itself.
            if (pageIndex == currentPageIndex) {
                return Observable.just(this)
            }
            // Any pending GotoPageRequest is cancelled before the page-changed event is sent and
            // the new GotoPageAction starts.
            CancelRequestAction.cancelRequest(editorBundle, GotoPageRequest::class).execute()
            editorBundle.onPageChangedEvent()
            return GotoPageAction(editorBundle, pageIndex)
                .build()
                .map { this }
        } else {
           // An id with no matching virtual page falls back to paginating by position.
           return showPage()
        }
    }

    /**
     * Pagination runs on the reader scheduler, while the page-changed event, display and neighbour
     * pre-render run on the Android main thread, in that order.
     */
    private fun showPage(): Observable<GotoContentPageIdAction> {
        return Observable.just(this)
            .observeOn(editorBundle.readerScheduler())
            .flatMap {
                paginateAndUpdate()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                editorBundle.onPageChangedEvent()
            }
            .flatMap {
                display()
            }
            .flatMap {
                editorBundle.preRenderPrevAndNextPage()
            }
            .map { this }
    }

    private fun paginateAndUpdate(): Observable<GotoContentPageIdAction> {
        // With no reader or a layout that is not text reflow, pagination is skipped, but showPage
        // still posts the page change and displays.
        val reader = editorBundle.workBundle.ensureReaderByPath()
        if (reader == null) {
            return Observable.just(this)
        }
        if (!reader.getDocLayoutType().isTextReflow()) {
            return Observable.just(this)
        }
        // The content page id is read as a position string. The pagination key is taken before
        // StopPagingEvent is posted and repagination starts.
        val position = reader.navigator.positionByPositionString(contentPageId)
        val key = reader.pagination?.getUniqueKey(position)
        editorBundle.postEvent(StopPagingEvent())
        return PaginateAndUpdateVirtualPageAction(editorBundle, position)
            .build()
            .observeOn(editorBundle.readerScheduler())
            .doOnNext {
                // Posted on the reader scheduler once repagination emits, using the key computed
                // before it; that key is null when the reader has no pagination.
                editorBundle.postPaginationEvent(key)
            }
            .map { this }
    }
}
