/*
 * Turns a year's raw reading-time records into per-month, per-day totals for the view.
 * loadReadTimeStatistics runs the action with a year range provider. Its callback passes the
 * records through buildMonthStatistics before setting yearMonthReadTimeData.
 */
package com.vallezo.galaxy.booxreader.account.viewmodel

import androidx.lifecycle.MutableLiveData
import com.vallezo.android.sdk.reader.statistics.data.ReadTimeDayBean
import com.vallezo.android.sdk.reader.statistics.data.YearTimeRangeProvider
import com.vallezo.galaxy.booxreader.account.action.LoadReadTimeStatisticsAction
import com.vallezo.galaxy.booxreader.common.base.BaseViewModel
import com.vallezo.galaxy.booxreader.common.data.AppBundle
import com.vallezo.galaxy.booxreader.common.data.MonthStatisticsModel
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId

class ReaderMonthStatisticsViewModel : BaseViewModel() {
    val yearMonthReadTimeData: MutableLiveData<List<MonthStatisticsModel>> = MutableLiveData()


    private fun assignYearMonthData(result: List<ReadTimeDayBean>) {
        yearMonthReadTimeData.value = buildMonthStatistics(result)
    }

    /**
     * 按月统计逻辑
     * 输入：ReadTimeDayBean 列表（每条记录有 date 和 duration）
     * 输出：List<MonthStatisticsModel>，每个月包含 day-key -> duration map
     */
    fun buildMonthStatistics(result: List<ReadTimeDayBean>): List<MonthStatisticsModel> {
        // 转换为 LocalDate 和 YearMonth
        val list = result.map { bean ->
            val date = bean.date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
            // Dates are taken in the device's default time zone, so a record near midnight can
            // land on a different day, or month, than it would in another zone.
            val year = YearMonth.from(date)
            Pair(bean, Pair(date, year))
        }

        val month: Map<YearMonth, List<Pair<ReadTimeDayBean, Pair<LocalDate, YearMonth>>>> =
            list.groupBy { it.second.second }

        // 按日聚合 duration
        val now = YearMonth.now()
        // Builds one model for each month from January through the current month of the current
        // year. A month with no records gets an empty map, and records from other years are never
        // looked up. Run in April, this yields four models.
        val result = (1..now.monthValue).map { m ->
            YearMonth.of(now.year, m)
        }.map { ym: YearMonth ->
            val days = month[ym] ?: emptyList()
            val dayGrouped: Map<LocalDate, List<Pair<ReadTimeDayBean, Pair<LocalDate, YearMonth>>>> =
                days.groupBy { it.second.first }
            // Durations on the same day are summed, so two records of 10 and 20 on one day give
            // that day 30.
            val dayMap: MutableMap<LocalDate, Long> = dayGrouped.mapValues { (_, items) ->
                items.sumOf { it.first.duration }
            }.toMutableMap()

            MonthStatisticsModel(ym.monthValue, dayMap)
        }
        return result.toMutableList()
    }

    fun loadReadTimeStatistics() {
        LoadReadTimeStatisticsAction(
            AppBundle.docCollectionBundle,
            YearTimeRangeProvider()
        ).execute { result: List<ReadTimeDayBean> ->
            assignYearMonthData(result)
        }
    }
}
