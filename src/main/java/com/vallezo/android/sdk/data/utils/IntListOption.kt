/*
 * Holds a list of ints cached in memory and stored in MMKV; the list is loaded once at
 * construction.
 */
package com.vallezo.android.sdk.data.utils

import com.vallezo.android.sdk.base.extension.IntList
import com.tencent.mmkv.MMKV

class IntListOption(parent: MMKV, key: String, defaultValue: IntList = IntList()) : BaseOption(parent, key) {
    var value: IntList = MMKVUtils.getObject(parent = parent, key = key, clazz = IntList::class.java, default = defaultValue)

    fun getAndPut(block: (e: IntList) -> Unit) {
        val v = get()
        block(v)
        set(v)
    }

    fun get(): IntList {
        return value
    }

    fun set(value: IntList) {
        this.value = value
        save()
    }

    fun size(): Int {
        return get().size
    }

    /**
     * Writes the cached list as it is now, so edits made in place through get() persist only once
     * this runs.
     */
    fun save() {
        MMKVUtils.putObject(parent = parent, key = key, value)
    }
}
