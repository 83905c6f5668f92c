package com.vallezo.android.sdk.note.common.shape

import com.vallezo.android.sdk.base.utils.OptionsRepo

/**
 * Options are string key-value pairs, and get may return null.
 */
interface ShapeRuntimeOptions {

    fun getRuntimeOptions(): OptionsRepo

    fun setRuntimeOptions(other: OptionsRepo)

    fun put(key: String, value: String)

    fun get(key: String): String?
}
