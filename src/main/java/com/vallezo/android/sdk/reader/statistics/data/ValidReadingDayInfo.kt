/*
 * Mutable reading-day record; each Long field defaults to 0L until assigned.
 */
package com.vallezo.android.sdk.reader.statistics.data

data class ValidReadingDayInfo(
    var firstContinuousReadDate: Long = 0L,
    var lastValidReadDate: Long = 0L,
    var validReadingDays: Long = 0L,
    var firstReadingDate: Long = 0L
)
