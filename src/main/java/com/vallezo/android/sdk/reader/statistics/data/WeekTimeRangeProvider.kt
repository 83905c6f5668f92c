/*
 * Range provider that passes the date to DateTimeUtil.getWeekBegin and DateTimeUtil.getWeekEnd and
 * returns their results unchanged.
 */
package com.vallezo.android.sdk.reader.statistics.data

import com.vallezo.android.sdk.base.utils.DateTimeUtil
import java.util.Date

class WeekTimeRangeProvider : BaseTimeRangeProvider {
    override fun getStart(date: Date): Date {
        return DateTimeUtil.getWeekBegin(date)
    }

    override fun getEnd(date: Date): Date {
        return DateTimeUtil.getWeekEnd(date)
    }
}
