/*
 * Turns a stream of scribble touch events into down, move and up callbacks, each tagged with the
 * box it belongs to. A down event is hit-tested against the visible boxes. A box is accepted only
 * if the touch lies inside its visible rect, and it is then stored together with the down event.
 * Later moves and ups reuse that stored box without a new hit test, and events left without a box
 * are dropped before dispatch. Helpers detect taps and slop-sized movement and map points through
 * a box's normalize or render matrix.
 */
package com.vallezo.android.sdk.universal.editor.action.handler

import android.graphics.Matrix
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.base.extension.onErrorReturnItemWithLog
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.MathUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.geometry.extension.toPointF
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.hitTestVisibleBoxObservable
import com.vallezo.android.sdk.universal.editor.action.extension.isSingleTapEvent
import com.vallezo.android.sdk.universal.editor.events.app.SingleTapUpEvent
import com.vallezo.android.sdk.universal.editor.extension.handlerManager
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.shapeHandlerManager
import com.vallezo.android.sdk.universal.editor.gesture.ScribbleTouchReader
import com.vallezo.android.sdk.universal.editor.handler.finger.HandlerManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.noteRenderMatrix
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils.noteNormalizeMatrix

/**
 * Base class for [RxBaseAppAction] that handles scribble touch events.
 */
abstract class BaseShapeHandlerAction<T>(editorBundle: EditorBundle, val touchReader: ScribbleTouchReader) : RxBaseAppAction<T>(editorBundle) {

    /**
     * Box accepted at the last down. It is copied onto every later non-down event, and is null
     * after a reset or after a down that hit no accepted box.
     */
    var hitTestBoxInfo: BoxInfo? = null
    /**
     * The accepted down event, or null until one is accepted. The list-based tap checks compare
     * against it.
     */
    var down: TouchData? = null

    /**
     * Returns the scheduler on which touch data is handled.
     */
    open fun touchDataScheduler(): Scheduler = mainUIScheduler

    /**
     * concatMap handles events strictly one after another, so a down's hit test finishes before
     * the following move reads hitTestBoxInfo. The callbacks run in doOnNext, so nothing is
     * dispatched until this is subscribed.
     */
    fun subscribeTouchData(): Observable<TouchData> {
        return touchReader.observable.concatMap { hitTestVisibleBoxTouchData(it) }
            .filter { it.boxInfo != null }
            .doOnNext { onTouchData(it) }
    }

    /**
     * Returning false drops the down in hitTestVisibleBoxTouchData, which leaves hitTestBoxInfo
     * and down null.
     */
    open fun onInterceptTouchDown(touchData: TouchData, virtualBoxInfo: BoxInfo): Boolean {
        val isHit = hitNoteInside(touchData, virtualBoxInfo)
        if (!isHit) {
            onTouchContentOutside(touchData, virtualBoxInfo)
        }
        return isHit
    }

    open fun onTouchContentOutside(touchData: TouchData, virtualBoxInfo: BoxInfo) {
        // Sets the flag only; nothing in this class sets it back.
        editorBundle.shapeHandlerManager().stylusOnly = true
    }

    /**
     * Treats a move inside the note as a touch down when no down was received.
     * @param touchData the touch data
     */
    fun convertMoveToDownIf(touchData: TouchData) {
        // Fires only for a move that arrives with no recorded down and lands inside the box
        // already attached to the event.
        if (down == null && touchData.isTouchMove() && hitNoteInside(touchData, touchData.ensureBoxInfo())) {
            // Records state and calls onTouchDown directly, so the converted move then passes the
            // down != null filter below.
            performTouchDown(touchData)
            Debug.d(toSimpleNameString(), "down missing, convertMoveToDown")
        }
    }

    fun filterByFingerGesture(predicate: (HandlerManager) -> Boolean): Boolean {
        return editorBundle.handlerManager().filterByFingerGesture(predicate)
    }

    fun performTouchDown(touchData: TouchData) {
        hitTestBoxInfo = touchData.boxInfo
        down = touchData
        onTouchDown(touchData)
    }

    open fun onTouchData(touchData: TouchData) {
        // Any other action, such as cancel, reaches no callback.
        when (touchData.action) {
            MotionEvent.ACTION_DOWN -> onTouchDown(touchData)
            MotionEvent.ACTION_MOVE -> onTouchMove(touchData)
            MotionEvent.ACTION_UP -> onTouchUp(touchData)
        }
    }

    open fun onTouchDown(touchData: TouchData) {
    }

    open fun onTouchMove(touchData: TouchData) {
    }

    open fun onTouchUp(touchData: TouchData) {
    }

    open fun hitTestVisibleBoxTouchData(c: TouchData): Observable<TouchData> {
        return if (c.action == MotionEvent.ACTION_DOWN) {
            // Clears state first, so a down that misses leaves both fields null and its following
            // moves are filtered out.
            resetDownHitTestBoxInfo()
            // On an error the event is still emitted, but without a box set by this chain.
            editorBundle.hitTestVisibleBoxObservable(c)
                .filter { onInterceptTouchDown(c, it) }
                .doOnNext { hitTestBoxInfo = it }
                .doOnNext { down = c }
                .doOnNext { c.boxInfo = it }
                .map { c }.onErrorReturnItemWithLog(c)
        } else {
            // This may be null, and subscribeTouchData then drops the event.
            c.boxInfo = hitTestBoxInfo
            Observable.just(c)
        }
    }

    fun hitTestVisibleBoxTouchData(c: TouchData, virtualBoxInfo: BoxInfo?): Observable<TouchData> {
        // Fast path: if the point is inside the given box's visible rect, that box is used and no
        // hit test is run.
        val isHit = virtualBoxInfo?.visibleRect?.contains(c.touchPoint.x, c.touchPoint.y) == true
        val ob: Observable<TouchData> = if (isHit) {
            c.boxInfo = virtualBoxInfo
            Observable.just(c)
        } else {
            hitTestVisibleBoxObservable(c)
                .doOnNext { c.boxInfo = it }
                .map { c }
        }
        // An event passes only if a down already exists or convertMoveToDownIf just created one.
        return ob.doOnNext { convertMoveToDownIf(c) }
            .filter { down != null }
    }

    fun resetDownHitTestBoxInfo() {
        hitTestBoxInfo = null
        down = null
    }

    open fun hasTouchDown(dataList: List<TouchData>): Boolean {
        return dataList.any { isTouchDown(it) }
    }

    open fun isTouchDown(touchData: TouchData): Boolean {
        return touchData.isTouchDown()
    }

    open fun isTouchDone(dataList: List<TouchData>): Boolean {
        return getTouchDoneData(dataList) != null
    }

    open fun isTouchDone(touchData: TouchData): Boolean {
        return touchData.isTouchDone()
    }

    /**
     * Takes the last done event, so with several ups in a list the final one counts.
     */
    open fun getTouchDoneData(dataList: List<TouchData>): TouchData? {
        return dataList.findLast { isTouchDone(it) }
    }

    fun isSingleTapUp(dataList: List<TouchData>): Boolean {
        return isSingleTapUp(down, getTouchDoneData(dataList))
    }

    fun isSingleTapUp(down: TouchData?, up: TouchData?): Boolean {
        return isSingleTapEvent(down, up)
    }

    fun singleTapUp(dataList: List<TouchData>): Boolean {
        return singleTapUp(down, getTouchDoneData(dataList))
    }

    /**
     * Posts SingleTapUpEvent at the up point and returns true only when it was posted.
     */
    fun singleTapUp(down: TouchData?, up: TouchData?): Boolean {
        if (up == null) {
            return false
        }
        if (isSingleTapUp(down, up)) {
            editorBundle.postEvent(SingleTapUpEvent(up.touchPoint))
            return true
        }
        return false
    }

    /**
     * A null down gives false. For example, if the slop were 24, a down at (0,0) and a move to
     * (18,18) are about 25.5 apart, which counts as moved.
     */
    fun isMoved(down: TouchData?, touchData: TouchData): Boolean {
        return down?.touchPoint?.copy()?.let { downPoint ->
            val move = touchData.touchPoint.copy()
            val viewConfiguration = ViewConfiguration.get(ResManager.appContext)
            val touchSlop = viewConfiguration.scaledTouchSlop
            return MathUtils.distance(downPoint.x, downPoint.y, move.x, move.y) >= touchSlop
        } ?: false
    }

    /**
     * Counts as a tap only within the platform tap timeout and touch slop, a stricter time limit
     * than isSingleTapUp passes.
     */
    fun isSingleTapUpShort(down: TouchData?, touchUp: TouchData): Boolean {
        val viewConfiguration = ViewConfiguration.get(ResManager.appContext)
        val touchSlop = viewConfiguration.scaledTouchSlop
        return isSingleTapEvent(down, touchUp, touchSlop, ViewConfiguration.getTapTimeout().toLong())
    }

    /**
     * A null box yields an identity matrix, so points pass through unchanged.
     */
    open fun noteNormalizeMatrix(virtualBoxInfo: BoxInfo?): Matrix {
        return virtualBoxInfo?.let { it.noteNormalizeMatrix() } ?: Matrix()
    }

    fun noteRenderMatrix(virtualBoxInfo: BoxInfo?): Matrix {
        return virtualBoxInfo?.let { it.noteRenderMatrix() } ?: Matrix()
    }

    /**
     * The point is changed in place and the same instance is returned.
     */
    open fun normalizeTouchPoint(virtualBoxInfo: BoxInfo, point: TouchPoint): TouchPoint {
        val matrix: Matrix = virtualBoxInfo.noteNormalizeMatrix()
        return point.apply { applyMatrix(matrix) }
    }

    open fun normalizeTouchPoints(virtualBoxInfo: BoxInfo, touchList: TouchPointList): TouchPointList {
        val matrix: Matrix = virtualBoxInfo.noteNormalizeMatrix()
        // Changes the given list in place rather than building a new one.
        return touchList.apply { applyMatrix(matrix) }
    }

    open fun hitNoteInside(touchData: TouchData, boxInfo: BoxInfo): Boolean {
        // Converts the point to PointF before testing it against the box's visible rect.
        val touchPoint = touchData.touchPoint.toPointF()
        return boxInfo.visibleRect.contains(touchPoint.x, touchPoint.y)
    }

    open fun toTouchPointList(dataList: List<TouchData>): TouchPointList {
        // Adds points in input order; an empty input gives an empty list.
        return TouchPointList().also { list -> dataList.forEach { list.add(it.touchPoint) } }
    }

}
