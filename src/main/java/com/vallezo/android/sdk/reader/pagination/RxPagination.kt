/*
 * Drives chapter-by-chapter pagination of a ReaderPagination on RxJava schedulers and reports
 * progress through an EventBus. startPagination builds one chain: it checks completion, calls
 * onPaginationStart, orders the chapters outward from a start chapter, then pages each chapter one
 * paginationNext call at a time under a timeout timer. Pages computed on the pagination scheduler
 * are copied and handed to the reader scheduler, which syncs them into the layout unless an abort
 * is flagged. The pagination and both schedulers must be set before startPagination. When the
 * chain ends, errs or is disposed, a cleanup step resets the abort flag and the page counter.
 */
package com.vallezo.android.sdk.reader.pagination

import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.extension.safelyEquals
import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.MemoryUtils
import com.vallezo.android.sdk.base.utils.RxTimerUtil
import com.vallezo.android.sdk.reader.api.PaginationChapterInfo
import com.vallezo.android.sdk.reader.api.ReaderPagination
import com.vallezo.android.sdk.reader.cbox.exception.PageException
import com.vallezo.android.sdk.reader.cbox.page.PaginateChapter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import org.greenrobot.eventbus.EventBus

class RxPagination(val eventBus: EventBus) {

    /**
     * Limit for a single paginationNext call before the timeout event fires: 30,000 ms when
     * Debug.debug is set, otherwise 6 * 6 * 10 * 1000 = 360,000 ms, which is six minutes.
     */
    companion object {
        const val DEBUG_TIMEOUT_MILLIS = 30 * 1000L
        const val RELEASE_TIMEOUT_MILLIS = 6 * 6 * 10 * 1000L
    }

    init {
        Debug.d(RxPagination::class.java, "create")
    }

    /**
     * Builds the text that timeoutObserver logs and posts if it fires. It reads the pagination
     * field rather than a chain argument, so the field must still hold an instance.
     */
    private fun updateTimeoutMessage() {
        val startChapterId = startChapterId.get()
        val startUniqueKey = startUniqueKey.get()
        val pagination = pagination
        timeoutObserver.msg = "block by startChapterId: $startChapterId, startUniqueKey: $startUniqueKey, logInfo: ${pagination!!.getSecureLogInfo()}"
    }

    /**
     * Runs once per chain, after the chapter list passes its filter. It clears the abort flag and
     * restarts the page counter and benchmark. It then sets both start references to the first
     * chapter's unique key, replacing the values buildChapterList stored.
     */
    private fun prepareChapters(chapterList: List<CollectionChapter>, pagination: ReaderPagination): List<CollectionChapter> {
        pagination.setAbortPagination(false)
        resetPaginationState()
        startChapterId.set(chapterList[0].uniqueKey)
        startUniqueKey.set(chapterList[0].uniqueKey)
        return chapterList
    }

    private var pagination: ReaderPagination? = null
    private var paginationDisposable: Disposable? = null
    private var pageCount = 0
    private lateinit var scheduler: Scheduler
    private lateinit var readerScheduler: Scheduler

    /**
     * Where the current run started. startPagination keeps a running chain only when the requested
     * id matches either of these two values.
     */
    val startChapterId = AtomicReference<String>()
    val startUniqueKey = AtomicReference<String>()
    val benchmark: Benchmark = Benchmark()

    fun clearPagination() {
        stopPagination()
        pagination = null
    }

    fun hasNextPagination(pagination: ReaderPagination, task: PaginationTask): Boolean {
        return pagination.hasPaginationNext(task.info)
    }

    fun destroy() {
        Debug.d(RxPagination::class.java, "destroy")
        clearPagination()
    }

    /**
     * observeOn and subscribeOn both target scheduler, so every step, including each
     * paginationNext call, runs there. Each filter can end the chain empty, and doFinally still
     * triggers the cleanup in that case. The chapters are paged one after another, because flatMap
     * over the synchronous repeat finishes one chapter before the next is emitted.
     */
    private fun createPaginationObservable(pagination: ReaderPagination, startChapterID: String?): Observable<RxPagination> {
        return Observable.just(pagination)
            .observeOn(scheduler)
            .subscribeOn(scheduler)
            .filter(IncompletePaginationFilter)
            .filter { startPaginationIfAllowed(it) }
            .filter(IncompleteReaderPaginationFilter)
            .map { buildChapterList(it, startChapterID) }
            .filter(NonBlankChapterListFilter)
            .map { prepareChapters(it, pagination) }
            .flatMap(ChapterListToObservable)
            .map { createPaginationTask(pagination, it) }
            .flatMap { paginateUntilDone(pagination, it) }
            .doFinally { runPaginationOnScheduler(pagination) }
            .map { this }
    }

    @Throws(PageException::class)
    private fun createPaginationTask(
        pagination: ReaderPagination,
        chapterInfo: CollectionChapter,
    ): PaginationTask {
        // The initial position is passed as both position arguments of the new chapter info.
        val position = pagination.getInitPaginationPosition(chapterInfo.uniqueKey)
        return PaginationTask(
            PaginationChapterInfo(chapterInfo.uniqueKey, position, position),
            chapterInfo.offerLastChapter
        )
    }

    private fun disposePagination() {
        paginationDisposable?.dispose()
        paginationDisposable = null
    }

    private fun logError(e: Throwable) {
        Debug.e(RxPagination::class.java, e)
    }

    fun isAbortPagination(): Boolean {
        return pagination?.isAbortPagination() ?: false
    }

    private fun handleError(throwable: Throwable) {
        if (throwable is OutOfMemoryError) {
            MemoryUtils.printMemoryInfo()
            logError(throwable)
        } else {
            logError(throwable)
        }
    }

    private fun isPaginationComplete(pagination: ReaderPagination) = pagination.isAllPaginationComplete()

    /**
     * Returns unique keys ordered outward from the start. Forward chapters (offerLastChapter =
     * true) alternate with backward ones (false). Example: unique keys [a,b,c,d] with start "c"
     * gives index 2 and the order c, b, d, a. The result is empty when the two lists differ in
     * size or there are no chapter ids.
     */
    private fun buildChapterList(pagination: ReaderPagination, startChapterID: String?): List<CollectionChapter> {
        val uniqueKeyList = pagination.getUniqueKeyList()
        val chapterIdList = pagination.getChapterIdList()
        if (chapterIdList.isEmpty() || chapterIdList.size != uniqueKeyList.size) {
            return emptyList()
        }
        val chapterList: MutableList<CollectionChapter> = ArrayList()
        var indexOf = uniqueKeyList.indexOf(startChapterID)
        var anchorFound = false
        // Anchor mode is used only when the start id matches a chapter id and not a unique key.
        if (indexOf < 0) {
            indexOf = chapterIdList.indexOf(startChapterID)
            anchorFound = indexOf >= 0
        }
        // A start found in neither list becomes index 0, so paging starts at the first chapter.
        indexOf = Math.max(indexOf, 0)
        startUniqueKey.set(uniqueKeyList[indexOf])
        startChapterId.set(chapterIdList[indexOf])
        var backCursor = indexOf - 1
        val end = uniqueKeyList.size
        var forwardCount = 0
        var forwardCursor = indexOf
        while (backCursor >= 0 || forwardCursor < end) {
            if (forwardCursor < end) {
                // In anchor mode, every forward entry that shares the start chapter id moves to
                // the front in order. Example: keys [a,b,c,d] with ids [1,2,2,3] and start "2"
                // give b, c, a, d.
                if (anchorFound &&
                    chapterIdList[forwardCursor] == startChapterID
                ) {
                    chapterList.add(
                        forwardCount++,
                        CollectionChapter(uniqueKeyList[forwardCursor], true)
                    )
                } else {
                    chapterList.add(CollectionChapter(uniqueKeyList[forwardCursor], true))
                }
                ++forwardCursor
            }
            if (backCursor >= 0) {
                chapterList.add(CollectionChapter(uniqueKeyList[backCursor], false))
                --backCursor
            }
        }
        return chapterList
    }

    /**
     * repeatUntil resubscribes to just(task), so the same mutable task is paged again until
     * hasPaginationNext reports no more for its current info.
     */
    private fun paginateUntilDone(pagination: ReaderPagination, task: PaginationTask): Observable<RxPagination> {
        return Observable.just(task)
            .map { paginateNext(pagination, it) }
            .repeatUntil { !hasNextPagination(pagination, task) }
            .map { this }
    }

    /**
     * Returns the task after one paging step. With nothing left, a completed chapter is synced one
     * last time unless an abort is flagged.
     */
    private fun paginateNext(pagination: ReaderPagination, task: PaginationTask): PaginationTask {
        if (!pagination.hasPaginationNext(task.info)) {
            if (task.info?.isPaginationComplete == true && !pagination.isAbortPagination()) {
                task.info?.let { syncChapterPagination(pagination, task, it) }
            } else {
                Debug.d(RxPagination::class.java, "nextPaging do not hasNext, may be aborted, stop paging!")
            }
            return task
        }
        try {
            // A single shared observer serves as the timer. Cancelling it before arming and again
            // in finally means only the current call can trigger a timeout.
            RxTimerUtil.cancel(timeoutObserver)
            val timeoutMillis = if (Debug.debug) DEBUG_TIMEOUT_MILLIS else RELEASE_TIMEOUT_MILLIS
            updateTimeoutMessage()
            RxTimerUtil.timerOnCurScheduler(timeoutMillis, TimeUnit.MILLISECONDS, timeoutObserver)
            return paginateWithNext(pagination, task, pagination.paginationNext(task.info!!))
        } catch (e: Exception) {
            logError(e)
            // Throwing here ends the whole chain with an error, which reaches handleError through
            // the subscriber in startPagination.
            throw RuntimeException("Paginate error")
        } finally {
            RxTimerUtil.cancel(timeoutObserver)
        }
    }

    private fun onPaginationTimeout(msg: String) {
        logError(PaginateBlockedTimeoutException(msg))
        eventBus.post(PaginateTimeoutEvent(msg))
    }

    /**
     * Fires only when a timer armed in paginateNext runs out before being cancelled. It then logs
     * a PaginateBlockedTimeoutException and posts PaginateTimeoutEvent.
     */
    private val timeoutObserver: PaginateTimerObserver = object : PaginateTimerObserver() {
        override fun onNext(time: Long) {
            onPaginationTimeout(this.msg)
        }
    }

    /**
     * Called from doFinally, so it runs after completion, error or disposal. It uses its own
     * subscription on scheduler, so the cleanup still happens after paginationDisposable is
     * disposed.
     */
    private fun runPaginationOnScheduler(pagination: ReaderPagination) {
        Observable.just(pagination)
            .observeOn(scheduler)
            .subscribeOn(scheduler)
            .doOnNext { finishPagination(it) }
            .subscribe()
    }

    /**
     * Calls onPaginationFinally, clears the abort flag so the next run can proceed, reports speed
     * and then zeroes the counter.
     */
    private fun finishPagination(pagination: ReaderPagination) {
        pagination.isAllPaginationComplete()
        pagination.onPaginationFinally()
        pagination.setAbortPagination(false)
        reportSpeed()
        resetPaginationState()
    }

    /**
     * If onPaginationStart refuses, the chain stops here. Otherwise the chapters that are already
     * complete are pushed to the layout before paging begins.
     */
    private fun startPaginationIfAllowed(pagination: ReaderPagination): Boolean {
        if (!pagination.onPaginationStart()) {
            Debug.e(RxPagination::class.java, "Start pagination failed")
            return false
        }
        notifyPaginationStarted(pagination)
        return true
    }

    /**
     * Sets the flag so that pending reader-side syncs are filtered out, then disposes the running
     * chain, which triggers the cleanup through doFinally.
     */
    fun setAbortPaging(abort: Boolean) {
        pagination?.setAbortPagination(abort)
        disposePagination()
    }

    fun setPagination(pagination: ReaderPagination?): RxPagination {
        this.pagination = pagination
        return this
    }

    fun setPaginationScheduler(scheduler: Scheduler): RxPagination {
        this.scheduler = scheduler
        return this
    }

    fun setReaderScheduler(scheduler: Scheduler): RxPagination {
        readerScheduler = scheduler
        return this
    }

    /**
     * Returns true only when a new chain was subscribed. If a chain is already running for the
     * same start chapter, that chain is kept and the method returns false.
     */
    fun startPagination(chapterId: String?): Boolean {
        if (pagination == null) {
            Debug.d(RxPagination::class.java, "Not init pagination.")
            return false
        }
        // If the current chapter changes, abort the ongoing pagination.
        if (!safelyEquals(chapterId, startChapterId.get()) && !safelyEquals(chapterId, startUniqueKey.get())) {
            Debug.w(RxPagination::class.java, "current chapter changed, restart pagination")
            disposePagination()
        }
        if (paginationDisposable != null && !paginationDisposable!!.isDisposed) {
            Debug.w(RxPagination::class.java, "is paging, do not start again")
            return false
        }
        // Errors are only logged by handleError, and nothing retries. A later startPagination call
        // is needed to page again.
        paginationDisposable = createPaginationObservable(pagination!!, chapterId)
            .subscribe(NoOpRxPaginationConsumer, Consumer { throwable: Throwable? -> handleError(throwable!!) })
        return true
    }

    /**
     * Leaves the abort flag set, but the cleanup triggered by disposal clears it again on the
     * pagination scheduler.
     */
    fun stopPagination() {
        setAbortPaging(true)
        disposePagination()
    }

    private fun postChapterPaginationEvent(
        info: PaginationChapterInfo,
        task: PaginationTask,
        pagination: ReaderPagination
    ) {
        // The event fires for forward chapters even when they are only partly paged, and for
        // backward chapters only once they are complete.
        if (task.offerLastChapter || info.isPaginationComplete) {
            eventBus.post(ChapterPaginationEvent(info.uniqueKey, task.offerLastChapter, pagination))
        }
    }

    private fun postProgress(info: PaginationChapterInfo) {
        if (info.isPaginationComplete || info.updateReaderPageInfo) {
            Debug.d(RxPagination::class.java, "postProgress, pageCount = $pageCount")
        }
    }

    private fun paginateWithNext(
        pagination: ReaderPagination,
        task: PaginationTask,
        next: PaginationChapterInfo?,
    ): PaginationTask {
        task.info = next
        // A null result from paginationNext ends the whole chain, not just this chapter.
        if (next == null) {
            Debug.d(
                RxPagination::class.java,
                "nextPaging PaginationChapterInfo is null, may be aborted, stop paging!"
            )
            disposePagination()
            return task
        }
        pageCount++
        postProgress(next)
        syncChapterPagination(pagination, task, next)
        return task
    }

    private fun reportSpeed() {
        if (pageCount <= 0) {
            return
        }
        // Average time per page is the benchmark duration divided by pageCount. For example, 1,200
        // over 4 pages gives 300. The guard above prevents dividing by zero.
        val durationForPage = benchmark.duration() / pageCount
        benchmark.report(RxPagination::class.java.simpleName + ", PageCount = " + pageCount + ", Speed = " + durationForPage + " Ms/Page")
    }

    private fun resetPaginationState() {
        pageCount = 0
        benchmark.restart()
    }

    private fun notifyPaginationStarted(pagination: ReaderPagination) {
        // The completed chapters are copied on the pagination thread and then handed to
        // readerScheduler. There the abort flag is checked before the layout is synced and
        // PaginationStartedEvent is posted.
        Observable.just(this)
            .map(ChapterCopyMapper(pagination))
            .observeOn(readerScheduler)
            .filter(NotAbortedChapterListFilter(pagination))
            .doOnNext(ChapterListSyncConsumer(pagination))
            .doOnNext {
                eventBus.post(PaginationStartedEvent(pagination))
            }
            .subscribe()
    }

    private fun syncChapterPagination(
        pagination: ReaderPagination,
        task: PaginationTask,
        info: PaginationChapterInfo,
    ) {
        // Works only when the chapter is complete or asks for a reader page update. The chapter's
        // copy() is taken on the pagination thread, and the sync and event run on readerScheduler.
        if (info.isPaginationComplete || info.updateReaderPageInfo) {
            Observable.just(this)
                .map(PaginateChapterFetcher(pagination, info))
                .observeOn(readerScheduler)
                .filter(NotAbortedChapterFilter(pagination))
                .doOnNext(SingleChapterSyncConsumer(pagination))
                .doOnNext { postChapterPaginationEvent(info, task, pagination) }
                .subscribe()
        }
    }

    object NoOpRxPaginationConsumer : Consumer<RxPagination> {
        @Throws(Exception::class)
        override fun accept(t: RxPagination) { /* no-op */
        }
    }

    /**
     * Runs before onPaginationStart, so a pagination that is already complete is never started.
     */
    private object IncompletePaginationFilter : Predicate<ReaderPagination> {
        @Throws(Exception::class)
        override fun test(it: ReaderPagination) = !it.isAllPaginationComplete()
    }


    /**
     * Repeats the completion check after onPaginationStart and after the started-notification
     * chain has been set up.
     */
    private object IncompleteReaderPaginationFilter : Predicate<ReaderPagination> {
        @Throws(Exception::class)
        override fun test(it: ReaderPagination) = !it.isAllPaginationComplete()
    }

    /**
     * Only lists that pass isNonBlank reach prepareChapters, which reads element 0.
     */
    private object NonBlankChapterListFilter : Predicate<List<CollectionChapter>> {
        @Throws(Exception::class)
        override fun test(it: List<CollectionChapter>) = it.isNonBlank()
    }

    private object ChapterListToObservable :
        Function<List<CollectionChapter>, ObservableSource<out CollectionChapter>> {
        @Throws(Exception::class)
        override fun apply(it: List<CollectionChapter>) = Observable.fromIterable(it)
    }

    /**
     * Copies each completed chapter through copy(), so the reader thread receives those results
     * rather than the list itself.
     */
    private class ChapterCopyMapper(private val pagination: ReaderPagination) : Function<RxPagination, List<PaginateChapter>> {
        @Throws(Exception::class)
        override fun apply(it: RxPagination): List<PaginateChapter> {
            val completePaginationChapter = pagination.getCompletePaginationChapter()
            return completePaginationChapter.map { chapter -> chapter.copy() }
        }
    }

    /**
     * Checked on readerScheduler, so an abort set after the copy was taken still suppresses the
     * layout sync.
     */
    private class NotAbortedChapterListFilter(private val pagination: ReaderPagination) : Predicate<List<PaginateChapter>> {
        @Throws(Exception::class)
        override fun test(it: List<PaginateChapter>) = !pagination.isAbortPagination()
    }

    private class ChapterListSyncConsumer(private val pagination: ReaderPagination) : Consumer<List<PaginateChapter>> {
        @Throws(Exception::class)
        override fun accept(it: List<PaginateChapter>) {
            pagination.syncPaginationToLayout(it)
        }
    }

    /**
     * Looks up the chapter by the info's unique key and returns its copy().
     */
    private class PaginateChapterFetcher(private val pagination: ReaderPagination, private val info: PaginationChapterInfo) : Function<RxPagination, PaginateChapter> {
        @Throws(Exception::class)
        override fun apply(it: RxPagination): PaginateChapter {
            return pagination.getPaginationChapter(info.uniqueKey).copy()
        }
    }

    private class NotAbortedChapterFilter(private val pagination: ReaderPagination) : Predicate<PaginateChapter> {
        @Throws(Exception::class)
        override fun test(it: PaginateChapter) = !pagination.isAbortPagination()
    }

    private class SingleChapterSyncConsumer(private val pagination: ReaderPagination) : Consumer<PaginateChapter> {
        @Throws(Exception::class)
        override fun accept(it: PaginateChapter) {
            pagination.syncPaginationToLayout(listOf(it))
        }
    }

}
