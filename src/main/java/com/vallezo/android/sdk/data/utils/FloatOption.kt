/*
 * Reads and writes one float through MMKV on each call, with no cache; a missing key yields
 * defaultValue.
 */
package com.vallezo.android.sdk.data.utils

import com.tencent.mmkv.MMKV

class FloatOption(parent: MMKV, key: String, private val defaultValue: Float = 0f) : BaseOption(parent, key) {


    fun get(): Float {
        return parent.getFloat(key, defaultValue)
    }

    fun put(v: Float) {
        parent.putFloat(key, v)
    }
}
