/*
 * Turns scroll and fling events from the event bus into viewport moves for the editor. Each event
 * handler builds a ScrollArgs and pushes it into argsSubject, and the stream from create handles
 * them one at a time. A scroll begin records the viewport origin and current box, offsets are then
 * applied relative to that origin, and a fling hands off to a FlingAction. A stop event stamps a
 * time, and any args stamped earlier are skipped. Bus registration follows the subscription
 * lifetime: it starts in onSubscribe and ends in dispose.
 */
package com.vallezo.android.sdk.universal.editor.gesture

import com.vallezo.android.sdk.base.extension.onErrorReturnItemWithLog
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.histogram.TimeHistogram
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.data.ScrollArgs
import com.vallezo.android.sdk.universal.editor.events.app.FlingEvent
import com.vallezo.android.sdk.universal.editor.events.app.ScrollBeginEvent
import com.vallezo.android.sdk.universal.editor.events.app.ScrollingEvent
import com.vallezo.android.sdk.universal.editor.events.app.StopScrollEvent
import com.vallezo.android.sdk.universal.editor.events.app.VirtualDocViewInfoEvent
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.obtainBoxManager
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.register
import com.vallezo.android.sdk.universal.editor.extension.renderManager
import com.vallezo.android.sdk.universal.editor.extension.unregister
import com.vallezo.android.sdk.universal.editor.request.ScrollToRequest

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * scroll notes by gesture
 */

open class ScrollGestureHandlerAction(editorBundle: EditorBundle) : RxBaseAppAction<ScrollGestureHandlerAction>(editorBundle) {

    companion object {
        const val DEBUG_ENABLED = false

        /**
         * Lives in the companion and is built on first use, so every instance records into the
         * same histogram.
         */
        val scrollToDisplayTimeHistogram by lazy {
            TimeHistogram("scrollToDisplay", false)
        }
    }

    var scrollBeginX = 0.0f
    var scrollBeginY = 0.0f
    var flingAction: FlingAction? = null
    var argsSubject: PublishSubject<ScrollArgs> = PublishSubject.create()
    /**
     * Captured at scroll begin on the core scheduler and later copied into fling args.
     */
    var currentBoxId: String = ""
    /**
     * Starts at construction time, so args stamped before this object existed are skipped as if a
     * stop had happened.
     */
    var stopTimeStamp = System.currentTimeMillis();

    override fun create(): Observable<ScrollGestureHandlerAction> {
        // concatMap applies the mapper to an args only after the previous inner Observable
        // completes. That keeps the steps in order, so scrollByOffset reads the scrollBeginX/Y
        // that the preceding beginScroll stored.
        return argsSubject.concatMap { args: ScrollArgs ->
            if (!isAfterStopScroll(args)) {
                // Skipped args still emit this, so the stream keeps flowing without moving the
                // viewport.
                return@concatMap Observable.just(this)
            }
            when (args.action) {
                // scroll begin
                0 -> beginScroll(args)
                // scroll by offset
                1 -> scrollByOffset(args)

                // fling
                2 -> {
                    // Kept in a field so onStopScrollEvent can stop this fling while it runs.
                    flingAction = FlingAction(editorBundle, args)
                    flingAction!!.build().doOnNext({
                        log(scrollToDisplayTimeHistogram.getTimeHistogramIf())
                    })
                }
                else -> Observable.just(this)
            }
        }.map {
            // Whatever a branch emits, including the fling stream's items, comes out as this.
            this
        }
    }

    override fun dispose() {
        super.dispose()
        // Pairs with the register call in onSubscribe, so the handlers below stop receiving bus
        // events.
        editorBundle.unregister(this)
    }

    fun isAfterStopScroll(args: ScrollArgs): Boolean {
        // Example: a stop stamped at 1000 rejects args stamped 990 and passes args stamped 1000 or
        // later.
        val pass = args.timeStamp >= stopTimeStamp;
        log("stopTimeStamp = $stopTimeStamp, ${args.timeStamp}, pass = $pass, ${args.action}")
        if (!pass && args.action == 2) {
            AfterStopScrollAction(editorBundle).execute()
        }
        return pass
    }

    fun log(msg: String) {
    }

    fun beginScroll(args: ScrollArgs): Observable<ScrollGestureHandlerAction> {
        // Reads the viewport on the core scheduler, the same one scrollTo runs on.
        return Observable.just(this).observeOn(editorBundle.coreScheduler()).map({
            val boxManager = editorBundle.workBundle.obtainBoxManager()
            val viewport = boxManager.viewport
            scrollBeginX = viewport.left()
            scrollBeginY = viewport.top()
            currentBoxId = boxManager.currentBoxId
            log("beforeScroll, scrollBeginX = ${scrollBeginX}, scrollBeginY = ${scrollBeginY}")
            this
        })
    }

    /**
     * Mutates and returns the same args, filling visibleBoxList so the later main-thread step can
     * draw those boxes.
     */
    fun scrollTo(args: ScrollArgs): ScrollArgs {
        val request = ScrollToRequest(editorBundle.workBundle, args.newX, args.newY, args.source)
        request.execute()
        args.visibleBoxList = request.virtualDocViewInfo.visibleBoxInfoList
        editorBundle.postEvent(VirtualDocViewInfoEvent(request.virtualDocViewInfo, isScrolling = true))
        return args
    }

    fun scrollByOffset(args: ScrollArgs): Observable<ScrollGestureHandlerAction> {
        // Offsets are measured from the scroll start, not added step by step: a beginX of 100 and
        // an offsetX of 30 give a newX of 130.
        args.newX = scrollBeginX + args.offsetX
        args.newY = scrollBeginY + args.offsetY
        // The duration covers the hop to the core thread, the scroll and the main-thread display,
        // and it is recorded once drawing is done.
        val benchmark = Benchmark()
        return Observable.just(args).observeOn(editorBundle.coreScheduler()).map({
            scrollTo(it)
        }).observeOn(AndroidSchedulers.mainThread()).doOnNext({
            editorBundle.renderManager().displayScrollingBoxList(editorBundle, args.visibleBoxList)
        }).doOnNext({
            scrollToDisplayTimeHistogram.addTimeIf(benchmark.duration())
        }).onErrorReturnItemWithLog(args).map { this }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFlingEventEvent(event: FlingEvent) {
        editorBundle.uiBundle.uiStateInfo.isFling = true;
        val args = ScrollArgs.createFling(event.velocityX, event.velocityY, currentBoxId)
        // Carries the position recorded at scroll begin into the fling args.
        args.scrollBeginX = scrollBeginX
        args.scrollBeginY = scrollBeginY
        args.upToDownTime = event.upToDownTime
        argsSubject.onNext(args)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScrollBeginEvent(event: ScrollBeginEvent) {
        argsSubject.onNext(ScrollArgs.createScrollBegin(event.offsetX, event.offsetY))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScrollingEvent(event: ScrollingEvent) {
        val args = ScrollArgs.createScrolling(event.offsetX, event.offsetY)
        args.source = event.source
        argsSubject.onNext(args)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStopScrollEvent(event: StopScrollEvent) {
        // Args stamped before this moment are ignored by isAfterStopScroll, and a running fling is
        // stopped and dropped.
        stopTimeStamp = System.currentTimeMillis();

        flingAction?.stopFling()
        flingAction = null
    }

    val simpleNameString: String
        get() = toSimpleNameString()

    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        // Registers on the bus only once the stream is subscribed, so events arrive only when
        // argsSubject has a consumer.
        editorBundle.register(this)
    }
}
