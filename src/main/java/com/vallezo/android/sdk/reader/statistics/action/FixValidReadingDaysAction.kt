/*
 * Repairs the stored valid-reading-day record once. It loads the persisted ValidReadingDayInfo, or
 * a new one, and keeps it in a field. When the record has no positive firstReadingDate, it
 * recounts distinct reading days from all stored read times on the bundle's scheduler, corrects
 * the count and persists the record. It then emits that same instance.
 */
package com.vallezo.android.sdk.reader.statistics.action

import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.android.sdk.reader.statistics.data.ReadTimeDayBean
import com.vallezo.android.sdk.reader.statistics.data.ValidReadingDayInfo
import com.vallezo.android.sdk.reader.statistics.manager.StatisticsConfigManager

import io.reactivex.rxjava3.core.Observable

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

class FixValidReadingDaysAction(val bundle: ReaderDBBundle) : OnyxStatisticBaseAction<ValidReadingDayInfo>() {

    /**
     * Set by loadOrCreateInfo in the first map of create. It is lateinit, so reading it before
     * that step throws.
     */
    private lateinit var info: ValidReadingDayInfo

    override fun create(): Observable<ValidReadingDayInfo> {
        return Observable.just(this)
            .map { loadOrCreateInfo() }
            // Only repair the stored days when no first reading date has been recorded yet
            .flatMapIf({ it.firstReadingDate <= 0 }, {
                fixInfoObservable()
            })
            .map { info }
    }

    private fun fixInfoObservable(): Observable<ValidReadingDayInfo> {
        return Observable.just(info)
            .observeOn(bundle.observeOn)
            .doOnNext { fixValidReadingDays(it) }
    }

    private fun fixValidReadingDays(info: ValidReadingDayInfo) {
        // Stamping the time before saving makes firstReadingDate positive, so later runs skip the
        // repair.
        info.firstReadingDate = System.currentTimeMillis()
        val readTimeDayBeanList = loadAllReadTimes()
        val validReadingDays = readTimeDayBeanList.map {
            it.date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
        }.toSet()
        // The count is only ever lowered, never raised. With 3 distinct days and 5 stored it
        // becomes 3; with 2 stored it stays 2.
        if (validReadingDays.size < info.validReadingDays) {
            val firstReadingDate = Instant.ofEpochMilli(info.firstReadingDate)
                .atZone(ZoneId.systemDefault())
                .toLocalDate()
            val today = LocalDate.now(ZoneId.systemDefault())
            Debug.e(
                this.javaClass,
                "Error valid reading days, expectDays: ${validReadingDays.size}, currentDays: ${info.validReadingDays}, today: ${today}, firstReadingDate: ${firstReadingDate}"
            )
            info.validReadingDays = validReadingDays.size.toLong()
        }
        // The record is saved whether or not the count changed, which also persists the new
        // firstReadingDate.
        StatisticsConfigManager.setValidReadingDaysInfo(info)
    }

    private fun loadAllReadTimes(): List<ReadTimeDayBean> {
        return bundle.onyxStatisticsProvider.loadAllReadingTime()
    }

    private fun loadOrCreateInfo(): ValidReadingDayInfo {
        // A new record gets the current time as firstReadingDate, so it never meets the repair
        // condition in create.
        val info = StatisticsConfigManager.validReadingDaysInfo ?: ValidReadingDayInfo().also {
            it.firstReadingDate = System.currentTimeMillis()
        }
        this.info = info
        return info
    }
}
