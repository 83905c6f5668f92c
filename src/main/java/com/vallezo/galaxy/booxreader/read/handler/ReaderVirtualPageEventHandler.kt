/*
 * Recomputes the reader's page range for the visible content whenever view info changes and the
 * user is not scrolling. UpdateReaderViewInfoEvents request the update flagged as a pagination
 * change. VirtualDocViewInfoEvents request a plain update, but only when the event is neither
 * mid-scroll nor setting a new page.
 */
package com.vallezo.galaxy.booxreader.read.handler

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.reader.pagination.UpdateReaderViewInfoEvent
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.chapter.ReaderPageRangeUpdateAction
import com.vallezo.android.sdk.universal.editor.args.ReaderPageRangeUpdateArgs
import com.vallezo.android.sdk.universal.editor.eventhandler.BaseEventHandler
import com.vallezo.android.sdk.universal.editor.events.app.VirtualDocViewInfoEvent
import com.vallezo.android.sdk.universal.editor.extension.currentVisibleBoxInfo
import com.vallezo.android.sdk.universal.editor.extension.touchStateInfo

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReaderVirtualPageEventHandler(editorBundle: EditorBundle) : BaseEventHandler(editorBundle) {

    /**
     * `or` is Kotlin's non-short-circuit Boolean or, so both states are read. Either touch
     * scrolling or a UI fling counts.
     */
    private fun isUserScrolling() = editorBundle.touchStateInfo().isScrolling or
            editorBundle.uiBundle.uiStateInfo.isFling

    private fun updatePageRange(isPaginationChanged: Boolean = false) {
        // Requests that arrive while scrolling are dropped, not deferred; a later view-info event
        // must trigger the recompute.
        if (isUserScrolling()) {
            Debug.d(ReaderVirtualPageEventHandler::class.java, "wait collect chapter = ")
            return
        }
        val currentContentId = editorBundle.currentVisibleBoxInfo().contentInfo?.id
        // Skips when the visible box has no content info or its id is empty.
        if (currentContentId.isNullOrEmpty()) {
            Debug.d(ReaderVirtualPageEventHandler::class.java, "currentContentId is null")
            return
        }
        val args = ReaderPageRangeUpdateArgs(editorBundle, currentContentId, isPaginationChanged = isPaginationChanged)
        val action = ReaderPageRangeUpdateAction(args)
        action.execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateReaderViewInfoEvent(event: UpdateReaderViewInfoEvent) {
        // The flag is true here because this event type follows pagination progress.
        updatePageRange(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVirtualDocViewInfoEvent(event: VirtualDocViewInfoEvent) {
        // Both early returns leave the range untouched. Otherwise the update runs with the default
        // false flag.
        if (event.isScrolling) {
            return
        }
        if (event.setNewPage) {
            return
        }
        updatePageRange()
    }
}
