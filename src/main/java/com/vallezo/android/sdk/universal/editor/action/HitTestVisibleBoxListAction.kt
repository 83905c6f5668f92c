/*
 * Collects every visible box that intersects a given screen rectangle. create() runs the same
 * sequence as the single-point hit test: request a scroll stop, then wait while a scale gesture is
 * ending. It then gathers the intersecting boxes into boxList and emits the action.
 */
package com.vallezo.android.sdk.universal.editor.action

import android.graphics.RectF
import com.vallezo.android.sdk.base.extension.ObservableUtils
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.extension.findIntersectsVisibleBoxList
import com.vallezo.android.sdk.universal.editor.extension.stopScroll
import io.reactivex.rxjava3.core.Observable

class HitTestVisibleBoxListAction(editorBundle: EditorBundle, val screenRectF: RectF) : RxBaseAppAction<HitTestVisibleBoxListAction>(editorBundle) {

    var boxList: MutableList<BoxInfo> = mutableListOf()

    override fun create(): Observable<HitTestVisibleBoxListAction> {
        return Observable.just(this)
            .flatMap { checkStopScroll() }
            .flatMap { pollWhileNotScaling() }
            .flatMap { collectIntersectingBoxes() }
            .map { this }
    }

    // Waits until a running scale gesture has ended before hit testing.
    fun pollWhileNotScaling(): Observable<*> {
        if (!editorBundle.uiBundle.uiStateInfo.isScaleEnding) {
            return Observable.just(this)
        }
        // The predicate rereads isScaleEnding on each poll and ignores the retry count it is
        // given.
        return ObservableUtils.shortPollingOnMainThread { shouldKeepPolling(this, it) }
    }

    fun collectIntersectingBoxes(): Observable<HitTestVisibleBoxListAction> {
        // Appends instead of replacing, so running create() again on the same action adds the new
        // matches after any left from an earlier run.
        boxList.addAll(editorBundle.findIntersectsVisibleBoxList(screenRectF))
        return Observable.just(this)
    }

    fun checkStopScroll(): Observable<HitTestVisibleBoxListAction> {
        // The chain continues whether or not the stop succeeds; success is only logged.
        if (!editorBundle.stopScroll()) {
            return Observable.just(this)
        }
        Debug.d(HitTestVisibleBoxListAction::class.java, "stop scroll success")
        return Observable.just(this)
    }

    companion object {
        private fun shouldKeepPolling(hitTestVisibleBoxListAction: HitTestVisibleBoxListAction,
                                      retryCount: Long): Boolean {
            return !hitTestVisibleBoxListAction.editorBundle.uiBundle.uiStateInfo.isScaleEnding
        }
    }
}
