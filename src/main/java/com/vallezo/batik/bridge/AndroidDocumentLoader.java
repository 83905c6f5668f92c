package com.vallezo.batik.bridge;

import com.vallezo.batik.AndroidSaxDocumentFactory;

import org.apache.batik.bridge.DocumentLoader;
import org.apache.batik.bridge.UserAgent;

public class AndroidDocumentLoader extends DocumentLoader {

    public AndroidDocumentLoader() {

    }

    /**
     * Creates a loader that will use the specified User Agent to
     * launch the various parsers.
     *
     * @param userAgent The user agent to use with the various parsers.
     */
    public AndroidDocumentLoader(UserAgent userAgent) {
        this.userAgent = userAgent;
        // True enables loading of external DTDs. userAgent must be non-null, because its parser
        // class name and validating flag configure the factory.
        this.documentFactory = new AndroidSaxDocumentFactory(userAgent.getXMLParserClassName(),
                true);
        this.documentFactory.setValidating(userAgent.isXMLParserValidating());
    }

}
