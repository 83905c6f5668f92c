/*
 * Runs a page fling as one reactive chain: scroller arguments are prepared on the core scheduler,
 * then pre-rendering and the page-finish animation are started, then an RxScroller is run on the
 * UI scheduler and each frame goes to the subclass's drawPageAnimation. Subclasses supply the
 * scroller arguments and the drawing. The steps share state: flingDirection must be set before
 * playFinishAnimation reads it, docViewInfoPending is set by the finish animation and read once
 * the fling ends, and abortFling from stopFling decides whether a scroller is started.
 */
package com.vallezo.galaxy.booxreader.read.action.page

import android.graphics.RectF

import com.vallezo.android.sdk.base.extension.onErrorReturnItemWithLog
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.rx.RxScroller
import com.vallezo.android.sdk.base.rx.RxScrollerArgs
import com.vallezo.android.sdk.base.rx.RxScrollerInfo
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.geometry.boxmanager.BoxManager
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.doc.CheckPagesCropRectAction
import com.vallezo.android.sdk.universal.editor.data.ScrollArgs
import com.vallezo.android.sdk.universal.editor.events.app.VirtualDocViewInfoEvent
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.renderManager
import com.vallezo.android.sdk.universal.editor.extension.setEnabledAbortFlingAnimation
import com.vallezo.android.sdk.universal.editor.extension.collectVirtualDocViewInfo
import com.vallezo.android.sdk.universal.editor.extension.obtainBoxManager
import com.vallezo.galaxy.booxreader.read.data.PageDirection
import com.vallezo.galaxy.booxreader.read.event.PageFlingFinishedEvent
import com.vallezo.galaxy.booxreader.read.handler.drawing.PageDrawingHandler

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate

import kotlin.math.abs
import kotlin.math.max

abstract class PageFlingAction constructor(
    editorBundle: EditorBundle,
    val pageHandler: PageDrawingHandler,
    val flingStartArgs: ScrollArgs)
    : RxBaseAppAction<PageFlingAction>(editorBundle) {

    /**
     * Written by updateFlingDirection and read by playFinishAnimation, so those two doOnNext steps
     * in create() must keep their order.
     */
    var flingDirection: PageDirection = PageDirection.NONE
    /**
     * When true, pre-rendering, the finish animation and the page indicator update are all
     * skipped.
     */
    var restoreScrollBegin: Boolean = false
    private var scroller: RxScroller? = null
    /**
     * Set by stopFling; it only takes effect if it is set before createFlingScrollObservable runs.
     */
    private var abortFling = false
    /**
     * Set only when the finish animation emits; if that has not happened by the end of the fling,
     * the view info is not collected again.
     */
    private var docViewInfoPending = false

    companion object {
        const val RESTORE_SCROLL_VIEW_RATIO = 1.0f / 3.0f

        /**
         * Lets through only frames that report the fling as finished, so the view-info step at the
         * end of create() runs for those frames.
         */
        private object FlingFinishedPredicate : Predicate<ScrollArgs> {
            override fun test(args: ScrollArgs): Boolean {
                return args.isFlingFinished
            }
        }

        class ScrollingMapper(private val companion: ScrollArgs.Companion)
            : Function<RxScrollerInfo, ScrollArgs> {
            @Throws(Exception::class)
            override fun apply(t: RxScrollerInfo): ScrollArgs {
                return companion.createScrolling(t)
            }
        }

        /**
         * Writes the fling's start velocities onto every frame that the scroller produces.
         */
        class VelocityCopier(private val rxScrollerArgs: RxScrollerArgs) : Consumer<ScrollArgs> {
            @Throws(Exception::class)
            override fun accept(args: ScrollArgs) {
                args.velocityX = rxScrollerArgs.velocityX
                args.velocityY = rxScrollerArgs.velocityY
            }
        }

        /**
         * Called from doFinally, so it runs on completion, error or disposal, including when a
         * failed page load emits nothing.
         */
        private fun finishFling(action: PageFlingAction) {
            action.editorBundle.uiBundle.uiStateInfo.isFling = false
            action.editorBundle.postEvent(PageFlingFinishedEvent())
            action.log("abortFling = ${action.abortFling}")
        }
    }

    /**
     * Takes the larger of the speed and the box manager's auto-scroll velocity for the rect width,
     * and drops the sign. For example, with a threshold of 800, -500 gives 800 and -1200 gives
     * 1200.
     */
    fun calculateVelocityX(velocityX: Float, limitRect: RectF): Float {
        return max(abs(velocityX),
                BoxManager.getAutoScrollToNewBoxVelocityValue(limitRect.right - limitRect.left))
    }

    abstract fun drawPageAnimation(args: ScrollArgs): ScrollArgs

    abstract fun createRxScrollerArgs(args: ScrollArgs): RxScrollerArgs

    /**
     * A (0, 0) offset returns an empty list without looking at the viewport.
     */
    fun collectPreRenderBoxes(boxManager: BoxManager): List<BoxInfo> {
        val (preRenderOffsetX, preRenderOffsetY) = getPreRenderViewportOffset()
        if (preRenderOffsetX == 0.0f && preRenderOffsetY == 0.0f) {
            return emptyList()
        }
        // The offset is applied to the value returned by copy(), not to the viewport box itself.
        val preRenderViewportRect = boxManager.viewport.box.copy()
        preRenderViewportRect.offset(preRenderOffsetX, preRenderOffsetY)
        return boxManager.collectIntersectsVisibleBoxList(preRenderViewportRect)
    }

    override fun create(): Observable<PageFlingAction> {
        // Set before the load check, so a page that failed to load still has the flag cleared by
        // finishFling.
        editorBundle.uiBundle.uiStateInfo.isFling = true
        val observable = Observable.just(flingStartArgs)
            .filter { pageHandler.pageHolder.loadPageSuccess }
            .observeOn(editorBundle.coreScheduler())
            .map { createRxScrollerArgs(it) }
            .doOnNext { preRenderVisibleBoxes() }
            .doOnNext { updateFlingDirection(it) }
            .doOnNext { playFinishAnimation() }
            .observeOn(mainUIScheduler)
            .doOnNext { updatePageIndicator() }
            .flatMap { createFlingScrollObservable(it) }
            .map { drawPageAnimation(it) }
            .filter(FlingFinishedPredicate)
            .flatMap { updateVirtualDocViewInfo() }
            .doFinally { finishFling(this) }
        return observable.onErrorReturnItemWithLog(this)
    }

    /**
     * When the fling is aborted, no scroller is started. A single finished frame at the start
     * position is emitted, so drawing and the end steps still run once.
     */
    fun createFlingScrollObservable(rxScrollerArgs: RxScrollerArgs): Observable<ScrollArgs> {
        if (abortFling) {
            log("abortFling, do not create scroller")
            val scrollArgs = ScrollArgs()
            with(scrollArgs) {
                action = 1
                newX = rxScrollerArgs.startX
                newY = rxScrollerArgs.startY
                isFlingFinished = true
            }
            return Observable.just(scrollArgs)
        }
        editorBundle.setEnabledAbortFlingAnimation(rxScrollerArgs.isEnabledAbortFlingAnimation)
        val newScroller = RxScroller()
        // Kept so that stopFling can stop this scroller.
        scroller = newScroller
        return newScroller.fling(rxScrollerArgs)
            .map(ScrollingMapper(ScrollArgs.Companion))
            .doOnNext(VelocityCopier(rxScrollerArgs))
    }

    /**
     * Collects the view info on the core scheduler, then clears the fling flag and posts the event
     * on the UI scheduler. Without a pending update it only moves to the UI scheduler.
     */
    fun updateVirtualDocViewInfo(): Observable<PageFlingAction> {
        if (docViewInfoPending) {
            return Observable.just(this)
                .observeOn(editorBundle.coreScheduler())
                .map { editorBundle.workBundle.collectVirtualDocViewInfo() }
                .observeOn(mainUIScheduler)
                .doOnNext { editorBundle.uiBundle.uiStateInfo.isFling = false }
                .doOnNext { editorBundle.postEvent(VirtualDocViewInfoEvent(it)) }
                .map { this }
        }
        return Observable.just(this)
            .observeOn(mainUIScheduler)
    }

    /**
     * Subscribed on its own, so the fling does not wait for the crop-rect check or for
     * pre-rendering.
     */
    fun preRenderVisibleBoxes() {
        if (restoreScrollBegin) {
            return
        }
        val boxManager = editorBundle.workBundle.obtainBoxManager()
        val preRenderBoxList = collectPreRenderBoxes(boxManager)
        if (preRenderBoxList.isEmpty()) {
            Debug.d(javaClass, "preRenderFinalVisibleBoxList empty")
            return
        }
        val checkCropRectAction = CheckPagesCropRectAction(editorBundle, preRenderBoxList)
        checkCropRectAction.build().doOnNext {
            editorBundle.renderManager().preRenderBoxList(editorBundle, it)
        }.subscribeWithDefault()
    }

    /**
     * Subscribed on its own; the fling goes on whether or not the screen change has finished.
     */
    fun playFinishAnimation() {
        if (restoreScrollBegin || flingDirection == PageDirection.NONE) {
            return
        }
        PageFinishAnimationAction(editorBundle, flingDirection)
            .build()
            .doOnNext { docViewInfoPending = true }
            .subscribeWithDefault()
    }

    /**
     * Any fling type other than previous or next screen gives NONE, which turns off the finish
     * animation.
     */
    fun updateFlingDirection(scrollArgs: RxScrollerArgs) {
        flingDirection = when (scrollArgs.flingActionType) {
            RxScrollerArgs.FlingActionType.PREV_SCREEN -> PageDirection.PREV
            RxScrollerArgs.FlingActionType.NEXT_SCREEN -> PageDirection.NEXT
            else -> PageDirection.NONE
        }
    }

    /**
     * Stops and drops any running scroller, and sets the abort flag for a fling whose scroller has
     * not been created yet.
     */
    fun stopFling() {
        scroller?.stop()
        scroller = null
        abortFling = true
    }

    fun log(msg: String) {
    }

    /**
     * With a view width of 1000, NEXT gives (2000, 0) and PREV gives (-2000, 0). Any other
     * direction gives (0, 0), so no boxes are pre-rendered.
     */
    open fun getPreRenderViewportOffset(): Pair<Float, Float> {
        var offsetX = 0.0f
        when (pageHandler.pageHolder.direction) {
            PageDirection.NEXT -> offsetX += pageHandler.viewSize.width * 2.0f
            PageDirection.PREV -> offsetX -= pageHandler.viewSize.width * 2.0f
            else -> {
            }
        }
        return Pair(offsetX, 0.0f)
    }

    /**
     * Skipped while a restore scroll is in progress.
     */
    fun updatePageIndicator() {
        if (!restoreScrollBegin) {
            pageHandler.updateNewPageIndicator()
        }
    }
}
