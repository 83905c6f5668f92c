/*
 * Keeps a BookSortType in MMKV as text under key. defaultValue is returned whenever nothing
 * readable is stored.
 */
package com.vallezo.galaxy.booxreader.settings.data

import com.vallezo.android.sdk.base.extension.runCatching
import com.vallezo.android.sdk.data.utils.MMKVUtils
import com.vallezo.galaxy.booxreader.bookshelf.data.BookSortType
import com.tencent.mmkv.MMKV

open class BookSortTypeOption constructor(
    val key: String,
    private val defaultValue: BookSortType = BookSortType.DEFAULT_TYPE,
    val parent: MMKV = MMKVUtils.get()
) {

    fun get(): BookSortType {
        val type = parent.getString(key, defaultValue.toString())
        return type?.runCatching {
            enumValueOf<BookSortType>(this)
        }?.getOrNull() ?: defaultValue
    }

    /**
     * Writes straight to parent. get parses this text back with enumValueOf, so it must equal a
     * constant's name to round-trip.
     */
    fun put(value: BookSortType) {
        parent.putString(key, value.toString())
    }
}
