/*
 * Idle reader between gestures: activation resets the status bean, and a down stores the landing
 * point and then switches to the down reader.
 */
package com.vallezo.android.sdk.rxgesture.pen

import com.vallezo.android.sdk.geometry.data.TouchData

class PenInitReader(penGesture: RxPenGesture) : PenReader(penGesture) {
    override fun onActivate() {
        super.onActivate()
        penGesture.resetPenStatus()
    }

    override fun onDown(data: TouchData) {
        penGesture.downPoint = data.touchPoint.copy()
        penGesture.setActiveReader(RxPenGesture.DOWN_READER_TYPE)
    }
}
