/*
 * Reads and writes one `Long` under a fixed key in the given `MMKV` store, returning
 * `defaultValue` when unset.
 */
package com.vallezo.android.sdk.data.utils

import com.tencent.mmkv.MMKV

class LongOption(parent: MMKV, key: String, private val defaultValue: Long = 0) :
    BaseOption(parent, key) {
    fun get(): Long {
        return parent.getLong(key, defaultValue)
    }

    fun put(value: Long) {
        parent.putLong(key, value)
    }
}
