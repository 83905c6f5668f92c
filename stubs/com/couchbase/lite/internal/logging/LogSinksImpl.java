// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): the installed log sinks
// (console and custom) that library messages go to.
package com.couchbase.lite.internal.logging;

import com.couchbase.lite.LogDomain;
import com.couchbase.lite.LogLevel;
import com.couchbase.lite.logging.BaseLogSink;
import com.couchbase.lite.logging.ConsoleLogSink;

public final class LogSinksImpl {
    private static final LogSinksImpl SINKS = new LogSinksImpl();

    private volatile ConsoleLogSink console = new ConsoleLogSink(LogLevel.WARNING);
    private volatile BaseLogSink custom;

    private LogSinksImpl() { }

    public static LogSinksImpl getLogSinks() { return SINKS; }

    public void setConsole(ConsoleLogSink sink) { console = sink; }

    public void setCustom(BaseLogSink sink) { custom = sink; }

    void write(LogLevel level, LogDomain domain, String message) {
        final ConsoleLogSink c = console;
        if (c != null) { c.log(level, domain, message); }
        final BaseLogSink s = custom;
        if (s != null) { s.log(level, domain, message); }
    }
}
