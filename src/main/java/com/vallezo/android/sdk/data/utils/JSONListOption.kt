/*
 * Specialises the JSON-backed option for lists, defaulting to a new empty ArrayList and adding
 * membership checks on the cached list.
 */
package com.vallezo.android.sdk.data.utils

import com.alibaba.fastjson2.TypeReference
import com.vallezo.android.sdk.base.extension.contains
import com.tencent.mmkv.MMKV

class JSONListOption<T : Any>(
    parent: MMKV = MMKVUtils.get(),
    key: String,
    typeRef: TypeReference<ArrayList<T>> = object : TypeReference<ArrayList<T>>() {},
    defaultValue: () -> ArrayList<T>? = { arrayListOf<T>() }
) : JSONObjectOption<ArrayList<T>>(
    parent = parent,
    key = key,
    typeRef = typeRef,
    defaultValue = defaultValue
) {


    // Uses the list's own contains, so elements are compared with equals.
    fun contains(t: T): Boolean {
        return this.get().contains(t)
    }

    fun contains(predicate: (T) -> Boolean): Boolean {
        return this.get().contains(predicate)
    }


}
