/*
 * Turns scroll, fling, volume-key and tap events into an animated page turn. Each event handler
 * builds a ScrollArgs and pushes it into scrollSubject. create() then handles the args one at a
 * time by their action code: 0 loads the page animation, 1 moves the touch point, and 2 starts a
 * fling. The shared pageHolder, which is owned by drawingHandler, carries the direction, the touch
 * state and the load result between these steps. A StopScrollEvent records a timestamp, and every
 * args stamped earlier is then ignored.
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
import com.vallezo.galaxy.booxreader.read.data.PageAnimationHolder
import com.vallezo.galaxy.booxreader.read.data.PageDirection
import com.vallezo.galaxy.booxreader.read.data.ReadMainMenuType
import com.vallezo.galaxy.booxreader.read.event.SingleTapActionBindingEntryEvent
import com.vallezo.galaxy.booxreader.read.handler.drawing.OverPageDrawingHandler
import com.vallezo.galaxy.booxreader.read.viewmodel.ReaderBookViewModel

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Event handlers receive events only between onSubscribe, which registers on eventBus, and
 * dispose, which unregisters; a null eventBus means no events arrive at all.
 */
class OverPageScrollGestureHandlerAction(editorBundle: EditorBundle,
                                         val viewModel: ReaderBookViewModel,
                                         val eventBus: EventBus? = editorBundle.appEventBus())
    : RxBaseAppAction<OverPageScrollGestureHandlerAction>(editorBundle), IReaderScroller {
    companion object {

        const val DEBUG = false

        fun log(msg: () -> String) {
        }
    }

    /**
     * Every input path feeds this subject, so taps, keys and gestures share one ordered queue.
     */
    private var scrollSubject: PublishSubject<ScrollArgs> = PublishSubject.create()

    private val drawingHandler: OverPageDrawingHandler = OverPageDrawingHandler(editorBundle)
    private val pageHolder: PageAnimationHolder = drawingHandler.pageHolder

    /**
     * Kept so that a new scroll begin, a stop event or deactivate can cancel a fling that is still
     * running.
     */
    private var flingAction: PageFlingAction? = null

    override fun create(): Observable<OverPageScrollGestureHandlerAction> {

        // concatMap waits for each inner observable to finish before taking the next args, so a
        // fling pushed right after its begin is handled only after the page animation has loaded.
        return scrollSubject.concatMap { c ->
            val action = c.action
            if (!passesStopTimestamp(c)) {
                return@concatMap Observable.just(this)
            }

            // 0: scroll begin, 1: scrolling, 2: finger up fling
            when (action) {
                0 -> loadPageAnimation(c)
                1 -> scrollWithinPage(c)
                2 -> startFling(c)
                else -> Observable.just(this)
            }
        }.map { this }
    }

    override fun deactivate() {
        // Does nothing when no turn direction is set, so an idle reader is not redrawn.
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

    private fun syncTouchStartPoint() {
        val touchInfo = editorBundle.touchStateInfo()
        pageHolder.touchInfo.startX = touchInfo.startPoint.x.toFloat()
        pageHolder.touchInfo.startY = touchInfo.startPoint.y.toFloat()
    }

    private fun startFling(args: ScrollArgs): Observable<OverPageScrollGestureHandlerAction> {
        // Without a loaded animation, the page is turned at once through the view model and no
        // fling is animated.
        if (!pageHolder.loadPageSuccess) {
            turnPage()
            pageHolder.reset()
            return Observable.just(this)
        }
        flingAction = OverPageFlingAction(editorBundle, drawingHandler, args)
        return flingAction?.build()?.map { this } ?: Observable.just(this)
    }

    private fun turnPage() {
        when (pageHolder.direction) {
            PageDirection.PREV -> viewModel.prevPage()
            PageDirection.NEXT -> viewModel.nextPage()
            else -> {}
        }
    }

    fun stopFling() {
        flingAction?.stopFling()
        flingAction = null
    }

    /**
     * The comparison uses >=, so with stopTimeStamp 1000, args stamped 999 are dropped and args
     * stamped 1000 pass.
     */
    private fun passesStopTimestamp(args: ScrollArgs): Boolean {
        val passesStopTimestamp = args.timeStamp >= stopTimeStamp
        log {
            "stopTimeStamp = $stopTimeStamp, ${args.timeStamp}, pass = $passesStopTimestamp, ${args.action}"
        }
        // A dropped fling still runs AfterStopScrollAction; dropped begin and scrolling args run
        // nothing.
        if (!passesStopTimestamp && args.action == 2) {
            AfterStopScrollAction(editorBundle).execute()
        }

        return passesStopTimestamp
    }

    private fun loadPageAnimation(c: ScrollArgs): Observable<OverPageScrollGestureHandlerAction> {
        // Cancels any earlier fling and clears the holder before the new direction is taken from
        // offsetX.
        stopFling()
        pageHolder.reset()
        pageHolder.setDirection(c.offsetX)
        drawingHandler.updateColorAndDrawableIfNeed()
        return LoadPageAnimationHolderAction(editorBundle, pageHolder)
                .build()
                .observeOn(editorBundle.coreScheduler())
                .doOnNext { syncTouchStartPoint() }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { updateTouch(c) }
                .map { this }
    }

    private fun scrollWithinPage(c: ScrollArgs) : Observable<OverPageScrollGestureHandlerAction> {
        return Observable.just(c)
                .filter { pageHolder.loadPageSuccess }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { updateTouch(c) }
                .map { this }
    }

    private fun updateTouch(args: ScrollArgs) {
        pageHolder.updateTouchInfo(args)
        drawingHandler.invalidate()
    }

    override fun onSubscribe(disposable: Disposable) {
        super.onSubscribe(disposable)
        eventBus?.register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onFlingEventEvent(event: FlingEvent) {
        // Carries the gesture's offsets and upToDownTime over to the fling args.
        scrollSubject.onNext(ScrollArgs.createFling(event.velocityX, event.velocityY, "").apply {
            offsetX = event.offsetX
            offsetY = event.offsetY
            upToDownTime = event.upToDownTime
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onScrollBeginEvent(event: ScrollBeginEvent) {
        scrollSubject.onNext(ScrollArgs.createScrollBegin(event.offsetX, event.offsetY))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onScrollingEvent(event: ScrollingEvent) {
        scrollSubject.onNext(ScrollArgs.createScrolling(event.offsetX, event.offsetY).apply {
            source = event.source
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onTurnPageKeyEvent(event: TurnPageKeyEvent) {
        // Volume up turns back and volume down turns forward; any other key code is ignored.
        when (event.keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> scrollToPrevPage()
            KeyEvent.KEYCODE_VOLUME_DOWN -> scrollToNextPage()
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

    /**
     * Fakes a right-edge swipe. For a 1080x1440 view the start point becomes (1080, 720), newX is
     * 1079, the begin offsetX is +1 and the fling velocity is +minFlingVelocity.
     */
    private fun scrollToNextPage() {
        val touchInfo = editorBundle.touchStateInfo()
        touchInfo.startPoint.x = drawingHandler.viewSize.width
        touchInfo.startPoint.y = drawingHandler.viewSize.height / 2

        val touchV = BoxManager.minFlingVelocity
        val velocityX = touchV
        val velocityY = 0.0f
        val flingArgs = ScrollArgs.createFling(velocityX, velocityY, "")
        flingArgs.newX = touchInfo.startPoint.x - 1.0f
        flingArgs.upToDownTime = System.currentTimeMillis()

        // The begin must be pushed before the fling so that concatMap loads the animation first.
        scrollSubject.onNext(ScrollArgs.createScrollBegin(1.0f, 0.0f))
        scrollSubject.onNext(flingArgs)
    }

    /**
     * Mirrors scrollToNextPage from the left edge. For a 1440-high view the start point is (0,
     * 720), newX is 1, the begin offsetX is -1 and the velocity is negative.
     */
    private fun scrollToPrevPage() {
        val touchInfo = editorBundle.touchStateInfo()
        touchInfo.startPoint.x = 0
        touchInfo.startPoint.y = drawingHandler.viewSize.height / 2
        val flingArgs = ScrollArgs.createFling(-BoxManager.minFlingVelocity, 0.0f, "")
        flingArgs.newX = 1.0f
        flingArgs.upToDownTime = System.currentTimeMillis()

        scrollSubject.onNext(ScrollArgs.createScrollBegin(-1.0f, 0.0f))
        scrollSubject.onNext(flingArgs)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onActionBindingEntryEvent(event: SingleTapActionBindingEntryEvent) {
        when (event.menu) {
            ActionBindingEntry.TOGGLE_MENU -> viewModel.toggleReadMainMenu(
                ReadMainMenuType.PROGRESS
            )
            ActionBindingEntry.PREV_PAGE -> scrollToPrevPage()
            ActionBindingEntry.NEXT_PAGE -> scrollToNextPage()
            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onStopScrollEvent(event: StopScrollEvent) {
        // Args already queued or in flight with earlier timestamps are discarded after this point.
        stopTimeStamp = System.currentTimeMillis()
        stopFling()
    }

    /**
     * Because this is set at construction, args stamped before the action existed never pass.
     */
    private var stopTimeStamp: Long = System.currentTimeMillis()
}
