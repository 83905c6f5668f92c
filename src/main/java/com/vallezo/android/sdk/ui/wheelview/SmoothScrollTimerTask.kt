/*
 * Timer step that eases WheelView by a given pixel offset: each run moves totalScrollY by a tenth
 * of the remaining offset, at least one pixel in its sign, and posts a redraw. When at most 1 px
 * remains, or a non-looping wheel reaches a bound, it cancels the timer and sends item selection.
 */
package com.vallezo.android.sdk.ui.wheelview

import java.util.TimerTask

import kotlin.math.abs

class SmoothScrollTimerTask(val wheelView: WheelView, offset: Int) : TimerTask() {
    val realTotalOffset: Int
    var realOffset: Int
    var offset = Int.MAX_VALUE

    init {
        realTotalOffset = offset
        realOffset = 0
    }

    override fun run() {
        if (offset == Int.MAX_VALUE) {
            offset = realTotalOffset
        }
        // E.g. 50 left moves 5, leaving 45; 7 left gives 0, forced to 1.
        realOffset = (offset * 0.1f).toInt()
        if (realOffset == 0) {
            if (offset < 0) {
                realOffset = -1
            } else {
                realOffset = 1
            }
        }
        if (abs(offset.toDouble()) <= 1) {
            wheelView.cancelFuture()
            wheelView.handler!!.sendEmptyMessage(MessageHandler.WHAT_ITEM_SELECTED)
        } else {
            wheelView.totalScrollY = wheelView.totalScrollY + realOffset

            //非循环模式下，超出边界则回滚
            if (!wheelView.isLoop) {
                val itemHeight: Float = wheelView.itemHeight
                val top = (-wheelView.initPosition) * itemHeight
                val bottom = (wheelView.itemsCount - 1 - wheelView.initPosition) * itemHeight
                if (wheelView.totalScrollY <= top || wheelView.totalScrollY >= bottom) {
                    // The step is undone so the wheel stays inside the bound.
                    wheelView.totalScrollY = wheelView.totalScrollY - realOffset
                    wheelView.cancelFuture()
                    wheelView.handler?.sendEmptyMessage(MessageHandler.WHAT_ITEM_SELECTED)
                    return
                }
            }
            wheelView.handler!!.sendEmptyMessage(MessageHandler.WHAT_INVALIDATE_LOOP_VIEW)
            offset = offset - realOffset
        }
    }
}
