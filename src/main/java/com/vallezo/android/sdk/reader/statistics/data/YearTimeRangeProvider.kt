/*
 * Range provider that passes the date to DateTimeUtil.getYearBegin and DateTimeUtil.getYearEnd and
 * returns their results unchanged.
 */
package com.vallezo.android.sdk.reader.statistics.data

import com.vallezo.android.sdk.base.utils.DateTimeUtil
import java.util.Date

class YearTimeRangeProvider : BaseTimeRangeProvider {

    override fun getStart(date: Date): Date {
        return DateTimeUtil.getYearBegin(date)
    }

    override fun getEnd(date: Date): Date {
        return DateTimeUtil.getYearEnd(date)
    }

}
