/*
 * Day-count helpers over java.time values and epoch milliseconds, where millis are first turned
 * into LocalDate in a zone so that calendar days are counted.
 */
package com.vallezo.android.sdk.base.extension

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.time.temporal.Temporal

fun Temporal.daysBetween(date: Temporal): Long {
    // The result is signed, and negative when date is earlier than the receiver.
    return ChronoUnit.DAYS.between(this, date)
}

fun Temporal.daysToNow(zoneId: ZoneId = ZoneId.systemDefault()): Long {
    val start = LocalDate.now(zoneId)
    // The result is receiver-to-today, so it is positive when the receiver lies in the past.
    return ChronoUnit.DAYS.between(this, start)
}

fun Long.daysBetween(
    date: Long,
    zoneId: ZoneId = ZoneId.systemDefault(),
): Long {
    // Counting calendar dates means 23:00 and 01:00 on the next day give 1, even though only two
    // hours pass.
    val dateA = this.toLocalDate(zoneId)
    val dateB = date.toLocalDate(zoneId)
    return ChronoUnit.DAYS.between(dateA, dateB)
}

fun Long.daysToNow(zoneId: ZoneId = ZoneId.systemDefault()): Long {
    val start = this.toLocalDate(zoneId)
    val dateB = LocalDate.now(zoneId)
    return ChronoUnit.DAYS.between(start, dateB)
}

fun Long.toLocalDate(zoneId: ZoneId = ZoneId.systemDefault()): LocalDate {
    val instance = Instant.ofEpochMilli(this)
    return instance.atZone(zoneId).toLocalDate()
}

fun nowLocalDate(zoneId: ZoneId = ZoneId.systemDefault()): LocalDate {
    return LocalDate.now(zoneId)
}
