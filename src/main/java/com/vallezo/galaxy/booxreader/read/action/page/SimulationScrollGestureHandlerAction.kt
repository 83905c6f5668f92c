/*
 * Drives a simulated page-curl turn from scroll, fling, tap-binding and volume-key events.
 * EventBus handlers on the main thread wrap each event in a ScrollArgs and push it into
 * scrollSubject. create() runs these one at a time: action 0 goes to scroll begin, 1 to scrolling
 * and 2 to fling. All steps share pageAnimationHolder. Scroll begin resets it, sets the direction,
 * loads the pages, computes the curl corner and applies the touch point. Scrolling only moves the
 * touch point, and fling hands the holder to a SimulationFlingAction. A stop-scroll event records
 * a timestamp, and queued args older than it are dropped.
 */
package com.vallezo.galaxy.booxreader.read.action.page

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
import com.vallezo.galaxy.booxreader.read.handler.drawing.SimulationDrawingHandler
import com.vallezo.galaxy.booxreader.read.viewmodel.ReaderBookViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SimulationScrollGestureHandlerAction(editorBundle: EditorBundle,
                                           private val viewModel: ReaderBookViewModel,
                                           private val eventBus: EventBus? = editorBundle.appEventBus()) :
    RxBaseAppAction<SimulationScrollGestureHandlerAction>(editorBundle),
    IReaderScroller {

    companion object {
        /**
         * Multiplier applied to the auto-scroll velocity in computeFlingVelocity.
         */
        const val VELOCITY_SCALE = 1.1f
        const val DEBUG= false
    }

    private val scrollSubject = PublishSubject.create<ScrollArgs>()
    /**
     * Args stamped earlier than this are ignored by shouldHandleScroll; it is moved forward on
     * every StopScrollEvent.
     */
    private var stopTimeStamp = System.currentTimeMillis()
    private val drawingHandler = SimulationDrawingHandler(editorBundle)
    private val pageAnimationHolder = drawingHandler.pageHolder

    /**
     * The running fling, kept so stopFling can cancel it; null when no fling is active.
     */
    private var fling : PageFlingAction? = null

    /**
     * Events are only received once the action's stream is subscribed; dispose unregisters and
     * releases the drawing handler.
     */
    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        eventBus?.register(this)
    }

    override fun dispose() {
        super.dispose()
        drawingHandler.onDestroy()
        eventBus?.unregister(this)
    }

    override fun create(): Observable<SimulationScrollGestureHandlerAction> {
        // concatMap waits for each inner Observable to complete before starting the next. A fling
        // pushed right after a scroll begin therefore runs only after the page load for that begin
        // has finished.
        return scrollSubject.concatMap {
            if (!shouldHandleScroll(it)) {
                return@concatMap Observable.just(this)
            }
            // 0: scroll begin, 1: scrolling, 2: fling
            return@concatMap when (it.action) {
                0 -> handleScrollBegin(it)
                1 -> handleScrolling(it)
                2 -> handleFling(it)
                else -> Observable.just(this)
            }
        }.map { this }
    }

    /**
     * Cleans up only when a turn is in progress (the holder has a valid direction); otherwise
     * nothing is redrawn.
     */
    override fun deactivate() {
        if (pageAnimationHolder.isValidDirection()) {
            stopFling()
            pageAnimationHolder.reset()
            drawingHandler.invalidate()
        }
    }

    private fun turnPageByDirection() {
        when (pageAnimationHolder.direction) {
            PageDirection.PREV -> viewModel.prevPage()
            PageDirection.NEXT -> viewModel.nextPage()
            else -> {}
        }
    }

    private fun handleFling(args: ScrollArgs): Observable<SimulationScrollGestureHandlerAction> {
        // Without loaded pages there is nothing to animate, so the page is turned directly through
        // the view model and the holder is cleared.
        if (!pageAnimationHolder.loadPageSuccess) {
            turnPageByDirection()
            pageAnimationHolder.reset()
            return Observable.just(this)
        }
        val fling = SimulationFlingAction(editorBundle, drawingHandler, args)
        this.fling = fling
        return fling.build().map { this }
    }

    private fun log(msg: String) {
    }

    private fun shouldHandleScroll(args: ScrollArgs) : Boolean {
        // Example: stopTimeStamp 1000 and args.timeStamp 990 gives pass = false. A dropped fling
        // (action 2) still runs AfterStopScrollAction, so the end of the gesture is handled.
        val pass = args.timeStamp >= stopTimeStamp
        log("stopTimeStamp = ${stopTimeStamp}, ${args.timeStamp}, pass = ${pass}, ${args.action}")
        if (!pass && args.action == 2) {
            AfterStopScrollAction(editorBundle).execute()
        }
        return pass
    }

    private fun getEditorTop() : Float {
        return drawingHandler.editorViewTop.toFloat()
    }

    private fun handleScrollBegin(c: ScrollArgs): Observable<SimulationScrollGestureHandlerAction> {
        // The fling is stopped before the reset so a running animation does not keep drawing into
        // the cleared holder.
        stopFling()
        pageAnimationHolder.reset()
        pageAnimationHolder.setDirection(c.offsetX)
        drawingHandler.updateColorAndDrawableIfNeed()
        // Corner points need the loaded pages, so they are computed after loading on the core
        // scheduler. The touch position is applied on the main thread, where invalidate is called.
        return LoadPageAnimationHolderAction(editorBundle, pageAnimationHolder)
            .build()
            .observeOn(editorBundle.coreScheduler())
            .doOnNext { updateCornerPoints() }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { updateTouchPosition(c) }
            .map { this }
    }

    private fun handleScrolling(c: ScrollArgs): Observable<SimulationScrollGestureHandlerAction> {
        return Observable.just(c)
            .filter {pageAnimationHolder.loadPageSuccess}
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { updateTouchPosition(c) }
            .map { this }
    }

    private fun updateCornerPoints() {
        val touchInfo = editorBundle.touchStateInfo()
        pageAnimationHolder.touchInfo.let { info ->
            info.startX = touchInfo.startPoint.x.toFloat()
            // Start Y is shifted by the editor top into drawing coordinates; the synthetic flings
            // subtract this top beforehand so it cancels out.
            info.startY = touchInfo.startPoint.y + getEditorTop()
            val viewWidth = drawingHandler.viewSize.width
            val startX = info.startX
            if (pageAnimationHolder.direction == PageDirection.PREV) {
                val viewHeight = drawingHandler.viewSize.height
                // For PREV the corner sits on the bottom edge. A start in the left half is
                // mirrored: with width 1000 and startX 300, the corner x is 700.
                if (startX > viewWidth / 2) {
                    drawingHandler.calcCornerXY(startX, viewHeight.toFloat())
                } else {
                    drawingHandler.calcCornerXY(viewWidth - startX, viewHeight.toFloat())
                }
            } else {
                // For NEXT, a start in the left half is mirrored and keeps its own Y; a start in
                // the right half uses calcCornerXY's default arguments.
                if (viewWidth / 2 > startX) {
                    drawingHandler.calcCornerXY(viewWidth - startX, info.startY)
                } else {
                    drawingHandler.calcCornerXY()
                }
            }
        }
    }

    private fun updateTouchPosition(c: ScrollArgs) {
        pageAnimationHolder.updateTouchInfo(c)
        val viewHeight = drawingHandler.viewSize.height
        val info = pageAnimationHolder.touchInfo
        // newY is overridden after the touch info is updated. PREV is always pinned to the bottom
        // edge, and NEXT is pinned there when the start lies in the middle third. With height
        // 1200, a NEXT startY of 700 gives newY 1200.
        if (pageAnimationHolder.direction == PageDirection.PREV
            || info.startY > viewHeight / 3 && info.startY < viewHeight * 2 / 3) {
            // Pin the touch Y to the bottom edge of the view.
            info.newY = viewHeight.toFloat()
        }
        // This check runs after the one above and overrides it. With height 1200, a NEXT startY of
        // 500 first gets 1200 and then ends at 1f.
        if (pageAnimationHolder.direction == PageDirection.NEXT && info.startY > viewHeight / 3 && info.startY < viewHeight / 2) {
            // Pin the touch Y to the top edge of the view.
            info.newY = 1f
        }
        drawingHandler.invalidate()
    }

    //--------------------------------------
    // EventBus Event Part.
    //--------------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onChangeContentPageScaleEvent(event: ChangeContentPageScaleEvent) {
        drawingHandler.initRender()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContentViewSizeChangedEvent(event: ContentViewSizeChangedEvent) {
        drawingHandler.updateViewInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onStopScrollEvent(event: StopScrollEvent) {
        // Any args already queued with an earlier timestamp are now rejected by
        // shouldHandleScroll.
        stopTimeStamp = System.currentTimeMillis()
        stopFling()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onActionBindingEntryEvent(event: SingleTapActionBindingEntryEvent) {
        when (event.menu) {
            ActionBindingEntry.TOGGLE_MENU -> viewModel.toggleReadMainMenu(ReadMainMenuType.PROGRESS)
            ActionBindingEntry.PREV_PAGE -> flingToPrevPage()
            ActionBindingEntry.NEXT_PAGE-> flingToNextPage()
            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onScrollBeginEvent(event: ScrollBeginEvent) {
        scrollSubject.onNext(ScrollArgs.createScrollBegin(event.offsetX, event.offsetY))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onFlingEventEvent(event: FlingEvent) {
        val args =  ScrollArgs.createFling(event.velocityX, event.velocityY, "")
        args.offsetX = event.offsetX.toFloat()
        args.offsetY = event.offsetY.toFloat()
        val touchInfo = pageAnimationHolder.touchInfo
        // The current finger position is the start minus the offset. Example: startX 800 and
        // offsetX 300 give newX 500.
        args.newX = touchInfo.startX - event.offsetX
        args.newY = touchInfo.startY - event.offsetY
        args.upToDownTime = event.upToDownTime
        scrollSubject.onNext(args)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onScrollingEvent(event: ScrollingEvent) {
        val args = ScrollArgs.createScrolling(event.offsetX, event.offsetY)
        args.source = event.source
        scrollSubject.onNext(args)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onTurnPageKeyEvent(event: TurnPageKeyEvent) {
        when (event.keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> flingToPrevPage()
            KeyEvent.KEYCODE_VOLUME_DOWN -> flingToNextPage()
        }
    }

    /**
     * Builds a synthetic gesture from the left edge at mid-height. Example: height 1200 and editor
     * top 100 give y = 499, which updateCornerPoints turns back into 599. The begin is pushed
     * before the fling, so concatMap loads the page before the fling starts.
     */
    private fun flingToPrevPage() {
        val state = editorBundle.touchStateInfo()
        state.startPoint.x = 0
        state.startPoint.y = drawingHandler.viewSize.height / 2 - getEditorTop().toInt() - 1
        // Uses the minimum fling velocity, negated for the backward direction.
        val args = ScrollArgs.createFling(-BoxManager.getMinFlingVelocity(), 0f, "")
        args.newX = 1f
        args.upToDownTime = System.currentTimeMillis()
        scrollSubject.onNext(ScrollArgs.createScrollBegin(-1f, 0f))
        scrollSubject.onNext(args)
    }

    /**
     * Mirrors flingToPrevPage from the right edge. The velocity comes from computeFlingVelocity,
     * and newX sits one pixel inside the right edge.
     */
    private fun flingToNextPage() {
        val state = editorBundle.touchStateInfo()
        state.startPoint.x = drawingHandler.viewSize.width
        state.startPoint.y = drawingHandler.viewSize.height / 2 - getEditorTop().toInt() - 1
        val args = ScrollArgs.createFling(computeFlingVelocity(), 0f, "")
        args.newX = state.startPoint.x - 1f
        args.upToDownTime = System.currentTimeMillis()
        scrollSubject.onNext(ScrollArgs.createScrollBegin(1f, 0f))
        scrollSubject.onNext(args)
    }

    /**
     * Public so other code can halt the animation; clearing the reference makes repeated calls do
     * nothing.
     */
    fun stopFling() {
        fling?.stopFling()
        fling = null
    }

    private fun computeFlingVelocity(): Float {
        // Passes twice the view width as the distance. With width 1000 it requests the velocity
        // for 2000 and then scales it by 1.1.
        return BoxManager.getAutoScrollToNewBoxVelocityValue(
            drawingHandler.viewSize.width.toFloat() * 2
        ) * VELOCITY_SCALE
    }
}
