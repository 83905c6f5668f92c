/*
 * Wraps one MMKV string key, returning defaultValue when the key is absent.
 */
package com.vallezo.android.sdk.data.utils

import com.tencent.mmkv.MMKV

class StringOption(parent: MMKV, key: String, private val defaultValue:String = ""): BaseOption(parent, key) {

    /**
     * The return type is nullable because MMKV.getString may return null.
     */
    fun get(): String? {
        val result = parent.getString(key, defaultValue)
        return result
    }

    fun put(value: String) {
        parent.putString(key, value)
    }

}
