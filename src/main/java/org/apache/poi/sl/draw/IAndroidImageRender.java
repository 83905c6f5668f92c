package org.apache.poi.sl.draw;

import java.io.Closeable;

/**
 * Image renderer that can be closed and destroyed
 */
public interface IAndroidImageRender extends ImageRenderer, Closeable {

    /**
     * Releases the renderer for good, unlike close(). The instance is not expected to be used
     * afterwards.
     */
    void destroy();
}
