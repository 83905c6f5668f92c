/*
 * Reader active right after the pen touches down: activation posts DOWN, then the first move of
 * any size hands control to the move reader, and an up goes to the up reader.
 */
package com.vallezo.android.sdk.rxgesture.pen

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.geometry.data.TouchData

class PenDownReader(penGesture: RxPenGesture) : PenReader(penGesture) {

    override fun onMove(data: TouchData) {
        Debug.d(PenDownReader::class.java, "pen move")
        penGesture.setActiveReader(RxPenGesture.MOVE_READER_TYPE)
    }

    override fun onUp(data: TouchData) {
        penGesture.setActiveReader(RxPenGesture.UP_READER_TYPE)
    }

    override fun onActivate() {
        super.onActivate()
        Debug.d(PenDownReader::class.java, "pen onDown")
        penGesture.postEvent(PenStatus.DOWN)
    }
}
