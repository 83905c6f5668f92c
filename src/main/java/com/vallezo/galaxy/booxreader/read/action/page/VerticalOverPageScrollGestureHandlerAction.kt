/*
 * Turns drag, fling, tap-binding and volume-key events into vertical page-turn animations for the
 * reader. Each bus handler reduces its event to a ScrollArgs whose horizontal motion is folded
 * into the vertical axis, then pushes it onto one subject. create() concatMaps that subject, so
 * begin, scrolling and fling steps for a gesture run strictly one after another. All steps share
 * the drawing handler's page holder: a begin resets it and loads the animation pages, scrolling
 * redraws only after that load succeeded, and a fling either animates or falls back to a direct
 * page turn.
 */
package com.vallezo.galaxy.booxreader.read.action.page

import android.util.Log
import android.view.KeyEvent
import com.vallezo.android.sdk.geometry.boxmanager.BoxManager
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.data.ScrollArgs
import com.vallezo.android.sdk.universal.editor.events.app.ChangeContentPageScaleEvent
import com.vallezo.android.sdk.universal.editor.events.app.ContentViewSizeChangedEvent
import com.vallezo.android.sdk.universal.editor.events.app.FlingEvent
import com.vallezo.android.sdk.universal.editor.events.app.ScrollBeginEvent
import com.vallezo.android.sdk.universal.editor.events.app.ScrollingEvent
import com.vallezo.android.sdk.universal.editor.events.app.StopScrollEvent
import com.vallezo.android.sdk.universal.editor.events.app.TurnPageKeyEvent
import com.vallezo.android.sdk.universal.editor.extension.appEventBus
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.touchStateInfo
import com.vallezo.android.sdk.universal.editor.gesture.AfterStopScrollAction
import com.vallezo.galaxy.booxreader.read.data.ActionBindingEntry
import com.vallezo.galaxy.booxreader.read.data.PageDirection
import com.vallezo.galaxy.booxreader.read.data.ReadMainMenuType
import com.vallezo.galaxy.booxreader.read.event.SingleTapActionBindingEntryEvent
import com.vallezo.galaxy.booxreader.read.handler.drawing.VerticalOverPageDrawingHandler
import com.vallezo.galaxy.booxreader.read.viewmodel.ReaderBookViewModel

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject

import kotlin.math.abs
import kotlin.math.max

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 纵向出页模式，由于模式特殊，添加了出页之后的滚动逻辑，其余处理和默认流程一致
 * */
class VerticalOverPageScrollGestureHandlerAction(
    editorBundle: EditorBundle,
    private val viewModel: ReaderBookViewModel,
    private val eventBus: EventBus? = editorBundle.appEventBus(),
) : RxBaseAppAction<VerticalOverPageScrollGestureHandlerAction>(editorBundle), IReaderScroller {

    companion object {

        const val DEBUG = false

        /**
         * The message lambda is evaluated only when DEBUG is true, so no string is built
         * otherwise.
         */
        fun log(msg: () -> String) {
            if (DEBUG) {
                Log.d("ScrollAction", msg())
            }
        }

        /**
         * Keeps the vertical offset when it is at least as large as the horizontal one. Otherwise
         * it returns the horizontal offset with a magnitude of at least 1 and the sign kept, so a
         * sideways drag still drives the vertical animation. For example, (30, -5) gives 30, (0.2,
         * 0.1) gives 1.0 and (-0.3, 0.1) gives -1.0.
         */
        fun dominantOffset(offsetX: Float, offsetY: Float): Float {
            return if (abs(offsetY) >= abs(offsetX)) {
                offsetY
            } else {
                Math.copySign(max(abs(offsetX), 1F), offsetX)
            }
        }
    }

    /**
     * This is the fling currently animating, held so stopFling can cancel it; it is null when none
     * runs.
     */
    private var currentFling: PageFlingAction? = null
    /**
     * This is the single entry point that serialises every begin, scrolling and fling step into
     * the create() stream.
     */
    private val scrollSubject = PublishSubject.create<ScrollArgs>()
    /**
     * Args stamped before this time are rejected by checkStopTimestamp. It starts at construction
     * time.
     */
    private var stopTimeStamp = System.currentTimeMillis()

    private val drawingHandler = VerticalOverPageDrawingHandler(editorBundle)
    /**
     * This holder is shared state with the drawing handler: direction, touch info, load result and
     * slice-layout flag.
     */
    private val pageHolder = drawingHandler.pageHolder

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onActionBindingEntryEvent(event: SingleTapActionBindingEntryEvent) {
        // Only these three bindings act here; other entries are ignored.
        when (event.menu) {
            ActionBindingEntry.TOGGLE_MENU -> {
                viewModel.toggleReadMainMenu(ReadMainMenuType.PROGRESS)
            }
            ActionBindingEntry.NEXT_PAGE -> {
                turnToNextPage()
            }
            ActionBindingEntry.PREV_PAGE -> {
                turnToPrevPage()
            }
            else -> {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onChangeContentPageScaleEvent(event: ChangeContentPageScaleEvent) {
        drawingHandler.initRender()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContentViewSizeChangedEvent(event: ContentViewSizeChangedEvent) {
        drawingHandler.updateViewInfo()
        drawingHandler.updateShadowBounds()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onFlingEventEvent(event: FlingEvent) {
        // This uses the same dominance rule as dominantOffset, but the floor is the platform
        // minimum fling velocity. For velocityX -200 and velocityY 50, the result is -max(200, min
        // velocity).
        val newVelocityY = if (abs(event.velocityY) >= abs(event.velocityX)) {
            event.velocityY
        } else {
            Math.copySign(
                max(abs(event.velocityX), BoxManager.getMinFlingVelocity()),
                event.velocityX
            )
        }
        val args = ScrollArgs.createFling(0F, newVelocityY, "")
        // The gesture is treated as purely vertical, so any horizontal component is dropped.
        args.offsetX = 0F
        args.offsetY = dominantOffset(event.offsetX, event.offsetY)
        args.upToDownTime = event.upToDownTime
        scrollSubject.onNext(args)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onScrollBeginEvent(event: ScrollBeginEvent) {
        scrollSubject.onNext(
            ScrollArgs.createScrollBegin(
                0F,
                dominantOffset(event.offsetX, event.offsetY)
            )
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onScrollingEvent(event: ScrollingEvent) {
        scrollSubject.onNext(ScrollArgs.createScrolling(
            0F,
            dominantOffset(event.offsetX, event.offsetY)
        ).also {
            // Only scrolling args carry the originating event source onward.
            it.source = event.source
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onStopScrollEvent(event: StopScrollEvent) {
        // Recording the stop time first means args stamped earlier that are still queued in the
        // subject are discarded once they reach create().
        stopTimeStamp = System.currentTimeMillis()
        stopFling()
    }

    override fun onSubscribe(disposable: Disposable) {
        super.onSubscribe(disposable)
        // Handlers are registered only once the stream is subscribed, so events are not pushed
        // into a subject nobody consumes.
        eventBus?.register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onTurnPageKeyEvent(event: TurnPageKeyEvent) {
        // Volume up goes back, volume down goes forward, and other keys do nothing.
        when (event.keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                turnToPrevPage()
            }
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                turnToNextPage()
            }
            else -> {

            }
        }
    }

    override fun deactivate() {
        // This only acts while a page direction is active. It cancels the fling, clears the holder
        // and redraws the resting state.
        if (pageHolder.isValidDirection()) {
            stopFling()
            pageHolder.reset()
            drawingHandler.invalidate()
        }
    }

    override fun dispose() {
        super.dispose()
        drawingHandler.onDestroy()
        eventBus?.unregister(this)
    }

    override fun create(): Observable<VerticalOverPageScrollGestureHandlerAction> {
        return scrollSubject
            .concatMap { c: ScrollArgs ->
                when {
                    // Rejected or unknown args still emit this, so concatMap moves on to the next
                    // queued step.
                    !checkStopTimestamp(c) -> {
                        Observable.just(this)
                    }
                    // scroll begin
                    c.action == 0
                    -> beginPageAnimation(c)
                    // scrolling
                    c.action == 1 -> updateScrollIfLoaded(c)
                    // fling
                    c.action == 2
                    -> flingPage(c)
                    else
                    -> Observable.just(this)
                }
            }
            .map { this }
    }

    fun checkStopTimestamp(args: ScrollArgs): Boolean {
        // Equal stamps pass, so args created in the same millisecond as the stop are kept.
        val pass = args.timeStamp >= stopTimeStamp
        log { "stopTimeStamp = ${stopTimeStamp}, ${args.timeStamp}, pass = $pass, ${args.action}" }
        // Only rejected flings trigger the after-stop action; rejected begin or scrolling args are
        // dropped silently.
        if (!pass) {
            // a fling that arrives after a stop only finishes the stopped scroll
            if (args.action == 2) {
                AfterStopScrollAction(editorBundle).execute()
            }
        }
        return pass
    }

    fun beginPageAnimation(c: ScrollArgs): Observable<VerticalOverPageScrollGestureHandlerAction> {
        // The running fling is cancelled before the holder is reset, so it no longer animates
        // shared state that is being cleared.
        stopFling()
        pageHolder.reset()
        pageHolder.verticalOverPageSliceLayout = true
        // The sign of the initial vertical offset selects the turn direction for the whole
        // gesture.
        pageHolder.setDirectionVertical(c.offsetY)

        drawingHandler.updateColorAndDrawableIfNeed()
        // Pages load first. The start point is then copied on the core scheduler, and only after
        // that is the first touch applied and drawn on the main thread.
        return LoadPageAnimationHolderAction(editorBundle, pageHolder)
            .build()
            .observeOn(editorBundle.coreScheduler())
            .doOnNext {
                syncTouchStartPoint()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                applyTouchInfo(c)
            }
            .map { this }
    }

    fun syncTouchStartPoint() {
        editorBundle.touchStateInfo().let {
            pageHolder.touchInfo.also { state ->
                state.startX = it.startPoint.x.toFloat()
                state.startY = it.startPoint.y.toFloat()
            }
        }
    }

    fun updateScrollIfLoaded(c: ScrollArgs): Observable<VerticalOverPageScrollGestureHandlerAction> {
        // The filter drops scrolling steps until the page load succeeds; dropped steps are not
        // replayed later.
        return Observable.just(c)
            .filter { pageHolder.loadPageSuccess }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { applyTouchInfo(c) }
            .map { this }
    }

    fun applyTouchInfo(args: ScrollArgs) {
        pageHolder.updateTouchInfo(args)
        drawingHandler.invalidate()
    }

    fun flingPage(args: ScrollArgs): Observable<VerticalOverPageScrollGestureHandlerAction> {
        // When the pages did not load, there is nothing to animate, so the page turns through the
        // view model in the holder's direction and the holder is reset.
        if (!pageHolder.loadPageSuccess) {
            turnPageByDirection()
            pageHolder.reset()
            return Observable.just(this)
        }
        // The fling is stored before it is built so a later stop or begin can cancel it
        // mid-animation.
        val fling = VerticalOverPageFlingAction(editorBundle, drawingHandler, args)
        currentFling = fling
        return fling.build().map { this }
    }

    fun turnToNextPage() {
        // This synthesises a tap gesture starting at the top centre. A begin with offset +1 is
        // followed by a fling at the minimum velocity, with newY one pixel above the start. Both
        // go through the subject, so the load finishes before the fling runs.
        editorBundle.touchStateInfo().let { info ->
            info.startPoint.x = drawingHandler.viewSize.width / 2
            info.startPoint.y = 0
            ScrollArgs.createFling(0F, BoxManager.getMinFlingVelocity(), "").also {
                it.newY = info.startPoint.y - 1F
                it.upToDownTime = System.currentTimeMillis()
                scrollSubject.onNext(ScrollArgs.createScrollBegin(0F, 1F))
                scrollSubject.onNext(it)
            }
        }
    }

    /**
     * This mirrors turnToNextPage: the gesture starts at the bottom centre, the begin offset is
     * -1, the velocity is negative and newY is 1.
     */
    fun turnToPrevPage() {
        editorBundle.touchStateInfo()
            .let {
                it.startPoint.x = drawingHandler.viewSize.width / 2
                it.startPoint.y = drawingHandler.viewSize.height
            }
        ScrollArgs.createFling(0F, -BoxManager.getMinFlingVelocity(), "").also {
            it.newY = 1F
            it.upToDownTime = System.currentTimeMillis()
            scrollSubject.onNext(ScrollArgs.createScrollBegin(0F, -1F))
            scrollSubject.onNext(it)
        }
    }

    fun stopFling() {
        currentFling?.stopFling()
        currentFling = null
    }

    fun turnPageByDirection() {
        // Any direction other than NEXT or PREV leaves the page unchanged.
        when (pageHolder.direction) {
            PageDirection.NEXT -> {
                viewModel.nextPage()
            }
            PageDirection.PREV -> {
                viewModel.prevPage()
            }
            else -> {
            }
        }
    }

}
