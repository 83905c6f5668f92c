/*
 * Holds the string keys for the first-open timestamp, the first-open flag and the
 * valid-reading-days info settings.
 */
package com.vallezo.android.sdk.reader.statistics.data

object StatisticsConfigConst {
    const val SETTING_FIRST_OPEN_TIMESTAMP = "setting_first_open_timestamp"
    const val SETTING_FIRST_OPEN = "setting_first_open"
    const val SETTING_VALID_READING_DAYS_INFO = "setting_valid_reading_days_info"
}
