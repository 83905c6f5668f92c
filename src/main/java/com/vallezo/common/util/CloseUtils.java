package com.vallezo.common.util;

/**
 * Closing that never throws.
 */
public class CloseUtils {

    /** Closes the resource, ignoring null and logging any failure. */
    public static void close(AutoCloseable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            JLog.w(CloseUtils.class.getSimpleName(), e);
        }
    }
}
