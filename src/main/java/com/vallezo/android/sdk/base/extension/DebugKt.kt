/*
 * Error logging for Debug that drops throwables OnyxException marks as ignorable and logs the rest
 * with their full stack trace.
 */
package com.vallezo.android.sdk.base.extension

import android.util.Log
import com.vallezo.android.sdk.base.common.error.OnyxException
import com.vallezo.android.sdk.base.utils.Debug
import java.io.PrintWriter
import java.io.StringWriter

fun Debug.eIgnorable(throwable: Throwable) {
    if (OnyxException.ignorable(throwable)) {
        return
    }
    Log.e(
        TAG,
        StringWriter().also {
            throwable.printStackTrace(PrintWriter(it))
        }.toString()
    )
}

fun Debug.eIgnorable(cls: Class<*>, throwable: Throwable) {
    if (OnyxException.ignorable(throwable)) {
        return
    }
    Log.e(
        getVerifiedTag(cls),
        StringWriter().also {
            throwable.printStackTrace(PrintWriter(it))
        }.toString()
    )
}
