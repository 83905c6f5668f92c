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
     * Closes the object when it holds resources (is AutoCloseable); null and other objects are
     * left alone, and a failure is only logged. Document parts (runs, paragraphs, tables, comments…)
     * are handed here whether or not their POI type is closeable.
     */
    public static void close(Object object) {
        if (!(object instanceof AutoCloseable)) {
            return;
        }
        try {
            ((AutoCloseable) object).close();
        } catch (Exception e) {
            LOG.atWarn().withThrowable(e).log("close failed: {}", object.getClass().getName());
        }
    }
}
