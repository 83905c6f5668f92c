/*
 * Extends Batik's SVG document factory so that the SAX parser factory it hands out is a Xerces
 * implementation. That factory is built on the first request, passed to setFeature, and then kept
 * in a static field shared by every instance.
 */
package com.vallezo.batik;

import javax.xml.parsers.SAXParserFactory;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.xerces.jaxp.SAXParserFactoryImpl;

public class AndroidSaxDocumentFactory extends SAXSVGDocumentFactory {

    /**
     * Because this field is public and static, other code can preset it, and getSaxFactory then
     * returns it unchanged.
     */
    public static SAXParserFactory saxFactory;

    public AndroidSaxDocumentFactory(String parser) {
        super(parser);
    }

    public AndroidSaxDocumentFactory(String parser,
                                     boolean loadExternalDTDs) {
        super(parser, loadExternalDTDs);
    }

    @Override
    public SAXParserFactory getSaxFactory() {
        if (saxFactory == null) {
            saxFactory = new SAXParserFactoryImpl();
            setFeature(saxFactory);
        }
        return saxFactory;
    }
}
