/*
 * Rounds a chart's largest y value up to a round axis maximum, and returns defaultValue for an
 * empty list.
 */
package com.vallezo.galaxy.booxreader.utils

import com.github.mikephil.charting.data.Entry
import kotlin.math.pow

object ChartUtils {
    /**
     * 设置Y轴左侧坐标轴显示最大值
     */
    fun getChartAXisLeftShowMaxValue(
        entries: List<Entry>,
        defaultValue: Int = 1,
    ): Int {
        var max = defaultValue
        if (entries.isNotEmpty()) {
            val maxEntry = entries.maxBy { it.y }
            val maxValue = maxEntry.y
            //确定最大单位
            val maxLen = maxValue.toInt().toString().length
            val unit = 10.0.pow(maxLen - 1).toInt()
            // Keeps the leading digit plus one, in units of the highest power of ten: 347.5 has 3
            // integer digits, so the unit is 100 and 3.475+1.1=4.575 truncates to 4, giving 400;
            // 95 gives unit 10 and 10.6, giving 100.
            max = ((maxValue / unit) + 1.1f).toInt() * unit
        }
        return max
    }
}
