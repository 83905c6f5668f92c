package com.vallezo.android.sdk.utils

import android.icu.text.Transliterator

/**
 * Sorts names the way a Chinese reader expects: Han characters by their pinyin, mixed in with
 * Latin names, case ignored.
 */
object PinYinStringHelper {

    private val hanToLatin: Transliterator by lazy {
        Transliterator.getInstance("Han-Latin; Latin-ASCII")
    }

    /**
     * The string with every Han character written as its pinyin without tone marks; other
     * characters stay as they are.
     */
    fun getPinYin(string: String): String {
        if (string.none { Character.UnicodeScript.of(it.code) == Character.UnicodeScript.HAN }) {
            return string
        }
        return hanToLatin.transliterate(string)
    }

    /**
     * compareString compares two strings by their getPinyin forms; subclasses may cache getPinyin.
     */
    abstract class PinYinSortComparator<T> : Comparator<T> {

        open fun getPinyin(string: String): String = getPinYin(string)

        fun compareString(string1: String, string2: String): Int =
            getPinyin(string1).compareTo(getPinyin(string2), ignoreCase = true)
    }
}
