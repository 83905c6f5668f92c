/*
 * Wraps android.util.Log behind one static threshold that can change at runtime: each method
 * prints only when level is at or below its Android priority.
 */
package com.miui.penengine.geometry;

import android.util.Log;

/**
 * Logger, supports for changing log print level at runtime.
 */
public class PenLog {

    /**
     * Larger than every Android priority, so the default level prints nothing, not even errors.
     */
    public static final int LEVEL_OFF = 0x7FFFFFFF;

    public static final int LEVEL_DEBUG = Log.DEBUG;
    public static final int LEVEL_INFO = Log.INFO;
    public static final int LEVEL_WARN = Log.WARN;
    public static final int LEVEL_ERROR = Log.ERROR;
    public static final int LEVEL_VERBOSE = Log.VERBOSE;
    public static int level = LEVEL_OFF;

    public static void debug(String tag, String content) {
        if (level <= LEVEL_DEBUG) {
            Log.d(tag, content);
        }
    }

    public static int getLevel() {
        return level;
    }

    /**
     * For example, setLevel(LEVEL_DEBUG) enables debug, info, warn and error output but not
     * verbose, since VERBOSE is below DEBUG.
     */
    public static void setLevel(int level) {
        PenLog.level = level;
    }

    public static void error(String tag, String content) {
        if (level <= LEVEL_ERROR) {
            Log.e(tag, content);
        }
    }

    public static void info(String tag, String content) {
        if (level <= LEVEL_INFO) {
            Log.i(tag, content);
        }
    }

    public static void verbose(String tag, String content) {
        if (level <= LEVEL_VERBOSE) {
            Log.v(tag, content);
        }
    }

    public static void warn(String tag, String content) {
        if (level <= LEVEL_WARN) {
            Log.w(tag, content);
        }
    }

}
