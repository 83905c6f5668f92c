package org.apache.poi.util;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Closing that never throws: documents, parts, handlers, streams and images are released quietly.
 */
public final class CloseUtils {

    private static final Logger LOG = LogManager.getLogger(CloseUtils.class);

    private CloseUtils() {
    }

    /**
     * Closes the resource; null is ignored and a failure is only logged.
     */
    public static void close(AutoCloseable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            LOG.atWarn().withThrowable(e).log("close failed: {}", closeable.getClass().getName());
        }
    }
}
