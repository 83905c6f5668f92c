/*
 * Callback that supplies a stream for a URL; null defers to default loading.
 */
package com.vallezo.batik.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public interface URLHandler {
    InputStream openStream(URL url) throws IOException;
}
