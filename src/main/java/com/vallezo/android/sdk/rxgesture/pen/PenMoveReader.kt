/*
 * Tracks a moving pen by pushing each in-bounds move into an RxJava stream that, point by point,
 * chooses between long-press detection, pause (hold) detection and hold release. Activation
 * subscribes a fresh stream and posts MOVING, and deactivation disposes it, so points flow only
 * while this reader is active. lastPoint is the shared switch: while it is null, a pen that stays
 * near downPoint for LONG_PRESS_LIMIT_TIME_MS becomes a long press. Once it is set, pauses longer
 * than MOVE_PAUSE_LIMIT_TIME_MS post HOLDING, and the next real move posts MOVING again.
 */
package com.vallezo.android.sdk.rxgesture.pen

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.geometry.extension.obtainX
import com.vallezo.android.sdk.geometry.extension.obtainY
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.disposables.Disposable
import kotlin.math.abs

class PenMoveReader(penGesture: RxPenGesture) : PenReader(penGesture), Disposable {
    companion object {
        /**
         * True when either axis gap strictly exceeds limitDistance; with the default of 2, going
         * from (10,10) to (13,10) gives 3 > 2 and counts as moving, while (12,12) does not.
         */
        fun isMoving(lastPoint: TouchPoint, currentPoint: TouchPoint, limitDistance: Int = RxPenGesture.MOVE_PAUSE_LIMIT_DISTANCE) =
                abs(currentPoint.x - lastPoint.obtainX()) > limitDistance
                        || abs(currentPoint.y - lastPoint.obtainY()) > limitDistance
    }

    /**
     * Holds whether the bean was in long press when this reader took over; it keeps moves that
     * follow a long press out of long-press detection.
     */
    private var longPressAtStart: Boolean = false
    /**
     * Set when the stream built in subscribe is subscribed; onMove feeds points through it.
     */
    private var emitter: ObservableEmitter<TouchPoint>? = null
    private var disposable: Disposable? = null
    /**
     * The reference point for pause checks; it stays null until the pen leaves the down area or
     * the first pause check records it.
     */
    private var lastPoint: TouchPoint? = null

    override fun onDown(data: TouchData) {
        penGesture.downPoint = data.touchPoint.copy()
        penGesture.setActiveReader(RxPenGesture.DOWN_READER_TYPE)
    }

    override fun onMove(data: TouchData) {
        // A move outside limitRect ends the gesture as if the pen had lifted.
        if (!penGesture.isInLimitRect(data.touchPoint.x.toInt(), data.touchPoint.y.toInt())) {
            onUp(data)
            return
        }
        // A new point with the same coordinates and timestamp, so the stream and lastPoint never
        // hold the caller's touch point object.
        val touchPoint = TouchPoint(data.touchPoint.x, data.touchPoint.y)
        touchPoint.timestamp = data.touchPoint.timestamp
        emitPoint(touchPoint)
    }

    override fun onUp(data: TouchData) {
        Debug.d(PenMoveReader::class.java, "pen onUp")
        penGesture.setActiveReader(RxPenGesture.UP_READER_TYPE)
    }

    override fun onActivate() {
        super.onActivate()
        subscribe()
        // Read before the status is overwritten with MOVING below, so it reflects the state the
        // previous reader left.
        longPressAtStart = isLongPressure()
        penStatusBean().penStatus = PenStatus.MOVING
        penGesture.postEvent()
    }

    override fun onDeactivate() {
        super.onDeactivate()
        dispose()
    }

    private fun emitPoint(touchPoint: TouchPoint) {
        emitter?.onNext(touchPoint)
    }

    /**
     * Used while holding: the first call only records the point, and later calls return true,
     * which releases the hold, once the pen passes MOVE_PAUSE_LIMIT_DISTANCE; lastPoint follows
     * the pen on every call.
     */
    private fun hasMoved(curPoint: TouchPoint): Boolean {
        lastPoint ?: run {
            lastPoint = curPoint
            return false
        }
        if (isMoving(lastPoint!!, curPoint)) {
            lastPoint = curPoint
            return true
        }
        lastPoint = curPoint
        return false
    }

    /**
     * Unlike hasMoved, this leaves lastPoint in place while the pen is still, so the pause is
     * timed from where the pen stopped; a real move re-anchors it and returns false.
     */
    private fun isHeldStill(curPoint: TouchPoint): Boolean {
        lastPoint?.run {
            if (isMoving(this, curPoint)) {
                lastPoint = curPoint
                return false
            }
            return true
        }
        lastPoint = curPoint
        return false
    }

    /**
     * Leaving the LONG_PRESS_LIMIT_DISTANCE box around downPoint sets lastPoint, and that sends
     * every later move of this activation to movingStream.
     */
    private fun isNearDownPoint(curPoint: TouchPoint): Boolean {
        if (isMoving(penGesture.downPoint, curPoint, RxPenGesture.LONG_PRESS_LIMIT_DISTANCE)) {
            lastPoint = curPoint
            return false
        }
        return true
    }

    private fun onHold() {
        Debug.d(PenMoveReader::class.java, "pen onHold")
        penStatusBean().holdCountIncrease()
        penGesture.postEvent(PenStatus.HOLDING)
    }

    private fun onReleaseHold(touchPoint: TouchPoint): TouchPoint {
        Debug.d(PenMoveReader::class.java, "pen onReleaseHold")
        penStatusBean().penStatus = PenStatus.MOVING
        penGesture.postEvent()
        return touchPoint
    }

    // Long press takes the point as is; a hold waits for movement; otherwise look for a long press or a pause.
    private fun routeMove(point: TouchPoint): Observable<TouchPoint> {
        if (isLongPressure()) {
            return Observable.just(point)
        }
        if (isHolding()) {
            return holdingStream(point)
        }
        // Long-press detection runs only while the pen has stayed near the down point in this
        // activation and did not arrive here from a long press.
        return if (lastPoint != null || longPressAtStart) movingStream(point) else longPressStream(point)
    }

    private fun holdingStream(point: TouchPoint) =
            Observable.just(point)
                    .filter { hasMoved(it) }
                    .map { onReleaseHold(it) }

    /**
     * With downPoint at t=0 and a limit of 6, a move to (3,2) at t=600 passes both checks (600 >
     * 500) and switches to the long-press reader, which also deactivates this reader and disposes
     * its stream.
     */
    private fun longPressStream(point: TouchPoint) =
            Observable.just(point)
                    .filter { lastPoint == null }
                    .filter { isNearDownPoint(it) }
                    .filter { isTimedOut(penGesture.downPoint, it, RxPenGesture.LONG_PRESS_LIMIT_TIME_MS) }
                    .doOnNext { notifyLongPress() }

    /**
     * False when there is no reference point; otherwise the gap between the timestamps must
     * strictly exceed limitTime.
     */
    private fun isTimedOut(lastPoint: TouchPoint?, curPoint: TouchPoint, limitTime: Long = RxPenGesture.MOVE_PAUSE_LIMIT_TIME_MS): Boolean {
        return lastPoint != null && curPoint.timestamp - lastPoint.timestamp > limitTime
    }

    /**
     * Still points are timed from the stop point: with a stop at t=1000, a still point at t=1401
     * exceeds 400 ms and posts a hold, after which routeMove sends points by isHolding().
     */
    private fun movingStream(point: TouchPoint) =
            Observable.just(point)
                    .filter { isHeldStill(it) }
                    .filter { it.isHoldExpired() }
                    .map { handleHold(it) }

    private fun notifyLongPress() {
        Debug.d(PenMoveReader::class.java, "pen onLongPress")
        penGesture.setActiveReader(RxPenGesture.LONG_PRESS_READER_TYPE)
    }

    private fun TouchPoint.isHoldExpired(): Boolean = isTimedOut(lastPoint, this)

    /**
     * Posts no hold once the bean already reads up.
     */
    private fun handleHold(touchPoint: TouchPoint): TouchPoint {
        if (isUp()) {
            return touchPoint
        }
        Debug.d(PenMoveReader::class.java, "pen onHold")
        onHold()
        penGesture.postEvent()
        return touchPoint
    }

    /**
     * Observable.create runs its lambda on each subscription, so every call to subscribe replaces
     * emitter with the new stream's emitter.
     */
    private fun observeMoves() = Observable.create<TouchPoint> { emitter = it }

    /**
     * Clears lastPoint so each activation starts again from the down area; returns this for
     * chaining.
     */
    fun subscribe(): PenMoveReader {
        lastPoint = null
        disposable = observeMoves()
                .flatMap { routeMove(it) }
                .subscribe()
        return this
    }

    /**
     * Reports disposed when nothing has been subscribed yet.
     */
    override fun isDisposed(): Boolean = disposable?.isDisposed ?: true

    override fun dispose() {
        disposable?.dispose()
    }

}
