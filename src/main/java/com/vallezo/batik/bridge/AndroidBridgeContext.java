package com.vallezo.batik.bridge;

import org.apache.batik.bridge.BridgeContext;
import org.apache.batik.bridge.DocumentLoader;
import org.apache.batik.bridge.UserAgent;
import org.apache.batik.script.InterpreterPool;

/**
 * These constructors keep the document loader an AndroidDocumentLoader, so SVG documents parse
 * through AndroidSaxDocumentFactory.
 */
public class AndroidBridgeContext extends BridgeContext {

    public AndroidBridgeContext(UserAgent ua) {
        this(ua, new AndroidDocumentLoader(ua));
    }

    public AndroidBridgeContext() {

    }

    public AndroidBridgeContext(UserAgent ua, DocumentLoader dl) {
        super(ua, dl);
        // Any other loader is replaced after super stores it; ua must therefore be non-null.
        if (!(dl instanceof AndroidDocumentLoader)) {
            setDocumentLoader(new AndroidDocumentLoader(ua));
        }

    }

    /**
     * Creates a new bridge context from scratch.
     *
     * @param userAgent      The user agent (i.e., the application).
     * @param interpreterPool the Interpreter pool
     * @param documentLoader the SVG document Loader
     */
    public AndroidBridgeContext(UserAgent userAgent, InterpreterPool interpreterPool, DocumentLoader documentLoader) {
        super(userAgent, interpreterPool, documentLoader);
        if (!(documentLoader instanceof AndroidDocumentLoader)) {
            setDocumentLoader(new AndroidDocumentLoader(userAgent));
        }
    }
}
