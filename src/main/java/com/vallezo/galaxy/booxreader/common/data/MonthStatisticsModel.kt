/*
 * Holds one month's read time per day, keyed by date.
 */
package com.vallezo.galaxy.booxreader.common.data

import java.time.LocalDate

class MonthStatisticsModel(
    val monthIndex: Int,
    val readTimeDataMap: Map<LocalDate, Long>
) : DataModel()
