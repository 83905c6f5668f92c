/*
 * Contract that maps a given Date to a start Date and an end Date.
 */
package com.vallezo.android.sdk.reader.statistics.data

import java.util.Date

interface BaseTimeRangeProvider {

    fun getStart(date: Date): Date

    fun getEnd(date: Date): Date

    companion object {
        const val WEEK_RANGE = 0x00
        const val MONTH_RANGE = 0x01
    }

}
