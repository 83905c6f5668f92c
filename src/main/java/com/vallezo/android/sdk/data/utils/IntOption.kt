/*
 * Reads and writes one int through MMKV on each call, falling back to defaultValue.
 */
package com.vallezo.android.sdk.data.utils

import com.tencent.mmkv.MMKV

class IntOption(parent: MMKV, key: String, private val defaultValue: Int = 0) : BaseOption(parent, key) {


    fun get(): Int {
        return parent.getInt(key, defaultValue)
    }

    fun put(v: Int) {
        parent.putInt(key, v)
    }
}
