/*
 * Adapts Batik's URL data so a pluggable handler can supply the stream for a URL. If there is no
 * handler, or it returns null, loading falls back to Batik's own behaviour.
 */
package com.vallezo.batik.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;

import org.apache.batik.util.ParsedURLData;

public class AndroidParsedURLData extends ParsedURLData{

    public URLHandler handler;

    public AndroidParsedURLData(URLHandler handler) {
        this.handler = handler;
    }

    public AndroidParsedURLData(URLHandler handler, URL url) {
        super(url);
        this.handler = handler;
    }

    @Override
    public InputStream openStreamInternal(String userAgent, Iterator mimeTypes, Iterator encodingTypes) throws IOException {
        if (handler != null) {
            InputStream stream = handler.openStream(buildURL());
            if (stream != null) {
                return stream;
            }
        }
        return super.openStreamInternal(userAgent, mimeTypes, encodingTypes);
    }
}
