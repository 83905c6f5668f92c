/*
 * Runs one countdown that starts ticking as soon as it is constructed. Each tick stores the
 * remaining seconds and posts them with the key on VerifyCodeBundle's bus. At zero the model
 * removes itself from VerifyCodeBundle, which also cancels its timer.
 */
package com.vallezo.galaxy.booxreader.account.data

import com.vallezo.android.sdk.base.eventbus.safelyPostEvent
import com.vallezo.android.sdk.base.utils.RxTimerUtil
import com.vallezo.galaxy.booxreader.account.event.VerifyCodeNotifyEvent

class VerifyCodeModel constructor(private val key: String, private val countDown: Long) {

    companion object {
        const val VERIFY_CODE_PERIOD_IN_SEC = 1
        const val VERIFY_CODE_PERIOD_IN_MILLS = VERIFY_CODE_PERIOD_IN_SEC * 1000L

    }

    private var leftTime : Long = 0L

    private val timerObserver = object : RxTimerUtil.TimerObserver() {
        override fun onNext(aValue: Long) {
            // With countDown 60 and aValue 2, leftTime is 58; each unit of aValue takes one period
            // in seconds off the count.
            leftTime = countDown - aValue * VERIFY_CODE_PERIOD_IN_SEC
            val event = VerifyCodeNotifyEvent(key, leftTime)
            safelyPostEvent(VerifyCodeBundle.eventBus, event)
            // The zero event is posted before release, so listeners still see the final 0.
            if (leftTime <= 0L) {
                VerifyCodeBundle.release(key)
            }
        }
    }

    fun release() {
        RxTimerUtil.cancel(timerObserver)
    }

    fun getLeftTime() : Long {
        return leftTime
    }

    fun setLeftTime(leftTime : Long) {
        this.leftTime = leftTime
    }

    /**
     * This block comes after timerObserver is declared because initializers run in order, and the
     * timer needs the observer to exist.
     */
    init {
        RxTimerUtil.timer(0, VERIFY_CODE_PERIOD_IN_MILLS, timerObserver)
    }
}
