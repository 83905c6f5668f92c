/*
 * Stores one object as JSON text under an MMKV key and keeps the decoded object cached. get parses
 * only when nothing is cached, and put updates the cache and the stored text together.
 */
package com.vallezo.android.sdk.data.utils

import com.alibaba.fastjson2.TypeReference
import com.tencent.mmkv.MMKV

open class JSONObjectOption<T : Any>(
    parent: MMKV = MMKVUtils.get(),
    key: String,
    private val typeRef: TypeReference<T>,
    private val defaultValue: () -> T?
) :
    BaseOption(parent, key) {
    private var data: T? = null
    private val stringOption = StringOption(parent, key, "")

    /**
     * An empty stored string, or a parse result of null, falls back to defaultValue(); if that
     * also returns null, the !! throws.
     */
    fun forceGet(): T {
        val t = stringOption.get().let {
            if (it.isNullOrEmpty()) {
                defaultValue()
            } else {
                JSONUtils.parseObject(it, typeRef)
            }
        }
        val item = t ?: defaultValue()
        data = item
        return item!!
    }

    fun get(): T {
        return data ?: forceGet()
    }

    fun getAndPut(block: (t: T) -> Unit) {
        val d = get()
        block(d)
        put(d)
    }

    fun getString(): String? {
        return stringOption.get()
    }

    fun put(t: T?) {
        data = t
        stringOption.put(JSONUtils.toJson(t).toString())
    }
}
