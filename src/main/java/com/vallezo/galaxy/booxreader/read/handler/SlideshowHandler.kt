/*
 * Advances pages on a fixed interval by re-arming an RxTimerUtil timer after each tick.
 * startSlideshow stores the interval in seconds and arms the first tick. Each tick moves to the
 * next page, wrapping to the first after the last, and then schedules the next tick. Deactivation,
 * stopSlideshow and onDestroy all cancel the pending tick.
 */
package com.vallezo.galaxy.booxreader.read.handler

import com.vallezo.android.sdk.base.utils.RxTimerUtil
import com.vallezo.galaxy.booxreader.read.extension.currentPageIndex
import com.vallezo.galaxy.booxreader.read.extension.pageCount
import com.vallezo.galaxy.booxreader.read.viewmodel.ReaderBookViewModel

import java.util.concurrent.TimeUnit

/**
 * Drives page advancement using a repeating timer.
 */
class SlideshowHandler(
    val readerBookViewModel: ReaderBookViewModel,
) {
    private var intervalSeconds = 1

    private val timerObserver = object : RxTimerUtil.TimerObserver() {
        override fun onNext(aLong: Long) {
            onTimerTick()
        }
    }

    private fun onTimerTick(){
        advancePage()
        // The next tick is scheduled even when advancePage returned early for a missing index or
        // count.
        scheduleNextTick()
    }

    private fun scheduleNextTick() {
        // Cancelling first leaves at most one pending tick, so repeated startSlideshow calls do
        // not stack timers.
        RxTimerUtil.cancel(timerObserver)
        RxTimerUtil.timer(intervalSeconds.toLong(), TimeUnit.SECONDS, timerObserver)
    }

    private fun advancePage() {
        val current = readerBookViewModel.currentPageIndex() ?: return
        val total = readerBookViewModel.pageCount() ?: return
        // Wraps to 0 after the last page. For example, current 9 of total 10 goes to 0.
        val nextPage = if (current + 1 < total) current + 1 else 0
        readerBookViewModel.gotoReaderPage(nextPage)
    }

    fun onActivate() {}

    fun onDeactivate() = stopSlideshow()

    fun onDestroy() {
        RxTimerUtil.cancel(timerObserver)
    }

    fun startSlideshow(speed:Int) {
        // speed is taken as seconds, so 5 gives a five-second interval.
        intervalSeconds = speed
        scheduleNextTick()
    }

    /** Cancels the pending page advance. */
    fun stopSlideshow() {
        RxTimerUtil.cancel(timerObserver)
    }

}
