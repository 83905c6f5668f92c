/*
 * Converts millisecond durations into hours or minutes and rounds each value up to one decimal
 * place. The result is returned either as a Float or as a plain string.
 */
package com.vallezo.galaxy.booxreader.utils

import java.math.BigDecimal
import java.math.RoundingMode

object StatisticsUtils {

    /**
     * The value is rounded away from zero and trailing zeros are then dropped. For example, 1.25
     * becomes 1.3 and 2.0 becomes 2.
     */
    fun roundDurationToDecimal(duration: Float): BigDecimal {
        return BigDecimal.valueOf(duration.toDouble())
                .setScale(1, RoundingMode.UP)
                .stripTrailingZeros()
    }

    fun formatDurationToHour(durationTimeMill: Long): Float {
        return getDurationFormatValue(durationTimeMill * 1f / 3600000)
    }

    fun formatDurationToMinutes(durationTimeMill: Long): Float {
        return getDurationFormatValue(durationTimeMill * 1f / 60000)
    }

    fun getDurationFormatString(duration: Float): String {
        return roundDurationToDecimal(duration).toPlainString()
    }

    fun getDurationFormatValue(duration: Float): Float {
        return roundDurationToDecimal(duration).toFloat()
    }
}
