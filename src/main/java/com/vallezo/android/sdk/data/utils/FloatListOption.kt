/*
 * Keeps a list of floats cached in memory and mirrored in MMKV: the list is read once at
 * construction, and each change edits or replaces the cached list and then writes the whole list
 * back.
 */
package com.vallezo.android.sdk.data.utils

import com.vallezo.android.sdk.base.extension.FloatList
import com.tencent.mmkv.MMKV

class FloatListOption(parent: MMKV, key: String, defaultValue: FloatList = FloatList()) : BaseOption(parent, key) {
    var list: FloatList = MMKVUtils.getObject(parent = parent, key = key, clazz = FloatList::class.java, default = defaultValue)


    /**
     * The block edits the cached list in place, and the put afterwards persists those edits.
     */
    fun getAndPut(block: (e: FloatList) -> Unit) {
        val v = get()
        block(v)
        put(v)
    }

    fun put(value: FloatList) {
        list = value
        MMKVUtils.putObject(parent = parent, key = key, value)
    }


    fun add(e: Float) {
        list.add(e)
        put(list)
    }

    fun remove(e: Float) {
        list.remove(e)
        put(list)
    }

    fun contains(e: Float): Boolean {
        return list.contains(e)
    }

    fun get(): FloatList {
        return list
    }

    fun size(): Int {
        return list.size
    }
}
