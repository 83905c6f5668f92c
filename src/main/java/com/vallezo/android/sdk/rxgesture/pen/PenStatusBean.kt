package com.vallezo.android.sdk.rxgesture.pen

/**
 * The phase of the current pen stroke, as RxPenGesture posts it (a copy each time), and how many
 * times the pen has been held still during it.
 */
data class PenStatusBean(
    var penStatus: PenStatus = PenStatus.UP,
    var holdCount: Int = 0,
) {
    fun holdCountIncrease() {
        holdCount++
    }

    fun isLongPress(): Boolean = penStatus == PenStatus.LONG_PRESS

    fun isHolding(): Boolean = penStatus == PenStatus.HOLDING

    fun isUp(): Boolean = penStatus == PenStatus.UP
}
