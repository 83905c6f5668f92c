/*
 * String helpers for duplicate-name titles: copyTitle builds "name(n)" and getOriginName strips
 * one trailing "(digits)" group.
 */
package com.vallezo.android.sdk.transfer.common.extension

import com.vallezo.android.sdk.base.extension.safelyEquals
import org.apache.commons.lang3.StringUtils
import java.util.regex.Matcher
import java.util.regex.Pattern

fun copyTitle(originTitle: String, titleIndex: Int): String? {
    return "$originTitle($titleIndex)"
}

val REPEAT_NAME_NUMBER_PATTERN: Pattern = Pattern.compile("\\((\\d+)\\)$")

/**
 * E.g. "photo(3)" becomes "photo", while "a(1)b" and "photo(x)" come back unchanged.
 */
fun String.getOriginName(): String {
    val matcher: Matcher = REPEAT_NAME_NUMBER_PATTERN.matcher(this)
    if (matcher.find()) {
        val parenName: String = matcher.group()
        val index = this.lastIndexOf(parenName)
        if (index < this.length) {
            return this.substring(0, index)
        }
    }
    return this
}

fun mapNullStringToNullObject(str: String?): String? {
    return if (StringUtils.trimToNull(str).safelyEquals("")) null else str
}

fun String.replaceFirstIfMatch(
        prefix:String,
        newValue:String
):String{
    // E.g. "/sdcard/a" with prefix "/sdcard" and newValue "/storage" gives "/storage/a"; other
    // strings are returned as they are.
    return if (startsWith(prefix)){
        replaceFirst(prefix,newValue)
    }else this
}
