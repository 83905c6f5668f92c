/*
 * Turns bus events for scroll begin, scrolling, fling, stop, single tap and page keys into reader
 * actions. Scroll and fling handlers push ScrollArgs into scrollSubject, and create drains it with
 * concatMap, so each args finishes before the next starts. Action 0 records the viewport origin, 1
 * scrolls relative to that origin and draws the visible boxes on the main thread, and 2 starts a
 * FlingAction. A stop event stamps stopTimeStamp, and isAfterStop drops args stamped before it.
 * Bus registration happens in onSubscribe and is undone in dispose.
 */
package com.vallezo.galaxy.booxreader.read.action.page

import android.view.KeyEvent

import com.vallezo.android.sdk.base.extension.onErrorReturnItemWithLog
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.histogram.TimeHistogram
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.isEnabledContinuousPage
import com.vallezo.android.sdk.universal.editor.data.ScrollArgs
import com.vallezo.android.sdk.universal.editor.events.app.FlingEvent
import com.vallezo.android.sdk.universal.editor.events.app.ScrollBeginEvent
import com.vallezo.android.sdk.universal.editor.events.app.ScrollingEvent
import com.vallezo.android.sdk.universal.editor.events.app.StopScrollEvent
import com.vallezo.android.sdk.universal.editor.events.app.TurnPageKeyEvent
import com.vallezo.android.sdk.universal.editor.events.app.VirtualDocViewInfoEvent
import com.vallezo.android.sdk.universal.editor.extension.appEventBus
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.obtainBoxManager
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.renderManager
import com.vallezo.android.sdk.universal.editor.gesture.AfterStopScrollAction
import com.vallezo.android.sdk.universal.editor.gesture.FlingAction
import com.vallezo.android.sdk.universal.editor.request.ScrollToRequest
import com.vallezo.galaxy.booxreader.read.data.ActionBindingEntry
import com.vallezo.galaxy.booxreader.read.event.SingleTapActionBindingEntryEvent
import com.vallezo.galaxy.booxreader.read.viewmodel.ReaderBookViewModel

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReaderScrollGestureHandlerAction(editorBundle: EditorBundle,
                                       private val viewModel: ReaderBookViewModel,
                                       private val eventBus: EventBus? = editorBundle.appEventBus()
) :
    RxBaseAppAction<ReaderScrollGestureHandlerAction>(editorBundle), IReaderScroller {

    /**
     * Viewport origin captured at scroll begin; scrolling adds gesture offsets to it, and fling
     * args carry it along.
     */
    private var scrollBeginX = 0f
    private var scrollBeginY = 0f

    /**
     * Running fling, kept so a stop event can halt it; set on each fling and cleared on stop.
     */
    private var flingAction: FlingAction? = null

    /**
     * As a PublishSubject, it does not replay args pushed before create's stream subscribes.
     */
    private var scrollSubject = PublishSubject.create<ScrollArgs>()

    /**
     * Box id captured at scroll begin and passed into fling args; empty until the first scroll
     * begin.
     */
    private var currentBoxId = ""

    /**
     * Args whose timeStamp is below this value are filtered out by isAfterStop; starts at
     * construction time.
     */
    private var stopTimeStamp: Long = System.currentTimeMillis()

    companion object {

        const val DEBUG_ENABLED = false

        // Shared by every instance and created on first access.
        private val scrollToDisplayTimeHistogram = lazy {
            TimeHistogram("scrollToDisplay", DEBUG_ENABLED)
        }

        fun scrollToDisplayHistogram(): TimeHistogram {
            return scrollToDisplayTimeHistogram.value
        }
    }

    override fun create(): Observable<ReaderScrollGestureHandlerAction> {
        return scrollSubject
            .concatMap { args ->
                if (isAfterStop(args)) {
                    // 0 = scroll begin, 1 = scrolling, 2 = fling
                    return@concatMap when (args.action) {
                        0 -> captureScrollOrigin(args)
                        1 -> scrollAndDisplay(args)
                        // The FlingAction is stored before build, so onStopScrollEvent can stop it
                        // while the fling runs.
                        2 -> {
                            (FlingAction(editorBundle, args)
                                .also { flingAction = it })
                                .build()
                                .doOnNext{
                                    log(scrollToDisplayHistogram().getTimeHistogramIf())
                                }
                        }
                        else -> Observable.just(this)
                    }
                }
                // Reached only when isAfterStop fails, so stale args are skipped and the action is
                // emitted unchanged.
                Observable.just(this)
            }.map { this }
    }

    /**
     * Unregisters from the bus so stopped actions no longer receive events.
     */
    override fun dispose() {
        super.dispose()
        eventBus?.unregister(this)
    }

    /**
     * Example: stop at 1000 and args stamped 990 gives pass = false; if those args are a fling,
     * AfterStopScrollAction runs in place of the fling.
     */
    fun isAfterStop(args: ScrollArgs): Boolean {
        val pass = args.timeStamp >= stopTimeStamp
        log("stopTimeStamp = $stopTimeStamp, ${args.timeStamp}, pass = $pass, ${args.action}")
        if (!pass && args.action == 2) {
            AfterStopScrollAction(editorBundle = editorBundle).execute()
        }
        return pass
    }

    fun log(msg: String) {
    }

    /**
     * Reads box manager state on the core scheduler, the same scheduler scrollTo runs on.
     */
    fun captureScrollOrigin(args: ScrollArgs): Observable<ReaderScrollGestureHandlerAction> {
        return Observable.just(this)
            .observeOn(editorBundle.coreScheduler())
            .map {
                val workBundle = editorBundle.workBundle
                val boxManager = workBundle.obtainBoxManager()
                val viewport = boxManager.viewport
                scrollBeginX = viewport.left()
                scrollBeginY = viewport.top()
                currentBoxId = boxManager.currentBoxId
                log("beforeScroll, scrollBeginX = $scrollBeginX, scrollBeginY = $scrollBeginY")
                this
            }
    }

    /**
     * Called on the core scheduler by scrollAndDisplay; it stores the visible boxes in args for
     * the main-thread display step and posts view info marked as scrolling.
     */
    fun scrollTo(args: ScrollArgs): ScrollArgs {
        val scrollToRequest = ScrollToRequest(
            editorBundle.workBundle,
            args.newX, args.newY, args.source
        )
        scrollToRequest.execute()
        args.visibleBoxList = scrollToRequest.virtualDocViewInfo.visibleBoxInfoList
        editorBundle.postEvent(
            VirtualDocViewInfoEvent(
                scrollToRequest.virtualDocViewInfo,
                isScrolling = true
            )
        )
        return args
    }

    /**
     * Offsets are measured from the gesture start, not added step by step: with a begin of 100 and
     * an offset of 30, newX is 130 on every event. The benchmark starts before the scheduler hops,
     * so the histogram covers the scroll and the display.
     */
    fun scrollAndDisplay(args: ScrollArgs): Observable<ReaderScrollGestureHandlerAction> {
        args.newX = scrollBeginX + args.offsetX
        args.newY = scrollBeginY + args.offsetY
        val benchmark = Benchmark()
        return Observable.just(args)
            .observeOn(editorBundle.coreScheduler())
            .map { scrollTo(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                val renderManager = editorBundle.renderManager()
                renderManager.displayScrollingBoxList(editorBundle, args.visibleBoxList)
            }
            .doOnNext {
                scrollToDisplayHistogram().addTimeIf(benchmark.duration())
            }
            .onErrorReturnItemWithLog(args)
            .map { this }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onActionBindingEntryEvent(event: SingleTapActionBindingEntryEvent) {
        // The menu toggle always goes through; other entries go through only when continuous page
        // is off.
        if (event.menu == ActionBindingEntry.TOGGLE_MENU || !editorBundle.workBundle.isEnabledContinuousPage) {
            viewModel.onActionBindingEntryEvent(event.menu)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onFlingEventEvent(event: FlingEvent) {
        // The fling flag is set on the UI state before the args enter the stream.
        editorBundle.uiBundle.uiStateInfo.isFling = true
        val args = ScrollArgs.createFling(
            event.velocityX, event.velocityY,
            currentBoxId
        )
        args.scrollBeginX = scrollBeginX
        args.scrollBeginY = scrollBeginY
        args.upToDownTime = event.upToDownTime
        scrollSubject.onNext(args)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onScrollBeginEvent(event: ScrollBeginEvent) {
        scrollSubject.onNext(
            ScrollArgs.createScrollBegin(
                event.offsetX,
                event.offsetY
            )
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onScrollingEvent(event: ScrollingEvent) {
        val args = ScrollArgs.createScrolling(
            event.offsetX,
            event.offsetY
        )
        args.source = event.source
        scrollSubject.onNext(args)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onStopScrollEvent(event: StopScrollEvent) {
        // Args still queued with earlier stamps are dropped, and any running fling is halted.
        stopTimeStamp = System.currentTimeMillis()
        flingAction?.stopFling()
        flingAction = null
    }

    /**
     * Registering only after subscription means no event reaches scrollSubject before create's
     * chain listens to it.
     */
    override fun onSubscribe(disposable: Disposable) {
        super.onSubscribe(disposable)
        eventBus?.register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onTurnPageKeyEvent(event: TurnPageKeyEvent) {
        when (event.keyCode) {
            // Volume up goes to the previous page and volume down to the next; other keys are
            // ignored.
            KeyEvent.KEYCODE_VOLUME_UP -> viewModel.prevPage()
            KeyEvent.KEYCODE_VOLUME_DOWN -> viewModel.nextPage()
        }
    }

    fun simpleName(): String {
        return toSimpleNameString(this)
    }
}
