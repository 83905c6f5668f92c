/*
 * Measures strings by a weighted rule length, where characters judged small count 1 and all others
 * count 2, and derives a display length by halving that total and rounding up. The `String?` and
 * `CharSequence?` overloads share one algorithm: each character's weight comes from
 * `getRuleLength`, which asks `isSmallTypeChar`. `subMaxLengthContent` cuts a string by the same
 * per-character weights.
 */
package com.vallezo.android.sdk.extension

import kotlin.math.ceil

/**
 * 字符串规则长度扩展
 * 中文占2个字符长度，英文占1个字符长度
 */

// 中文占2个字符长度
const val BIG_TYPE_CHAR_LENGTH = 2

// 英文占1个字符长度
const val SMALL_TYPE_CHAR_LENGTH = 1

// 中文正则表达式
const val CHINESE_REGEX = "[\\u4e00-\\u9fa5]"

// 中文标点符号正则
const val CHINESE_PUNCTUATION_REGEX = "[\\u3000-\\u303F\\uFF00-\\uFFEF]"

// 中文正则表达式匹配对象
val chineseRegex = CHINESE_REGEX.toRegex()

// 中文标点符号正则匹配对象
val chinesePunctuationRegex = CHINESE_PUNCTUATION_REGEX.toRegex()

/**
 * 获取字符串显示长度（规则长度除以2向上取整）
 */
fun String?.getShowLength(): Int {
    // Float division keeps the half before rounding up: rule length 3 ("中a") gives 1.5, then 2;
    // rule length 0 gives 0.
    return ceil(toRuleLength() / BIG_TYPE_CHAR_LENGTH.toFloat()).toInt()
}

/**
 * 字符串转换成规则长度（英文占1，中文占2，单个小字符按2计算）
 */
fun String?.toRuleLength(): Int {
    this ?: return 0
    // A lone small character counts as 2, so "a" measures 2, the same as "中", not 1.
    if (length == 1 && isSmallTypeChar(this[0])) {
        return BIG_TYPE_CHAR_LENGTH
    }
    var ruleLength = 0
    for (index in 0 until length) {
        val char = get(index)
        ruleLength += char.getRuleLength()
    }
    return ruleLength
}

/**
 * 获取字符串显示长度（规则长度除以2向上取整）
 */
fun CharSequence?.getShowLength(): Int {
    return ceil(toRuleLength() / BIG_TYPE_CHAR_LENGTH.toFloat()).toInt()
}

/**
 * 字符串转换成规则长度（英文占1，中文占2，单个小字符按2计算）
 */
fun CharSequence?.toRuleLength(): Int {
    this ?: return 0
    if (length == 1 && isSmallTypeChar(this[0])) {
        return BIG_TYPE_CHAR_LENGTH
    }
    var ruleLength = 0
    for (index in 0 until length) {
        val char = get(index)
        ruleLength += char.getRuleLength()
    }
    return ruleLength
}

// 获取字符的规则长度
fun Char.getRuleLength(): Int {
    return if (isSmallTypeChar(this)) SMALL_TYPE_CHAR_LENGTH else BIG_TYPE_CHAR_LENGTH
}

//字符是否是小字符类型 如空格、非大写的英文字母、英文标点符号
fun isSmallTypeChar(c: Char): Boolean {
    val charText = c.toString()
    // The Chinese ideograph range is checked first, so those characters always weigh 2.
    if (chineseRegex.matches(charText)) {
        return false
    }
    if (chinesePunctuationRegex.matches(charText)) {
        return false
    }
    val number = charText.toIntOrNull()
    // A single digit parses as an Int, so digits weigh 2, like Chinese characters.
    if (number != null) {
        return false
    }
    // Blank characters such as a space weigh 1.
    if (charText.isBlank()) {
        return true
    }
    // 大写字母按大字符类型计算
    return Character.getType(c).toByte() != Character.UPPERCASE_LETTER
}

fun String.subMaxLengthContent(maxLength: Int): String {
    val contentBuffer = StringBuffer()
    var totalLength = 0
    for (index in 0 until length) {
        val char = get(index)
        totalLength += char.getRuleLength()
        // The character that would push the total past maxLength is left out, along with
        // everything after it: "ab中" with maxLength 3 sums 1, 2, 4 and returns "ab".
        if (totalLength > maxLength) {
            return contentBuffer.toString()
        }
        contentBuffer.append(char)
    }

    // If every character fits, the original string is returned unchanged.
    return this
}
