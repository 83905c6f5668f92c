/*
 * Stores string key-value runtime options for a shape, backed by an OptionsRepo.
 */
package com.vallezo.android.sdk.note.common.shape

import com.vallezo.android.sdk.base.utils.OptionsRepo

interface ShapeRuntimeOptions {

    var runtimeOptions: OptionsRepo

    fun put(key: String, value: String)

    fun get(key: String): String?
}
