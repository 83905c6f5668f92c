/*
 * Passes Couchbase Lite log messages to Debug and drops those below the configured level.
 */
package com.vallezo.android.sdk.data.couchbase

import com.couchbase.lite.LogDomain
import com.couchbase.lite.LogLevel
import com.couchbase.lite.logging.BaseLogSink
import com.vallezo.android.sdk.base.utils.Debug

class CouchLogger(logLevel : LogLevel) : BaseLogSink(logLevel) {

    override fun writeLog(level: LogLevel, domain: LogDomain, message: String) {
        // LogLevel values compare by their enum declaration order.
        if (level < getLevel()) {
            return
        }
        // Every message that passes the check is written at debug level, whatever its own
        // severity.
        Debug.d(CouchLogger::class.java, "level: ${level.name},domain: ${domain.name}, message: $message")

    }
}
