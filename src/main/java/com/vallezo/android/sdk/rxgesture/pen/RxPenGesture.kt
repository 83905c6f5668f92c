/*
 * Runs a pen gesture as a state machine of five readers keyed by type constants, with one active
 * reader receiving each touch event. Readers switch one another through setActiveReader and share
 * downPoint, limitRect and the status bean, posting snapshots of the bean through
 * observableHolder. A gesture goes from init to down, then move or long press, then up, which
 * returns straight to init.
 */
package com.vallezo.android.sdk.rxgesture.pen

import android.graphics.Rect
import android.view.ViewConfiguration
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.rx.ObservableHolder
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.geometry.data.TouchData

class RxPenGesture {
    companion object {
        /**
         * At least 6 and at least half the touch slop: a scaled slop of 16 gives 8, while a slop
         * of 8 stays at 6.
         */
        val LONG_PRESS_LIMIT_DISTANCE = Math.max(LONG_PRESSURE_MOVE_LIMIT_DISTANCE,
                ViewConfiguration.get(ResManager.appContext).scaledTouchSlop / 2)
        const val LONG_PRESS_LIMIT_TIME_MS = 500L
        const val MOVE_PAUSE_LIMIT_DISTANCE = 2
        const val LONG_PRESSURE_MOVE_LIMIT_DISTANCE = 6
        const val MOVE_PAUSE_LIMIT_TIME_MS = 400L
        const val INIT_READER_TYPE = 0
        const val UP_READER_TYPE = 3
        const val LONG_PRESS_READER_TYPE = 4
        const val MOVE_READER_TYPE = 2
        const val DOWN_READER_TYPE = 1
    }

    private val readers = mutableMapOf<Int, PenReader>()
    /**
     * Starts at INIT_READER_TYPE without calling its onActivate; the bean is already fresh from
     * construction.
     */
    private var activeReader = 0
    /**
     * An empty Rect contains no point, so this must be set before moves arrive, or each move ends
     * the gesture as an up.
     */
    var limitRect: Rect = Rect()
    var penStatusBean = PenStatusBean()
    val observableHolder = ObservableHolder<PenStatusBean>()
    var downPoint: TouchPoint = TouchPoint()

    init {
        registerReaders()
    }

    fun getActiveReader(): Int = activeReader

    fun setActiveReader(type: Int) {
        if (activeReader == type) {
            return
        }
        readers[activeReader]?.onDeactivate()
        // The field is updated before onActivate, so a reader can switch again from inside its own
        // activation, as the up reader does.
        activeReader = type
        readers[activeReader]?.onActivate()
    }

    fun postEvent(status: PenStatus) {
        penStatusBean.penStatus = status
        postEvent()
    }

    fun postEvent() {
        // Posts copy() rather than the live bean, which readers keep changing.
        observableHolder.onNext(penStatusBean.copy())
    }

    fun registerReaders() {
        readers[INIT_READER_TYPE] = PenInitReader(this)
        readers[DOWN_READER_TYPE] = PenDownReader(this)
        readers[LONG_PRESS_READER_TYPE] = PenLongPressReader(this)
        readers[MOVE_READER_TYPE] = PenMoveReader(this)
        readers[UP_READER_TYPE] = PenUpReader(this)
    }

    fun isInLimitRect(x: Int, y: Int): Boolean {
        return limitRect.contains(x, y)
    }

    fun onTouchEvent(data: TouchData) {
        readers[activeReader]?.onTouchEvent(data)
    }

    fun resetPenStatus() {
        penStatusBean = PenStatusBean()
    }
}
