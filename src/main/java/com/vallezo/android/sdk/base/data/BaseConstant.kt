/*
 * Shared constants: empty string and JSON literals, a Unit placeholder, three Long delays, typed
 * ones, a half and a small float tolerance.
 */
package com.vallezo.android.sdk.base.data

object BaseConstant {
    const val EMPTY_STRING = ""
    const val EMPTY_JSON_OBJECT = "{}"
    const val EMPTY_JSON_ARRAY = "[]"
    val EMPTY_OBJECT = Unit

    const val DELAY_LOADING_THRESHOLD = 1000L
    const val DELAY_UI_INVALIDATE = 300L
    const val DELAY_THREAD_SWITCH = 100L

    const val ONE_INT = 1
    const val ONE_LONG = 1L
    const val ONE_FLOAT = 1f
    const val ONE_DOUBLE = 1.0

    const val HALF_FLOAT = 0.5f

    const val TINY_FLOAT = 1e-3f
}
