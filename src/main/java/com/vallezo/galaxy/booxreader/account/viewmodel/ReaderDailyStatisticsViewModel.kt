/*
 * Loads reading-time statistics for three time ranges from the app's shared document collection
 * bundle and exposes each as its own LiveData list. loadReadTimeStatistics starts one
 * LoadReadTimeStatisticsAction per range provider. Each callback hands its result to a private
 * setter that writes only its matching field, so the view observes the three lists separately.
 */
package com.vallezo.galaxy.booxreader.account.viewmodel

import androidx.lifecycle.MutableLiveData
import com.vallezo.android.sdk.reader.statistics.data.DailyTimeRangeProvider
import com.vallezo.android.sdk.reader.statistics.data.MonthlyTimeRangeProvider
import com.vallezo.android.sdk.reader.statistics.data.ReadTimeDayBean
import com.vallezo.android.sdk.reader.statistics.data.WeekTimeRangeProvider
import com.vallezo.galaxy.booxreader.account.action.LoadReadTimeStatisticsAction
import com.vallezo.galaxy.booxreader.common.base.BaseViewModel
import com.vallezo.galaxy.booxreader.common.data.AppBundle
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle

class ReaderDailyStatisticsViewModel : BaseViewModel() {

    val bundle: DocumentCollectionBundle = AppBundle.docCollectionBundle
    val dailyTimeReadData: MutableLiveData<List<ReadTimeDayBean>> = MutableLiveData()
    val weekTimeReadData: MutableLiveData<List<ReadTimeDayBean>> = MutableLiveData()
    val monthTimeReadData: MutableLiveData<List<ReadTimeDayBean>> = MutableLiveData()

    private fun assignDailyData(result: List<ReadTimeDayBean>) {
        dailyTimeReadData.value = result
    }

    private fun assignWeekData(result: List<ReadTimeDayBean>) {
        weekTimeReadData.value = result
    }

    private fun assignMonthData(result: List<ReadTimeDayBean>) {
        monthTimeReadData.value = result
    }

    /**
     * The three actions are started back to back, and nothing here orders their callbacks, so the
     * lists may fill in any order. Each setter assigns value directly, which LiveData allows only
     * on the main thread. Calling this again reloads all three lists and overwrites the earlier
     * results.
     */
    fun loadReadTimeStatistics() {
        LoadReadTimeStatisticsAction(bundle, DailyTimeRangeProvider()).execute { result: List<ReadTimeDayBean> ->
            assignDailyData(result)
        }
        LoadReadTimeStatisticsAction(bundle, WeekTimeRangeProvider()).execute { result: List<ReadTimeDayBean> ->
            assignWeekData(result)
        }
        LoadReadTimeStatisticsAction(bundle, MonthlyTimeRangeProvider()).execute { result: List<ReadTimeDayBean> ->
            assignMonthData(result)
        }
    }
}
