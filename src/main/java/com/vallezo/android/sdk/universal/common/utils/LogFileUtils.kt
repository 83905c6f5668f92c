/*
 * Writes an error both to Debug and to a LogUtils log file, tagged with the class's simple name.
 */
package com.vallezo.android.sdk.universal.common.utils

import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.utils.Debug

object LogFileUtils {
    fun e(cls: Class<*>, msg: String?) {
        e(cls, msg, null)
    }

    fun e(cls: Class<*>, msg: String? = null, throwable: Throwable?) {
        Debug.e(cls, msg, throwable)
        // A null message or throwable becomes empty text, so the file entry can be blank.
        LogUtils.file(cls.simpleName, "${msg ?: ""}${throwable?.stackTraceToString() ?: ""}")
    }
}
