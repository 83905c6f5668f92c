/*
 * Counts at most one valid reading day per local calendar day. On the database scheduler it
 * proceeds only when the last recorded valid day is before today and the provider returns read
 * times for the daily range. It then updates the stored day count and the start of the
 * continuous-reading streak, persists them and starts a FixValidReadingDaysAction. When either
 * check fails, the observable completes without emitting.
 */
package com.vallezo.android.sdk.reader.statistics.action

import com.vallezo.android.sdk.base.extension.daysToNow
import com.vallezo.android.sdk.base.extension.nowLocalDate
import com.vallezo.android.sdk.base.extension.toLocalDate
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.android.sdk.reader.statistics.data.DailyTimeRangeProvider
import com.vallezo.android.sdk.reader.statistics.data.ReadTimeDayBean
import com.vallezo.android.sdk.reader.statistics.data.ValidReadingDayInfo
import com.vallezo.android.sdk.reader.statistics.manager.StatisticsConfigManager

import io.reactivex.rxjava3.core.Observable

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

class RecordValidReadingDayAction(val bundle: ReaderDBBundle) :
    OnyxStatisticBaseAction<ValidReadingDayInfo>() {

    override fun create(): Observable<ValidReadingDayInfo> {
        return Observable.just(this)
            .observeOn(dbObserveOn)
            .filter {
                isLastValidDateBeforeToday()
            }
            .map {
                loadRecentReadTimes()
            }
            .filter { it.isNotEmpty() }
            .map {
                recordValidReadingDay(it)
            }
            .doOnNext {
                runFixValidReadingDays()
            }
    }

    /**
     * Runs after each recorded day; it changes the count only for a stored record whose
     * firstReadingDate is not positive.
     */
    private fun runFixValidReadingDays() {
        FixValidReadingDaysAction(bundle).execute()
    }

    /**
     * Compares local dates in the system zone, so two times on the same local day count as equal.
     */
    private fun isLastValidDateBeforeToday(): Boolean {
        val info = StatisticsConfigManager.validReadingDaysInfo ?: ValidReadingDayInfo()
        val lastReadingDate = Instant.ofEpochMilli(info.lastValidReadDate)
            .atZone(ZoneId.systemDefault())
            .toLocalDate()
        val today = LocalDate.now(ZoneId.systemDefault())
        return when {
            lastReadingDate < today -> true
            // A last valid date later than today is logged and blocks recording, just as an equal
            // date does.
            lastReadingDate > today -> {
                Debug.e(this.javaClass, "Error date, today: $today, lastValidDate: ${lastReadingDate}")
                false
            }
            else -> false
        }
    }

    private fun loadRecentReadTimes(): List<ReadTimeDayBean> {
        return bundle.onyxStatisticsProvider.loadReadingTimeByDateRange(DailyTimeRangeProvider())
    }

    private fun recordValidReadingDay(readTimes: List<ReadTimeDayBean>): ValidReadingDayInfo {
        val currentTime = System.currentTimeMillis()
        val currentInfo = StatisticsConfigManager.validReadingDaysInfo ?: ValidReadingDayInfo().also {
            it.firstReadingDate = currentTime
        }

        // A positive lastValidReadDate means a day was recorded before; otherwise the streak
        // starts now.
        if (currentInfo.lastValidReadDate > 0) {
            val diffDays = currentInfo.lastValidReadDate.daysToNow()
            // Only a difference of exactly 1 keeps firstContinuousReadDate. If the last valid day
            // was yesterday, the streak continues. A difference of 3, or any non-positive
            // difference, restarts it at currentTime.
            when {
                diffDays <= 0 -> {
                    currentInfo.firstContinuousReadDate = currentTime
                    Debug.e(this.javaClass, "Error date, today: ${nowLocalDate()}, lastValidDate: ${currentInfo.lastValidReadDate.toLocalDate()}")
                }
                diffDays != 1L -> {
                    currentInfo.firstContinuousReadDate = currentTime
                    Debug.e(this.javaClass, "Continuous reading interrupt，today: ${nowLocalDate()}, lastValidDate: ${currentInfo.lastValidReadDate.toLocalDate()}")
                }
                else -> {
                }
            }
        } else {
            currentInfo.firstContinuousReadDate = currentTime
        }

        // The count rises by one per call. Because lastValidReadDate becomes now, the filter in
        // create rejects later calls on the same local day.
        currentInfo.lastValidReadDate = currentTime
        currentInfo.validReadingDays++
        currentInfo.validReadingDays = currentInfo.validReadingDays
        StatisticsConfigManager.setValidReadingDaysInfo(currentInfo)
        Debug.d(this.javaClass, "record effective reading day, current reading days = ${currentInfo.validReadingDays}")
        return currentInfo
    }
}
