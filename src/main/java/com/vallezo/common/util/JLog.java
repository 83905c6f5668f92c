/*
 * Gates Android log calls behind one static minimum level shared by the whole process: each method
 * writes only when isLogEnable finds its priority at or above LEVEL. Messages are built by
 * formatMessage, and the Throwable overloads hand the exception to Log so its stack trace is
 * printed.
 */
package com.vallezo.common.util;

import android.util.Log;

public class JLog {
    public static final String TAG = JLog.class.getSimpleName();
    /**
     * Starts at Log.ERROR, so only the e methods write by default; priorities rise VERBOSE 2,
     * DEBUG 3, INFO 4, WARN 5, ERROR 6.
     */
    private static int LEVEL = Log.ERROR;

    public static void d(String tag, String message, Object... args) {
        if (isLogEnable(Log.DEBUG)) {
            Log.d(tag, formatMessage(message, args));
        }
    }

    public static void e(String tag, String message, Object... args) {
        if (isLogEnable(Log.ERROR)) {
            Log.e(tag, formatMessage(message, args));
        }
    }

    public static void i(String tag, String message, Object... args) {
        if (isLogEnable(Log.INFO)) {
            Log.i(tag, formatMessage(message, args));
        }
    }

    public static void v(String tag, String message, Object... args) {
        if (isLogEnable(Log.VERBOSE)) {
            Log.v(tag, formatMessage(message, args));
        }
    }

    public static void w(String tag, String message, Object... args) {
        if (isLogEnable(Log.WARN)) {
            Log.w(tag, formatMessage(message, args));
        }
    }
    
    public static void d(String tag, Throwable tr) {
        if (isLogEnable(Log.DEBUG)) {
            Log.d(tag, "", tr);
        }
    }

    public static void e(String tag, Throwable tr) {
        if (isLogEnable(Log.ERROR)) {
            Log.e(tag, "", tr);
        }
    }

    public static void i(String tag, Throwable tr) {
        if (isLogEnable(Log.INFO)) {
            Log.i(tag, "", tr);
        }
    }

    public static void v(String tag, Throwable tr) {
        if (isLogEnable(Log.VERBOSE)) {
            Log.v(tag, "", tr);
        }
    }

    public static void w(String tag, Throwable tr) {
        if (isLogEnable(Log.WARN)) {
            // Uses Log's (tag, Throwable) overload instead of an empty message as the sibling
            // methods do.
            Log.w(tag, tr);
        }
    }

    public static void d(String tag, Throwable tr, String msg, Object... args) {
        if (isLogEnable(Log.DEBUG)) {
            Log.d(tag, formatMessage(msg, args), tr);
        }
    }

    public static void e(String tag, Throwable tr, String msg, Object... args) {
        if (isLogEnable(Log.ERROR)) {
            Log.e(tag, formatMessage(msg, args), tr);
        }
    }

    public static void i(String tag, Throwable tr, String msg, Object... args) {
        if (isLogEnable(Log.INFO)) {
            Log.i(tag, formatMessage(msg, args), tr);
        }
    }

    public static void v(String tag, Throwable tr, String msg, Object... args) {
        if (isLogEnable(Log.VERBOSE)) {
            Log.v(tag, formatMessage(msg, args), tr);
        }
    }

    public static void w(String tag, Throwable tr, String msg, Object... args) {
        if (isLogEnable(Log.WARN)) {
            Log.w(tag, formatMessage(msg, args), tr);
        }
    }

    public static String formatMessage(String format, Object... args) {
        // With no arguments the text is returned untouched, so a literal '%' is not read as a
        // format specifier; with arguments a mismatched format makes String.format throw.
        if (ArrayUtils.isNullOrEmpty(args)) {
            return format;
        }
        return String.format(format, args);
    }

    public static int getLevel() {
        return LEVEL;
    }

    public static boolean isLogEnable(int level) {
        return LEVEL <= level;
    }

    public static void setDebug(boolean debug) {
        // true sets DEBUG (3), enabling d, i, w and e but not v; false restores ERROR.
        LEVEL = debug ? Log.DEBUG : Log.ERROR;
    }

    public static void setLevel(int level) {
        // Any int is accepted; a value above ERROR silences every method.
        LEVEL = level;
    }
}
