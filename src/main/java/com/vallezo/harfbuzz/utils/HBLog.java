/*
 * Static logging helpers that forward messages at error, debug and info level to Android's Log
 * under one fixed tag.
 */
package com.vallezo.harfbuzz.utils;

public class HBLog {

    /**
     * Set to false to make every method here a no-op.
     */
    private final static boolean DEBUG = true;
    private final static String TAG = "HB_kbox_";

    public static void e(String msg) {
        if (DEBUG) {
            android.util.Log.e(TAG, msg);
        }
    }

    public static void e(String msg, Throwable throwable) {
        if (DEBUG) {
            android.util.Log.e(TAG, msg, throwable);
        }
    }

    public static void d(String msg) {
        if (DEBUG) {
            android.util.Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (DEBUG) {
            android.util.Log.i(TAG, msg);
        }
    }
}
