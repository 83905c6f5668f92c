/*
 * Moves the editor to the virtual page bound to a reader position inside one content path. On the
 * core scheduler it collects page pairs for every virtual page configured with that content path.
 * On the reader scheduler it matches the position against them, and back on the core scheduler it
 * issues the goto request. The display step then runs on mainUIScheduler, and the action itself is
 * emitted. An empty string stands for "not found" through every stage.
 */
package com.vallezo.android.sdk.universal.editor.action.link

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.display
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.readerBundle
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler
import com.vallezo.android.sdk.universal.editor.request.page.GotoPageVirtualPageIdRequest
import io.reactivex.rxjava3.core.Observable

class GotoPageByPositionAction(editorBundle: EditorBundle, private val contentPath: String, private val readerPosition: ReaderPosition): RxBaseAppAction<GotoPageByPositionAction>(editorBundle) {

    override fun create(): Observable<GotoPageByPositionAction> = Observable.just(this)
        .observeOn(editorBundle.coreScheduler())
        .map {
            getPageInfoList()
        }
        .observeOn(editorBundle.readerScheduler())
        .map {
            // This stage needs the reader scheduler because it may open a reader and parse
            // position strings.
            findVirtualPageId(it)
        }
        .observeOn(editorBundle.coreScheduler())
        .doOnNext {
            // doOnNext passes the id through unchanged. An empty id still reaches display() after
            // gotoVirtualPage skips it.
            gotoVirtualPage(it)
        }
        .observeOn(mainUIScheduler)
        .flatMap {
            display()
        }
        .map { this }

    /**
     * The first pass compares strings over the whole list before any parsing. The second pass
     * returns the first page, in list order, whose parsed position equals readerPosition. If
     * neither pass matches, it returns "".
     */
    private fun findVirtualPageId(pageInfoList: List<PageInfo>): String {
        if (pageInfoList.isEmpty()) {
            return ""
        }
        // A missing reader for contentPath gives "", even if a string match would have succeeded.
        val reader = editorBundle.readerBundle().ensureReaderByPath(contentPath) ?: return ""
        val targetPosition = readerPosition.asString()
        val sameVirtualPage = pageInfoList.find {
            it.contentPageId == targetPosition
        }
        // an exact position string match wins; otherwise compare parsed positions.
        if (sameVirtualPage != null) {
            return sameVirtualPage.virtualPageId
        }
        return pageInfoList.find {
            reader.navigator.positionByPositionString(it.contentPageId) == readerPosition
        }?.virtualPageId ?: ""
    }

    private fun getPageInfoList(): List<PageInfo> {
        // config.pageId becomes the virtual page id, and config.contentPageId holds the position
        // string that is compared later.
        return editorBundle.workBundle.virtualPolicy.getVirtualPageList()
            .filter { it.config.contentPath == contentPath }
            .map { PageInfo(it.config.pageId, it.config.contentPageId) }
    }

    private fun gotoVirtualPage(virtualPageId: String) {
        // An empty id only logs a warning, so no page change happens, but the pipeline keeps
        // running.
        if (virtualPageId.isEmpty()) {
            Debug.w(GotoPageByPositionAction::class.java, "gotoVirtualPageId fail, empty id.")
            return
        }
        GotoPageVirtualPageIdRequest(editorBundle.workBundle, virtualPageId).execute()
    }

    private data class PageInfo(val virtualPageId: String, val contentPageId: String)
}
