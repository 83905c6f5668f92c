/*
 * Formats dates with SimpleDateFormat in the default locale. Under a Chinese locale it then
 * replaces a number between a C marker and a later N marker with one spelled from
 * chinese_number_array entries. The markers must be quoted in the pattern, as in 'C'd'N'.
 */
package com.vallezo.android.sdk.note.common.data.timestamp

import com.vallezo.android.sdk.base.utils.LocaleUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.note.R
import java.text.FieldPosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TimestampFormat(pattern: String?) : SimpleDateFormat(pattern, Locale.getDefault()) {
    val CHINESE_NUM_START_SYMBOL = "C"
    val CHINESE_NUM_END_SYMBOL = "N"

    /**
     * Prepends entries digit by digit, starting from the lowest. For values up to 31 the entry at
     * index 10 precedes the units, and for 10 to 19 the tens digit is dropped: 15 gives array[10]
     * array[5], and 23 gives array[2] array[10] array[3]. 2024 maps digit by digit, and 0 gives an
     * empty string.
     */
    fun dateValueToChineseStr(value: Int): String {
        val isDay = value <= 31
        val builder = StringBuilder()
        var index = 0
        var current = value
        val array = ResManager.getStringArray(R.array.chinese_number_array)
        while (current != 0) {
            index++
            if (isDay && index == 2) {
                builder.insert(0, array[10])
            }
            val num = current % 10
            if (!(value in 10..19) || index != 2) {
                builder.insert(0, array[num])
            }
            current /= 10
        }
        return builder.toString()
    }

    override fun format(date: Date, toAppendTo: StringBuffer, pos: FieldPosition): StringBuffer {
        var preFormatStr = super.format(date, toAppendTo, pos).toString()
        if (LocaleUtils.isChinese()) {
            while (preFormatStr.contains(CHINESE_NUM_START_SYMBOL) && preFormatStr.contains(CHINESE_NUM_END_SYMBOL)) {
                var startSymbolIndex = preFormatStr.indexOf(CHINESE_NUM_START_SYMBOL)
                val endSymbolIndex = preFormatStr.indexOf(CHINESE_NUM_END_SYMBOL)
                var canReplaceNum = false
                if (startSymbolIndex >= 0 && startSymbolIndex < endSymbolIndex) {
                    canReplaceNum = true
                }
                if (canReplaceNum) {
                    // The C-to-N span holds only letters and digits, so as a regex it matches
                    // literally; the text between the markers must parse as an Int, or toInt
                    // throws.
                    val needReplaceStr = preFormatStr.substring(startSymbolIndex, endSymbolIndex + 1)
                    val replaceRegex = Regex(needReplaceStr)
                    val replacement = dateValueToChineseStr(preFormatStr.substring(startSymbolIndex + 1, endSymbolIndex).toInt())
                    preFormatStr = replaceRegex.replaceFirst(preFormatStr, replacement)
                }
            }
        }
        return StringBuffer(preFormatStr)
    }
}
