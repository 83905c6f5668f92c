/*
 * Timer step for a fling on WheelView: each run moves totalScrollY by the velocity divided by 100,
 * slows the velocity by 20 toward zero and posts a redraw through the wheel's handler. Once the
 * velocity is within 20 of zero it cancels the timer and hands over to smooth scrolling.
 */
package com.vallezo.android.sdk.ui.wheelview

import java.util.TimerTask

import kotlin.math.abs

class InertiaTimerTask(val wheelView: WheelView, val velocityY: Float) : TimerTask() { //此处的velocityY为滑动速度
    var currentVelocity = Int.MAX_VALUE.toFloat()

    override fun run() {
        // Int.MAX_VALUE marks the first run; the fling speed is then clamped to ±2000, e.g. 3500
        // becomes 2000, which moves 20 px per tick.
        if (currentVelocity.toInt() == Int.MAX_VALUE) {
            //判断是大于0，还是小于0
            currentVelocity = if (abs(velocityY.toDouble()) > 2000) {
                if (velocityY > 0) 2000f else -2000f
            } else {
                velocityY
            }
        }
        //当滑动速度很小时
        if (abs(currentVelocity.toDouble()) <= 20) {
            wheelView.cancelFuture() //移除定时器
            wheelView.handler!!.sendEmptyMessage(MessageHandler.WHAT_SMOOTH_SCROLL) //发送平滑移动的message
            return
        }
        val dy = (currentVelocity / 100.0f).toInt() //在每次定时器滑动过程中，滑动的距离
        wheelView.totalScrollY -= dy.toFloat()

        //非循环模式下，限制滚动边界
        if (!wheelView.isLoop) {
            val itemHeight: Float = wheelView.itemHeight
            var top = (-wheelView.initPosition) * itemHeight
            var bottom = (wheelView.itemsCount - 1 - wheelView.initPosition) * itemHeight
            // Passing a bound by over a quarter item moves that bound to the position before this
            // step; reaching a bound snaps to it and sets velocity ±40, which decays to ±20 and
            // ends the fling on the next run.
            if (wheelView.totalScrollY.toDouble() - itemHeight * 0.25 < top) {
                top = wheelView.totalScrollY + dy.toFloat()
            } else if (wheelView.totalScrollY + itemHeight * 0.25 > bottom) {
                bottom = wheelView.totalScrollY + dy.toFloat()
            }

            if (wheelView.totalScrollY <= top) {
                currentVelocity = 40f
                wheelView.totalScrollY = top.toInt().toFloat()
            } else if (wheelView.totalScrollY >= bottom) {
                wheelView.totalScrollY = bottom.toInt().toFloat()
                currentVelocity = -40f
            }
        }
        currentVelocity = if (currentVelocity < 0f) {
            //人手指执行的是慢动作，而惯性滑动是快动作，所以在开始滑动之
            //后，每次循环，都减小滑动速度。
            currentVelocity + 20f
        } else {
            currentVelocity - 20f
        }
        wheelView.handler?.sendEmptyMessage(MessageHandler.WHAT_INVALIDATE_LOOP_VIEW) // 重绘WheelView
    }
}
