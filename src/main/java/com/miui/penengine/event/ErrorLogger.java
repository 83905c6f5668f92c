package com.miui.penengine.event;

import android.util.Log;

/**
 * Logs a failure of the pen engine's reflective bridge: the message the caller started, followed
 * by the exception's message. log is for failures the engine works around, logError for calls that
 * failed, and logException also records the stack trace.
 */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void log(Throwable e, StringBuilder message, String tag) {
        Log.w(tag, message.append(e.getMessage()).toString());
    }

    public static void logError(Throwable e, StringBuilder message, String tag) {
        Log.e(tag, message.append(e.getMessage()).toString());
    }

    public static void logException(Throwable e, StringBuilder message, String tag) {
        Log.e(tag, message.append(e.getMessage()).toString(), e);
    }
}
