/*
 * Reads and writes a BookDisplayType as text in the given MMKV instance under key.
 * BookshelfDisplayTypeOption supplies only the key.
 */
package com.vallezo.galaxy.booxreader.settings.data

import com.vallezo.android.sdk.base.extension.runCatching
import com.vallezo.android.sdk.data.utils.MMKVUtils
import com.vallezo.galaxy.booxreader.common.data.BookDisplayType
import com.tencent.mmkv.MMKV

open class BookDisplayTypeOption constructor(
    val key: String,
    private val defaultValue: BookDisplayType = BookDisplayType.DEFAULT_TYPE,
    val parent: MMKV = MMKVUtils.get()
) {

    /**
     * Stored text is matched with enumValueOf. Text that names no constant, or a missing entry,
     * returns defaultValue.
     */
    fun get(): BookDisplayType {
        val type = parent.getString(key, defaultValue.toString())
        return type?.runCatching {
            enumValueOf<BookDisplayType>(this)
        }?.getOrNull() ?: defaultValue
    }

    fun put(value: BookDisplayType) {
        parent.putString(key, value.toString())
    }
}
