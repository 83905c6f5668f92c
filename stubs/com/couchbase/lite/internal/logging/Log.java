// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): the library's own
// logging, formatted and handed to the installed sinks.
package com.couchbase.lite.internal.logging;

import com.couchbase.lite.LogDomain;
import com.couchbase.lite.LogLevel;

public final class Log {
    private Log() { }

    public static void d(LogDomain domain, String msg, Object... args) { log(LogLevel.DEBUG, domain, null, msg, args); }

    public static void i(LogDomain domain, String msg, Object... args) { log(LogLevel.INFO, domain, null, msg, args); }

    public static void i(LogDomain domain, String msg, Throwable err, Object... args) { log(LogLevel.INFO, domain, err, msg, args); }

    public static void w(LogDomain domain, String msg, Object... args) { log(LogLevel.WARNING, domain, null, msg, args); }

    private static void log(LogLevel level, LogDomain domain, Throwable err, String msg, Object... args) {
        String text = (args == null || args.length == 0) ? msg : String.format(msg, args);
        if (err != null) { text += " (" + err + ")"; }
        LogSinksImpl.getLogSinks().write(level, domain, text);
    }
}
