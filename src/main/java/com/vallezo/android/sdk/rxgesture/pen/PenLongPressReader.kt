/*
 * Reader entered after a press has stayed still: activation posts LONG_PRESS, then it returns to
 * the move reader only once the pen drifts past LONG_PRESSURE_MOVE_LIMIT_DISTANCE; an up ends the
 * gesture.
 */
package com.vallezo.android.sdk.rxgesture.pen

import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.geometry.data.TouchData

class PenLongPressReader(penGesture: RxPenGesture) : PenReader(penGesture) {
    private var startPoint: TouchPoint? = null

    override fun onActivate() {
        super.onActivate()
        Debug.d(PenLongPressReader::class.java, "pen long pressure")
        startPoint = null
        penGesture.postEvent(PenStatus.LONG_PRESS)
    }

    override fun onMove(data: TouchData) {
        // The anchor is the first move after the long press, not downPoint; with a limit of 6, a
        // start at (100,100) and then (107,100) gives a gap of 7, so control leaves.
        startPoint ?: run {
            startPoint = data.touchPoint.copy()
        }
        if (PenMoveReader.isMoving(startPoint!!, data.touchPoint, RxPenGesture.LONG_PRESSURE_MOVE_LIMIT_DISTANCE)) {
            penGesture.setActiveReader(RxPenGesture.MOVE_READER_TYPE)
        }
    }

    override fun onUp(data: TouchData) {
        penGesture.setActiveReader(RxPenGesture.UP_READER_TYPE)
    }
}
