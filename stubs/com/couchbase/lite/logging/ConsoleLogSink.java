// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): the sink that prints to
// the Android log.
package com.couchbase.lite.logging;

import com.couchbase.lite.LogDomain;
import com.couchbase.lite.LogLevel;

public final class ConsoleLogSink extends BaseLogSink {
    public ConsoleLogSink(LogLevel level) { super(level); }

    @Override
    protected void writeLog(LogLevel level, LogDomain domain, String message) {
        final String tag = "CouchbaseLite/" + domain.name();
        switch (level) {
            case DEBUG: android.util.Log.d(tag, message); break;
            case VERBOSE: android.util.Log.v(tag, message); break;
            case INFO: android.util.Log.i(tag, message); break;
            case WARNING: android.util.Log.w(tag, message); break;
            default: android.util.Log.e(tag, message);
        }
    }
}
