/*
 * Runs a fling gesture as an Rx chain that switches between the editor's core scheduler and the
 * main thread. It turns the fling velocity into scroller arguments and pre-renders the boxes
 * predicted to be visible at the end. Then it drives an RxScroller on the main thread, scrolls the
 * document to each emitted position on the core thread, and displays the scrolling boxes. Only
 * emissions marked finished go on to collect view info, render after the stop, clear isFling and
 * post the final event. stopFling can be called from outside to stop the scroller or to keep one
 * from being created.
 */
package com.vallezo.android.sdk.universal.editor.gesture

import android.graphics.PointF

import com.vallezo.android.sdk.base.extension.onErrorReturnItemWithLog
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.rx.RxScroller
import com.vallezo.android.sdk.base.rx.RxScrollerArgs
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.geometry.data.BoxFlingArgs
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.universal.R
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.doc.CheckPagesCropRectAction
import com.vallezo.android.sdk.universal.editor.action.extension.preRender
import com.vallezo.android.sdk.universal.editor.data.ScrollArgs
import com.vallezo.android.sdk.universal.editor.events.app.VirtualDocViewInfoEvent
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.obtainBoxManager
import com.vallezo.android.sdk.universal.editor.extension.collectVirtualDocViewInfo
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.renderManager
import com.vallezo.android.sdk.universal.editor.extension.setEnabledAbortFlingAnimation
import com.vallezo.android.sdk.universal.editor.extension.updateVirtualDocViewInfo
import com.vallezo.android.sdk.universal.editor.request.ScrollToRequest

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Predicate

import kotlin.math.abs
import kotlin.math.max

class FlingAction(editorBundle: EditorBundle, val flingStartArgs: ScrollArgs) : RxBaseAppAction<FlingAction>(editorBundle) {

    /**
     * Set only by stopFling and read in startFling, so it stops scroller creation only if
     * stopFling runs before startFling.
     */
    private var abortFling: Boolean = false
    /**
     * Copied from the scroller args in startFling and passed to preRender after the stop; it stays
     * CONTINUOUS_SCROLL when the fling was aborted before starting.
     */
    private var flingActionType = RxScrollerArgs.FlingActionType.CONTINUOUS_SCROLL
    /**
     * Filled by prepareFlingBoxes with the box manager's predicted end point and used only to
     * compute the logged delta.
     */
    private var expectedFinalPosition = PointF(0.0f, 0.0f)
    /**
     * Kept so stopFling can reach a running fling; null before startFling and after stopFling.
     */
    private var scroller: RxScroller? = null

    fun stopFling() {
        scroller?.stop()
        scroller = null
        abortFling = true
    }

    override fun create(): Observable<FlingAction> {
        // Set when the chain is built, not on subscribe; it is cleared only in the finished branch
        // below.
        editorBundle.uiBundle.uiStateInfo.isFling = true
        // Box math and ScrollToRequest run on the core scheduler, while the scroller and rendering
        // run on the main thread; any error becomes this action through onErrorReturnItemWithLog.
        return Observable.just(flingStartArgs)
                .observeOn(editorBundle.coreScheduler())
                .map { createRxScrollerArgs(it) }
                .doOnNext { prepareFlingBoxes(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { startFling(it) }
                .observeOn(editorBundle.coreScheduler())
                .map { scrollToPosition(it) }
                .doOnNext { logFinalPosition(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { editorBundle.renderManager().displayScrollingBoxList(editorBundle, it.visibleBoxList) }
                .filter(FlingFinishedPredicate)
                .observeOn(editorBundle.coreScheduler())
                .doOnNext { log(ScrollToRequest.getScrollTimeHistogram()) }
                .map { editorBundle.workBundle.collectVirtualDocViewInfo() }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { editorBundle.updateVirtualDocViewInfo(it) }
                .doOnNext { renderAfterStopScroll(it.visibleBoxInfoList) }
                .doOnNext { editorBundle.uiBundle.uiStateInfo.isFling = false }
                .doOnNext { editorBundle.postEvent(VirtualDocViewInfoEvent(it)) }
                .map { this }
                .doFinally { log("abortFling = $abortFling") }
                .onErrorReturnItemWithLog(this)
    }

    private fun createRxScrollerArgs(scrollArgs: ScrollArgs): RxScrollerArgs {
        val boxManager = editorBundle.workBundle.obtainBoxManager()
        // Example: velocityX = -3000 and velocityY = 1200 give 3000.
        val maxFlingVelocity = max(abs(scrollArgs.velocityX), abs(scrollArgs.velocityY))
        val upToDownTime = scrollArgs.upToDownTime
        // A quick, fast fling while not zoomed in restores the scroll begin position
        val isNeedRestore = upToDownTime <= ResManager.getInteger(R.integer.correct_fling_up_to_down_time_threshold) &&
                maxFlingVelocity > ResManager.getInteger(R.integer.correct_fling_velocity_threshold) &&
                boxManager.currentDisplayScale() <= 1.0f
        log("upToDownTime = ${scrollArgs.upToDownTime}ms, maxVelocity = $maxFlingVelocity, isRestoreScrollBegin = $isNeedRestore")
        return boxManager.createRxScrollerArgs(BoxFlingArgs(scrollArgs.velocityX, scrollArgs.velocityY,
                scrollArgs.scrollBeginX, scrollArgs.scrollBeginY, scrollArgs.scrollBeginBoxId, isNeedRestore))
    }

    private fun log(msg: String) {}

    private fun startFling(rxScrollerArgs: RxScrollerArgs): Observable<ScrollArgs> {
        // Aborted before start: one finished ScrollArgs at the start position is emitted, so the
        // chain goes straight to the finished branch with no scroller.
        if (abortFling) {
            log("abortFling, do not create scroller")
            return Observable.just(ScrollArgs().also {
                it.action = 1
                it.newX = rxScrollerArgs.startX
                it.newY = rxScrollerArgs.startY
                it.isFlingFinished = true
            })
        }
        flingActionType = rxScrollerArgs.flingActionType
        // Applied before the scroller starts, so the setting is in place for this fling.
        editorBundle.setEnabledAbortFlingAnimation(rxScrollerArgs.isEnabledAbortFlingAnimation)
        val createdScroller = RxScroller()
        scroller = createdScroller

        // Each scroller step becomes a ScrollArgs; only steps flagged isFlingFinished pass
        // FlingFinishedPredicate later.
        return createdScroller.fling(rxScrollerArgs)
                .map(ScrollArgs.Companion::createScrolling)
    }

    /**
     * Checks crop rects, shows the boxes, then pre-renders using flingActionType; it is subscribed
     * separately, so the action's emission does not wait for it.
     */
    private fun renderAfterStopScroll(visibleBoxInfoList: MutableList<BoxInfo>) {
        CheckPagesCropRectAction(editorBundle, visibleBoxInfoList)
                .build()
                .map {
                    editorBundle.renderManager().displayBoxListAfterStopScroll(editorBundle, it)
                }.flatMap { editorBundle.preRender(flingActionType) }
                .subscribeWithDefault()
    }

    private fun logFinalPosition(scrollArgs: ScrollArgs) {
        // Only the finished step is compared; e.g. expected (0, 500) and actual (0, 480) give
        // delta (0, -20).
        if (scrollArgs.isFlingFinished) {
            val actualFinalPosition = PointF(scrollArgs.newX, scrollArgs.newY)
            val delta = PointF(actualFinalPosition.x - expectedFinalPosition.x, actualFinalPosition.y - expectedFinalPosition.y)
            log("expectedFinalPosition=$expectedFinalPosition, actualFinalPosition=$actualFinalPosition, delta=$delta")
        }
    }

    private fun prepareFlingBoxes(rxScrollerArgs: RxScrollerArgs) {
        // The pair holds the predicted final position and the boxes visible there.
        editorBundle.workBundle.obtainBoxManager().collectFlingFinalVisibleBoxList(rxScrollerArgs).let { (_position, list) ->
            expectedFinalPosition = _position
            // An empty list skips pre-rendering, but the expected position has already been
            // recorded.
            if (list.isEmpty()) {
                return
            }
            CheckPagesCropRectAction(editorBundle, list)
                    .build()
                    .doOnNext { editorBundle.renderManager().preRenderBoxList(editorBundle, it) }.subscribeWithDefault()
        }
    }

    private fun scrollToPosition(scrollArgs: ScrollArgs): ScrollArgs {
        // Runs synchronously on the core scheduler; the visible boxes are stored on scrollArgs for
        // the main-thread display step.
        val scrollToRequest = ScrollToRequest(editorBundle.workBundle, scrollArgs.newX, scrollArgs.newY)
        scrollToRequest.execute()
        scrollArgs.visibleBoxList = scrollToRequest.virtualDocViewInfo.visibleBoxInfoList
        // Posted for every step with isScrolling = true; the final event after the stop is posted
        // without it.
        editorBundle.postEvent(VirtualDocViewInfoEvent(scrollToRequest.virtualDocViewInfo, isScrolling = true))
        return scrollArgs
    }

    /**
     * Lets only the finished emission reach the post-stop steps.
     */
    object FlingFinishedPredicate : Predicate<ScrollArgs> {
        override fun test(t: ScrollArgs): Boolean {
            return t.isFlingFinished
        }
    }
}
