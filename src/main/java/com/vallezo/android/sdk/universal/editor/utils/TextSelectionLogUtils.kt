/*
 * Writes debug logs only when the local DEBUG flag or the global Debug.debug switch is set,
 * prefixing each message with the caller's simple class name.
 */
package com.vallezo.android.sdk.universal.editor.utils

import com.vallezo.android.sdk.base.extension.compatSimpleName
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.geometry.data.TouchData

object TextSelectionLogUtils {

    private const val DEBUG = false

    private const val TAG = "TSL:"

    private var counter = 0

    private val counts = mutableMapOf<Int, Int>()

    fun isDebug(): Boolean {
        return DEBUG || Debug.debug
    }

    fun d(javaClass: Class<*>, msg: () -> String) {
        // msg is invoked only inside this check, so disabled logging never builds the string.
        if (isDebug()) {
            Debug.d(TAG, "${javaClass.compatSimpleName} ${msg()}")
        }
    }

    // Intentionally a no-op.
    fun logSequence(touchData: TouchData?, msg: () -> String) {
    }
}
