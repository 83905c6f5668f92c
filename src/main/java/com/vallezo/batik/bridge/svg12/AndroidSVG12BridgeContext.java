package com.vallezo.batik.bridge.svg12;

import com.vallezo.batik.bridge.AndroidDocumentLoader;

import org.apache.batik.bridge.DocumentLoader;
import org.apache.batik.bridge.UserAgent;
import org.apache.batik.bridge.svg12.SVG12BridgeContext;
import org.apache.batik.script.InterpreterPool;

/**
 * Matches AndroidBridgeContext for SVG 1.2: every constructor here ends with an
 * AndroidDocumentLoader in place.
 */
public class AndroidSVG12BridgeContext extends SVG12BridgeContext {

    public AndroidSVG12BridgeContext(UserAgent ua) {
        this(ua, new AndroidDocumentLoader(ua));
    }

    public AndroidSVG12BridgeContext(UserAgent ua, DocumentLoader dl) {
        super(ua, dl);
        // A loader of another type is swapped out after the superclass has stored it.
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
    public AndroidSVG12BridgeContext(UserAgent userAgent, InterpreterPool interpreterPool, DocumentLoader documentLoader) {
        super(userAgent, interpreterPool, documentLoader);
        if (!(documentLoader instanceof AndroidDocumentLoader)) {
            setDocumentLoader(new AndroidDocumentLoader(userAgent));
        }
    }
}
