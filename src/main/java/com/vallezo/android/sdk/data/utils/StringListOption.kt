/*
 * Stores a StringList under one MMKV key as an object through MMKVUtils, and supports updating
 * single entries by rewriting the list.
 */
package com.vallezo.android.sdk.data.utils

import com.vallezo.android.sdk.base.extension.StringList
import com.tencent.mmkv.MMKV

class StringListOption(parent: MMKV, key: String, private var defaultValue:StringList = StringList()): BaseOption(parent, key) {

    fun get(): StringList {
        val result = MMKVUtils.getObject(parent, key, StringList::class.java, defaultValue)
        return result
    }

    fun put(value: StringList) {
        MMKVUtils.putObject(parent, key, value)
    }

    /**
     * index refers to the list as returned by get; the whole list is written back after the single
     * entry changes.
     */
    fun update(index: Int, itemValue: String) {
        val current = get()
        current[index] = itemValue
        put(current)
    }

}
