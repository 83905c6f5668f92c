/*
 * Hit tests a touch point against the editor's visible boxes. After setTouchPoint stores x and y,
 * create() runs three steps in order: request a scroll stop, wait out a scale gesture that is
 * ending, then search the visible box list. The action itself is the final emission. boxInfo, read
 * by ensureBoxInfo and isInsideHitBox, holds the result only once the chain has run.
 */
package com.vallezo.android.sdk.universal.editor.action

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.extension.ObservableUtils
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.extension.stopScroll
import com.vallezo.android.sdk.universal.editor.extension.visibleBoxList
import io.reactivex.rxjava3.core.Observable

class HitTestVisibleBoxAction(editorBundle: EditorBundle) : RxBaseAppAction<HitTestVisibleBoxAction>(editorBundle) {

    var x: Float = 0f
    var y: Float = 0f
    var boxInfo: BoxInfo? = null

    override fun create(): Observable<HitTestVisibleBoxAction> {
        return Observable.just(this).flatMap {
            checkStopScroll()
        }.flatMap {
            pollWhileNotScaling()
        }.flatMap {
            findVisibleBox()
        }.map { this }
    }

    /**
     * Returns a fresh empty BoxInfo when no hit was found, without storing it in boxInfo.
     */
    fun ensureBoxInfo(): BoxInfo {
        return boxInfo ?: BoxInfo()
    }

    fun isInsideHitBox(): Boolean {
        return boxInfo?.visibleRect?.contains(x, y) ?: false
    }

    // Waits until a running scale gesture has ended before hit testing.
    fun pollWhileNotScaling(): Observable<*> {
        if (!editorBundle.uiBundle.uiStateInfo.isScaleEnding) {
            return Observable.just(this)
        }
        return ObservableUtils.shortPollingOnMainThread { shouldKeepPolling(this@HitTestVisibleBoxAction, it) }
    }

    fun findVisibleBox(): Observable<HitTestVisibleBoxAction> {
        // The first box in list order whose rectangle contains the point wins. RectF.contains
        // excludes the right and bottom edges, so x = 100 misses a rect with right = 100. No match
        // leaves boxInfo null.
        boxInfo = editorBundle.visibleBoxList().find { it.visibleRect.contains(x, y) }
        return Observable.just(this)
    }

    fun checkStopScroll(): Observable<HitTestVisibleBoxAction> {
        // Both branches continue with the action; a successful stop only adds a debug log.
        if (!editorBundle.stopScroll()) {
            return Observable.just(this)
        }
        Debug.d(HitTestVisibleBoxAction::class.java, "stop scroll success")
        return Observable.just(this)
    }

    fun setTouchPoint(p: TouchPoint): HitTestVisibleBoxAction {
        x = p.x
        y = p.y
        return this
    }

    companion object {
        private fun shouldKeepPolling(hitTestVisibleBoxAction: HitTestVisibleBoxAction,
                                      retryCount: Long): Boolean {
            return !hitTestVisibleBoxAction.editorBundle.uiBundle.uiStateInfo.isScaleEnding
        }
    }
}
