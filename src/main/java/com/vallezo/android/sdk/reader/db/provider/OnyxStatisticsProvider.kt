/*
 * Reads reading-time statistics from the STATISTICS_ONYX table through the query helpers inherited
 * from BaseModelProvider. Each loader builds a CBQueryArgs and runs it with queryResultList. It
 * then turns each row into a ReadTimeDayBean or a summed duration. When the query yields null it
 * falls back to an empty list or zero.
 */
package com.vallezo.android.sdk.reader.db.provider

import com.couchbase.lite.Expression
import com.couchbase.lite.Function
import com.couchbase.lite.Ordering
import com.couchbase.lite.SelectResult
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs
import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.data.couchbase.utils.CouchUtils
import com.vallezo.android.sdk.reader.statistics.data.BaseTimeRangeProvider
import com.vallezo.android.sdk.reader.statistics.data.OnyxStatisticsModel
import com.vallezo.android.sdk.reader.statistics.data.ReadTimeDayBean

import java.util.Calendar
import java.util.Date

class OnyxStatisticsProvider(
    couchHolder: CouchHolder
) : BaseModelProvider<OnyxStatisticsModel>(
    couchHolder,
    OnyxStatisticsModel::class.java,
    TABLE
) {

    fun loadAllReadingTime(): List<ReadTimeDayBean> {
        // Rows are sorted by eventTime ascending, so the beans run from oldest to newest, and
        // eventTime is read as epoch milliseconds for the Date.
        val results = queryResultList(
            CBQueryArgs()
                .properties("eventTime", "durationTime")
                .setVarargOrdering(Ordering.property("eventTime").ascending())
        )?.map {
            ReadTimeDayBean(Date(it.getLong("eventTime")), it.getLong("durationTime"))
        }?.toMutableList() ?: mutableListOf()
        return results
    }

    fun loadReadingTime(): Long {
        // Sums durationTime in memory over every row of the table; with no rows or a null result
        // the total is 0.
        val totalTime = queryResultList(CBQueryArgs().properties("durationTime"))?.map {
            it.getLong("durationTime")
        }?.sum() ?: 0L
        return totalTime
    }

    fun loadReadingTimeByDateRange(timeRangeProvider: BaseTimeRangeProvider): List<ReadTimeDayBean> {
        // The range is relative to the current moment: getStart and getEnd each receive now, and
        // their millisecond times bound the eventTime filter.
        val calendar = Calendar.getInstance()
        val start = timeRangeProvider.getStart(calendar.time).time
        val end = timeRangeProvider.getEnd(calendar.time).time
        val included = arrayOf("eventTime")
        return queryResultList(
            CBQueryArgs().properties(
                "eventTime", "durationTime"
            ).andWith(
                CouchUtils.betweenExpression(
                    start, end, *included
                )
            )
        )?.map {
            ReadTimeDayBean(Date(it.getLong("eventTime")), it.getLong("durationTime"))
        }?.toMutableList() ?: mutableListOf()
    }

    fun loadReadingTimeByDocId(docId: String): Long {
        val args = CBQueryArgs()
        // Unlike loadReadingTime, the query itself does the summing, returning one aggregate row
        // aliased _sum_duration over rows whose docId equals the argument; no row or a null result
        // gives 0.
        val select = SelectResult.expression(Function.sum(Expression.property("durationTime"))).`as`("_sum_duration")
        args.setVarargSelectResults(select)
        args.setWhereEx(CouchUtils.equalExpression("docId", docId))
        return queryResultList(args)?.firstOrNull()?.getLong("_sum_duration") ?: 0L
    }

    companion object {
        private const val TABLE = "STATISTICS_ONYX"
    }
}
