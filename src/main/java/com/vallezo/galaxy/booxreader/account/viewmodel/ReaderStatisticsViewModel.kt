/*
 * Supplies a statistics screen with data loaded through actions that all share the app's document
 * collection bundle. The daily and monthly read-time series and the recent book list arrive
 * through Consumer callbacks that write them into LiveData. Reading-day streak info is instead
 * returned as an Observable for the caller to subscribe to. The caller then passes that info to
 * calculateContinuousReadingDays to get the streak length.
 */
package com.vallezo.galaxy.booxreader.account.viewmodel

import androidx.lifecycle.MutableLiveData

import com.vallezo.android.sdk.base.extension.daysBetween
import com.vallezo.android.sdk.base.extension.daysToNow
import com.vallezo.android.sdk.base.extension.nowLocalDate
import com.vallezo.android.sdk.base.extension.toLocalDate
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.reader.statistics.action.FixValidReadingDaysAction
import com.vallezo.android.sdk.reader.statistics.data.DailyTimeRangeProvider
import com.vallezo.android.sdk.reader.statistics.data.MonthlyTimeRangeProvider
import com.vallezo.android.sdk.reader.statistics.data.ReadTimeDayBean
import com.vallezo.android.sdk.reader.statistics.data.ValidReadingDayInfo
import com.vallezo.galaxy.booxreader.account.action.LoadReadTimeStatisticsAction
import com.vallezo.galaxy.booxreader.common.base.BaseViewModel
import com.vallezo.galaxy.booxreader.common.data.AppBundle
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel
import com.vallezo.galaxy.booxreader.recent.action.LoadRecentBooksAction

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer

class ReaderStatisticsViewModel : BaseViewModel() {
    val bundle: DocumentCollectionBundle = AppBundle.docCollectionBundle

    val bookList = MutableLiveData<List<MetadataViewModel>>()
    val dailyTimeReadData = MutableLiveData<List<ReadTimeDayBean>>()
    val monthTimeReadData = MutableLiveData<List<ReadTimeDayBean>>()

    /**
     * These callbacks use setValue rather than postValue, so LiveData requires them to run on the
     * main thread.
     */
    private val postDailyTimeData = Consumer<List<ReadTimeDayBean>> {
        dailyTimeReadData.setValue(it)
    }

    private val postMonthTimeData = Consumer<List<ReadTimeDayBean>> {
        monthTimeReadData.setValue(it)
    }

    private val postBookList = Consumer<LoadRecentBooksAction> { action ->
        bookList.setValue(action.readingBooks)
    }

    fun calculateContinuousReadingDays(info: ValidReadingDayInfo): Long {
        // A negative difference means the last valid reading date lies after today. That is
        // treated as bad data: it is logged and the streak is reported as 0.
        val diff = info.lastValidReadDate.daysToNow()
        if(diff < 0) {
            val today  = nowLocalDate().toString()
            val lastValidDate = info.lastValidReadDate.toLocalDate().toString()
            Debug.e(ReaderStatisticsViewModel::class.java, "Error date, today: $today, lastValidDate: $lastValidDate")
            return 0
        }
        // The streak only counts if the last valid reading day is today or yesterday
        val day = if (diff <= 1) (info.firstContinuousReadDate.daysBetween(info.lastValidReadDate) + 1) else 0L
        return day
    }

    fun loadReadTimeStatistics() {
        // The two loads run as separate actions with separate callbacks, so either LiveData may
        // update first.
        LoadReadTimeStatisticsAction(bundle, DailyTimeRangeProvider()).execute(postDailyTimeData)
        LoadReadTimeStatisticsAction(bundle, MonthlyTimeRangeProvider()).execute(postMonthTimeData)
    }

    fun loadReadingBookList() {
        LoadRecentBooksAction(bundle).execute(postBookList)
    }

    fun loadValidReadingDaysInfo(): Observable<ValidReadingDayInfo> {
        // Nothing runs until the caller subscribes to the returned Observable.
        return FixValidReadingDaysAction(bundle.dbBundle()).build()
    }
}
