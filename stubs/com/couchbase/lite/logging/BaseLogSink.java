// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): a log sink the
// application can subclass; it receives messages at or above its level.
package com.couchbase.lite.logging;

import com.couchbase.lite.LogDomain;
import com.couchbase.lite.LogLevel;

public abstract class BaseLogSink {
    private final LogLevel level;

    protected BaseLogSink(LogLevel level) { this.level = level; }

    public final LogLevel getLevel() { return level; }

    protected abstract void writeLog(LogLevel level, LogDomain domain, String message);

    /** Called by the library for every message. */
    public final void log(LogLevel level, LogDomain domain, String message) {
        if (level.compareTo(this.level) < 0) { return; }
        writeLog(level, domain, message);
    }
}
