/*
 * Range provider whose start and end delegate directly to DateTimeUtil.getDayBegin and
 * DateTimeUtil.getDayEnd for the passed date.
 */
package com.vallezo.android.sdk.reader.statistics.data

import com.vallezo.android.sdk.base.utils.DateTimeUtil
import java.util.Date

class DailyTimeRangeProvider : BaseTimeRangeProvider {

    override fun getStart(date: Date): Date {
        return DateTimeUtil.getDayBegin(date)
    }

    override fun getEnd(date: Date): Date {
        return DateTimeUtil.getDayEnd(date)
    }

}
