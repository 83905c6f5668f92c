/*
 * Batik protocol handler for "file" URLs, shared through a lazily created singleton. Each parsed
 * URL it builds carries the handler set by setURLHandler, so file reads can be served by that
 * handler.
 */
package com.vallezo.batik.util;

import java.net.URL;

import org.apache.batik.util.ParsedURLData;
import org.apache.batik.util.ParsedURLDefaultProtocolHandler;

public class AndroidURLProtocolHandler extends ParsedURLDefaultProtocolHandler {

    public static AndroidURLProtocolHandler instance;

    public URLHandler urlHandler;

    public AndroidURLProtocolHandler() {
        super("file");
    }

    /**
     * Double-checked creation: only the first caller to find no instance builds one under the
     * class lock, and later callers get the same object.
     */
    public static AndroidURLProtocolHandler getInstance() {
        if(instance == null) {
            synchronized (AndroidURLProtocolHandler.class) {
                if (instance == null) {
                    instance = new AndroidURLProtocolHandler();
                }
            }
        }
        return instance;
    }

    @Override
    public ParsedURLData constructParsedURLData(URL u) {
        return new AndroidParsedURLData(urlHandler, u);
    }

    public URLHandler getURLHandler() {
        return urlHandler;
    }

    public void setURLHandler(URLHandler handler) {
        this.urlHandler = handler;
    }
}
