/*
 * Persists a BookCategoryType in MMKV under a fixed key. put stores the value's text, and get
 * parses that text back by constant name, falling back to defaultValue.
 */
package com.vallezo.galaxy.booxreader.settings.data

import com.vallezo.android.sdk.base.extension.runCatching
import com.vallezo.android.sdk.data.utils.MMKVUtils
import com.vallezo.galaxy.booxreader.bookshelf.data.BookCategoryType
import com.tencent.mmkv.MMKV

open class BookCategoryTypeOption constructor(
    val key: String,
    private val defaultValue: BookCategoryType = BookCategoryType.DEFAULT_TYPE,
    val parent: MMKV = MMKVUtils.get()
) {

    /**
     * A missing key, a null string, or text that names no constant all yield defaultValue instead
     * of throwing.
     */
    fun get(): BookCategoryType {
        val type = parent.getString(key, defaultValue.toString())
        return type?.runCatching {
            enumValueOf<BookCategoryType>(this)
        }?.getOrNull() ?: defaultValue
    }

    fun put(value: BookCategoryType) {
        parent.putString(key, value.toString())
    }
}
