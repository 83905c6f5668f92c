/*
 * Immutable pairing of a date with a duration value.
 */
package com.vallezo.android.sdk.reader.statistics.data

import java.util.Date

class ReadTimeDayBean(val date: Date, val duration: Long)
