/*
 * Moves a text selection onto another page when the touch stays in a hovering region. Move events
 * store the touch, and tryCrossPageSelectText changes the shared cross state from Idle to Holding
 * and starts a timer. When that timer fires, a CrossPageByHoldAction runs. The touch and cross
 * state live in the TextSelectionManager's stateInfo, so this class keeps only the timer observer
 * and the pending action's disposable. startCrossPage sets Crossing, which makes later tries
 * return true at once; onTouchDone stops work but keeps the cross state, while reset also returns
 * it to Idle.
 */
package com.vallezo.android.sdk.universal.editor.textselection.manager

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.RxTimerUtil
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.device.R
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.universal.editor.bean.CrossScreenStateInfo
import com.vallezo.android.sdk.universal.editor.bean.TextSelectionStateInfo
import com.vallezo.android.sdk.universal.editor.extension.isCrossingAction
import com.vallezo.android.sdk.universal.editor.extension.isInHoveringRegion
import com.vallezo.android.sdk.universal.editor.extension.isVerticalScroll
import com.vallezo.android.sdk.universal.editor.extension.virtualDocViewInfo
import com.vallezo.android.sdk.universal.editor.textselection.action.CrossPageByHoldAction
import com.vallezo.android.sdk.universal.editor.utils.TextSelectionLogUtils
import io.reactivex.rxjava3.disposables.Disposable

/**
 * 跨页选择管理类
 */
class TextSelectionCrossPageManager(private val textSelectionManager: TextSelectionManager) {

    /**
     * Read through on each access, so changes other code makes to the manager's stateInfo are seen
     * here.
     */
    private val stateInfo: TextSelectionStateInfo
        get() =  textSelectionManager.stateInfo

    /**
     * loopCrossPageSelectText treats a count of 1 or less as the single-page case.
     */
    private val visibleBoxCount: Int
        get() = textSelectionManager.editorBundle.virtualDocViewInfo().visibleBoxInfoList.size

    /**
     * Disposed and replaced each time a new action starts, so at most one action started here is
     * live.
     */
    private var pendingAction: Disposable? = null
    private var crossTimer: RxTimerUtil.TimerObserver? = null

    companion object {
        /**
         * Units are whatever RxTimerUtil.timer takes. This delay applies when the manager is not
         * scrolling vertically.
         */
        const val normalCrossDelay: Long = 2000 // cross delay for normal selection
        const val verticalScrollCrossDelay: Long = 300 // cross delay while vertically scrolling
        /**
         * A move farther than this from the Holding anchor counts as a new hold and restarts the
         * timer. Smaller jitter leaves the running timer alone.
         */
        private val holdingDistanceThreshold by lazy { ResManager.getDimens(R.dimen.dp_2) } // (px)
        /**
         * If this resolves to 10 px, a stored touch at (100,100) and a new one at (100,115) are 15
         * px apart, so no loop step happens.
         */
        val loopDistanceThreshold by lazy { ResManager.getDimens(R.dimen.dp_10) } // (px)
    }

    fun reset() {
        pendingAction?.dispose()
        stateInfo.currentTouchData = null
        cancelCrossTimer()
        crossPageFinish()
    }

    /**
     * 单页循环跨页
     */
    fun loopCrossPageSelectText(touchData: TouchData) {
        // Needs a touch saved by updateCurrentTouchData, and that touch must be a move.
        val currentTouchData = stateInfo.currentTouchData ?: return
        if (!currentTouchData.isTouchMove()) return
        val distance = TouchPoint.distance(touchData.touchPoint, currentTouchData.touchPoint)
        if (distance > loopDistanceThreshold) {
            TextSelectionLogUtils.d(TextSelectionCrossPageManager::class.java) {"loopCrossPageSelectText: " +
                    "distance: $distance , ${loopDistanceThreshold}"}
            return
        }
        // Vertical scrolling skips the page-count check and starts the action with no timer.
        if (loopByVerticalScroll(touchData)) {
            return
        }
        // only when visible box count is 1. means only single page.
        if (visibleBoxCount <= 1) {
            // Passes the stored touch, not the new one, so the hold test measures from the last
            // recorded position.
            tryCrossPageSelectText(currentTouchData)
        }
    }

    private fun loopByVerticalScroll(touchData: TouchData): Boolean {
        if (!textSelectionManager.isVerticalScroll()) return false
        TextSelectionLogUtils.d(TextSelectionCrossPageManager::class.java) {"loopByVerticalScroll"}
        // Starts immediately and replaces any pending action.
        executeCrossPageByHold(touchData)
        return true
    }

    fun updateCurrentTouchData(current: TouchData) {
        stateInfo.currentTouchData = current
    }

    fun tryCrossPageSelectText(touchData: TouchData): Boolean {
        // While Crossing, reports true and leaves the timer untouched.
        if (stateInfo.isCrossingAction()) {
            return true
        }
        // Leaving the region cancels any armed hold.
        if (textSelectionManager.isInHoveringRegion(touchData).not()) {
            stateInfo.crossStateInfo = CrossScreenStateInfo.Idle
            cancelCrossTimer()
            return false
        }
        if (isHoldingMoved(touchData)) {
            // A copy becomes the anchor that isHoldingMoved measures later moves against.
            stateInfo.crossStateInfo = CrossScreenStateInfo.Holding(touchData.copy())
            postCrossTimer(touchData)
        }
        return false
    }

    /**
     * True only for a move with a stored touch, while Idle or after drifting past the threshold
     * from the Holding anchor. Crossing yields false.
     */
    private fun isHoldingMoved(touchData: TouchData): Boolean {
        if (touchData.isTouchMove() && stateInfo.currentTouchData != null) {
            return when (val crossInfo = stateInfo.crossStateInfo) {
                is CrossScreenStateInfo.Holding -> TouchPoint.distance(touchData.touchPoint,
                    crossInfo.touchData.touchPoint) > holdingDistanceThreshold
                else -> crossInfo is CrossScreenStateInfo.Idle
            }
        }
        return false
    }

    private fun executeCrossPageByHold(touchData: TouchData) {
        pendingAction?.dispose()
        pendingAction = RxBaseAction.execute(CrossPageByHoldAction(textSelectionManager, touchData))
    }

    private fun postCrossTimer(touchData: TouchData) {
        // Only one timer is armed, and each accepted hold restarts the full delay.
        cancelCrossTimer()
        crossTimer = object : RxTimerUtil.TimerObserver() {
            override fun onNext(t: Long) {
                executeCrossPageByHold(touchData)
            }
        }
        // For example, 300 while scrolling vertically and 2000 otherwise.
        val delay = if (textSelectionManager.isVerticalScroll()) {
            verticalScrollCrossDelay
        } else {
            normalCrossDelay
        }
        TextSelectionLogUtils.d(TextSelectionCrossPageManager::class.java) {"postCrossTimer: $delay"}
        // The non-null assertion holds because crossTimer was just assigned.
        RxTimerUtil.timer(delay, crossTimer!!)
    }

    fun startCrossPage() {
        cancelCrossTimer()
        // Cancels the timer first so a pending hold cannot start a second action.
        stateInfo.crossStateInfo = CrossScreenStateInfo.Crossing
    }

    fun cancelCrossTimer() {
        RxTimerUtil.cancel(crossTimer)
    }

    // 文字选中触摸事件释放
    fun onTouchDone() {
        // Unlike reset, this keeps crossStateInfo as it is.
        TextSelectionLogUtils.d(TextSelectionCrossPageManager::class.java) {"onTouchDone"}
        pendingAction?.dispose()
        stateInfo.currentTouchData = null
        cancelCrossTimer()
    }

    fun crossPageFinish() {
        cancelCrossTimer()
        // Returns to Idle, so the next qualifying move can begin a new hold.
        stateInfo.crossStateInfo = CrossScreenStateInfo.Idle
    }
}
