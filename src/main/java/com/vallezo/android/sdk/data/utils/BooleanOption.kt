/*
 * Boolean view of a single MMKV key. Reads fall back to defaultValue while nothing is stored.
 */
package com.vallezo.android.sdk.data.utils

import com.tencent.mmkv.MMKV

class BooleanOption(parent: MMKV,
                    key: String,
                    private val defaultValue: Boolean = false) : BaseOption(parent, key) {
    fun get(): Boolean {
        return parent.getBoolean(key, defaultValue)
    }

    fun put(value: Boolean) {
        parent.putBoolean(key, value)
    }

    /**
     * Reads and then writes in two separate calls. With nothing stored and a default of false, the
     * first toggle stores true.
     */
    fun toggle() {
        put(!get())
    }
}
