/*
 * Range provider that passes the date to DateTimeUtil.monthStart and DateTimeUtil.monthEnd and
 * returns their results unchanged.
 */
package com.vallezo.android.sdk.reader.statistics.data

import com.vallezo.android.sdk.base.utils.DateTimeUtil
import java.util.Date

class MonthlyTimeRangeProvider : BaseTimeRangeProvider {
    override fun getStart(date: Date): Date {
        return DateTimeUtil.monthStart(date)
    }

    override fun getEnd(date: Date): Date {
        return DateTimeUtil.monthEnd(date)
    }
}
