/*
 * Drives background pagination from bus events and turns its progress into throttled view-info
 * updates. A StartPagingEvent gives the RxPagination instance a pagination, starts it under a key
 * and rebuilds the throttling filter. Each chapter-paginated or pagination-started event then
 * pushes an UpdateReaderViewInfoEvent into that filter, and the filter's throttled output is
 * posted to the work bundle. A stop event, a destroying save and handler destruction all lead to
 * release, which tears down both the pagination and the filter.
 */
package com.vallezo.galaxy.booxreader.read.handler

import com.vallezo.android.sdk.base.rx.RxFilter
import com.vallezo.android.sdk.reader.pagination.ChapterPaginationEvent
import com.vallezo.android.sdk.reader.pagination.PaginationStartedEvent
import com.vallezo.android.sdk.reader.pagination.RxPagination
import com.vallezo.android.sdk.reader.pagination.StartPagingEvent
import com.vallezo.android.sdk.reader.pagination.StopPagingEvent
import com.vallezo.android.sdk.reader.pagination.UpdateReaderViewInfoEvent
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.eventhandler.BaseEventHandler
import com.vallezo.android.sdk.universal.editor.events.app.SaveDocumentEvent
import com.vallezo.android.sdk.universal.editor.extension.appEventBus
import com.vallezo.android.sdk.universal.editor.extension.paginationScheduler
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler

import io.reactivex.rxjava3.functions.Consumer

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PaginationEventHandler(editorBundle: EditorBundle) : BaseEventHandler(editorBundle) {

    private val pagination = RxPagination(editorBundle.appEventBus())
    /**
     * This is a var because resubscribeViewInfo replaces it with a fresh filter. Until that first
     * call, onNext feeds a filter that has no consumer attached here.
     */
    private var viewInfoFilter = RxFilter<UpdateReaderViewInfoEvent>()

    /**
     * The schedulers are set once at construction, and later setPagination calls run on them.
     */
    init {
        pagination
            .setReaderScheduler(editorBundle.readerScheduler())
            .setPaginationScheduler(editorBundle.paginationScheduler())
    }

    /**
     * This can run several times: a StopPagingEvent, a destroying SaveDocumentEvent and destroy()
     * each call it on the same instances.
     */
    fun release() {
        pagination.destroy()
        viewInfoFilter.dispose()
    }

    fun resubscribeViewInfo() {
        // The old filter is disposed before it is replaced, so its throttled subscription stops
        // posting alongside the new one.
        viewInfoFilter.dispose()
        viewInfoFilter = RxFilter()
        // Throttle-last means a burst of pagination events inside one window posts only the latest
        // UpdateReaderViewInfoEvent.
        viewInfoFilter.subscribeThrottleLast(consumer = Consumer {
            editorBundle.workBundle.postEvent(it)
        })
    }

    override fun destroy() {
        super.destroy()
        release()
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onChapterPaginationEvent(chapterPaginationEvent: ChapterPaginationEvent) {
        // A new event object is emitted on every call; the throttle collapses them.
        viewInfoFilter.onNext(UpdateReaderViewInfoEvent())
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onPaginationStartedEvent(paginationStartedEvent: PaginationStartedEvent) {
        viewInfoFilter.onNext(UpdateReaderViewInfoEvent())
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onSaveDocumentEvent(saveDocumentEvent: SaveDocumentEvent) {
        if (saveDocumentEvent.destroy) {
            release()
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onStartPagingEvent(event: StartPagingEvent) {
        // setPagination must come before startPagination so that the run uses this event's
        // pagination.
        pagination.setPagination(event.pagination)
        pagination.startPagination(event.uniqueKey)
        resubscribeViewInfo()
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onStopPagingEvent(event: StopPagingEvent) {
        release()
    }

}
