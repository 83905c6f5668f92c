/*
 * Shows one row per month as a calendar grid for the year the adapter was created in, with each
 * read day shaded by how long was read. Binding takes a MonthStatisticsModel, limits the
 * CalendarView to that month and hands it a scheme map from buildCalendarSchemes. That map turns
 * each date's millisecond total into a Calendar carrying a minute label and a colour tier from
 * ReadingDurationColor.
 */
package com.vallezo.galaxy.booxreader.account.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter4.BaseQuickAdapter
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.data.MonthStatisticsModel
import com.vallezo.galaxy.booxreader.databinding.ItemListMonthStatisticsCalendarBinding
import com.vallezo.galaxy.booxreader.utils.StatisticsUtils

import java.time.LocalDate
import java.time.Month
import java.time.OffsetDateTime
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.TextStyle
import java.util.Locale

class ReaderMonthStatisticsCalendarListAdapter :
    BaseQuickAdapter<MonthStatisticsModel, ReaderMonthStatisticsCalendarListAdapter.ItemViewHolder>() {
    /**
     * Read once when the adapter is built, so every row's title and range use this year whatever
     * the model holds, and it stays fixed if the adapter outlives the year.
     */
    @JvmField
    val currentYear: Int =
        OffsetDateTime.now(ZoneId.systemDefault()).year

    override fun onBindViewHolder(
        holder: ItemViewHolder,
        position: Int,
        item: MonthStatisticsModel?
    ) {
        val view = holder.itemView
        val tvMonthYear = view.findViewById<TextView>(R.id.tv_month_year)
        val calendarView = view.findViewById<CalendarView>(R.id.calendarView)
        // A null item skips all binding and leaves the row as it was last shown.
        item?.let { model ->
            val monthValue = model.monthIndex
            // monthIndex is 1-based: Month.of accepts 1 to 12 and throws otherwise, so 3 gives
            // "March", always in English.
            val monthName = Month.of(monthValue).getDisplayName(TextStyle.FULL, Locale.ENGLISH)
            tvMonthYear.text = "$monthName $currentYear"
            val yearMonth = YearMonth.of(currentYear, monthValue)
            // Limits the calendar to this one month, e.g. February runs from 1 to 29 in a leap
            // year and from 1 to 28 otherwise.
            calendarView.setRange(
                currentYear,
                monthValue,
                1,
                currentYear,
                monthValue,
                yearMonth.lengthOfMonth()
            )
            calendarView.setSchemeDate(buildCalendarSchemes(model.readTimeDataMap))
            calendarView.clearSingleSelect()
            calendarView.setCalendarItemHeight(ResManager.getDimensionPixelSize(R.dimen.dp_55))
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        val viewBinding =
            ItemListMonthStatisticsCalendarBinding.inflate(LayoutInflater.from(context), parent, false)
        return ItemViewHolder(viewBinding)
    }

    /**
     * Only dates present in the map get a scheme, and days with no entry stay unmarked. The scheme
     * text is the minute count, and entries are keyed by the Calendar's string form.
     */
    fun buildCalendarSchemes(dailyDurationMap: Map<LocalDate, Long>): Map<String, Calendar> {
        val schemes = mutableMapOf<String, Calendar>()
        dailyDurationMap.forEach { (date, duration) ->
            val readingColor = ReadingDurationColor.fromMilliseconds(duration)
            createCalendar(
                date.year,
                date.monthValue,
                date.dayOfMonth,
                readingColor.color,
                StatisticsUtils.formatDurationToMinutes(duration).toString()
            ).also { calendar ->
                schemes[calendar.toString()] = calendar
            }
        }
        return schemes
    }

    fun createCalendar(year: Int, month: Int, day: Int, schemeColor: Int, scheme: String): Calendar {
        return Calendar().apply {
            this.year = year
            this.month = month
            this.day = day
            this.schemeColor = schemeColor
            this.scheme = scheme
        }
    }

    enum class ReadingDurationColor(
        val colorResId: Int,
        val minMinutes: Int,
        val maxMinutes: Int
    ) {
        LESS_THAN_30_MIN(R.color.primary_color_04_8, 0, 29),
        BETWEEN_30_MIN_AND_3_HOURS(R.color.primary_color_04_38, 30, 180),
        MORE_THAN_3_HOURS(R.color.primary_color_04_68, 181, Int.MAX_VALUE);

        /**
         * Resolved through ResManager on first use, then cached in the constant for the life of
         * the process.
         */
        val color: Int by lazy { ResManager.getColor(colorResId) }

        companion object {
            fun fromMilliseconds(milliseconds: Long): ReadingDurationColor {
                // Integer division drops the remainder, so 1,799,999 ms becomes 29 minutes and
                // falls in the lowest tier.
                val minutes = (milliseconds / 60000).toInt()
                return fromMinutes(minutes)
            }

            fun fromMinutes(minutes: Int): ReadingDurationColor {
                // Only maxMinutes is compared, in ascending order, so 180 gives
                // BETWEEN_30_MIN_AND_3_HOURS and 181 gives MORE_THAN_3_HOURS. Any value at or
                // below 29, negatives included, gives LESS_THAN_30_MIN.
                return when {
                    minutes <= LESS_THAN_30_MIN.maxMinutes -> LESS_THAN_30_MIN
                    minutes <= BETWEEN_30_MIN_AND_3_HOURS.maxMinutes -> BETWEEN_30_MIN_AND_3_HOURS
                    else -> MORE_THAN_3_HOURS
                }
            }
        }
    }

    class ItemViewHolder(viewBinding: ItemListMonthStatisticsCalendarBinding) :
        RecyclerView.ViewHolder(viewBinding.getRoot())
}
