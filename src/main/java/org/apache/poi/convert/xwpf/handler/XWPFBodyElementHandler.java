/*
 * Dispatches a body element to the handler for its type and runs it. handleBodyElement creates the
 * handler, forwards the paragraph index and list context, returns the paragraph count the handler
 * reports, and closes the handler afterwards.
 */
package org.apache.poi.convert.xwpf.handler;

import java.io.Closeable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.poi.convert.WordToHtmlUtils;
import org.apache.poi.convert.htmlgen.BodyElementHandler;
import org.apache.poi.util.CloseUtils;
import org.apache.poi.xwpf.usermodel.IBodyElement;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFSDT;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.jsoup.nodes.Element;

abstract class XWPFBodyElementHandler<B extends IBodyElement> implements BodyElementHandler<B>, Closeable {
    protected Logger LOG = LogManager.getLogger(this.getClass());
    /**
     * Paragraph count returned to the caller of handleBodyElement; 1 unless a handler changes it.
     */
    protected int paragraphSize = 1;
    protected XWPFContext context;

    public XWPFBodyElementHandler(XWPFContext context) {
        this.context = context;
    }

    /**
     * Paragraphs, content controls and tables get handlers; every other element type yields null.
     */
    public static XWPFBodyElementHandler<?> createHandler(XWPFContext context, IBodyElement element) {
        switch (element.getElementType()) {
            case PARAGRAPH:
                return new XWPFParagraphHandler(context, (XWPFParagraph) element);
            case CONTENTCONTROL:
                return new XWPFSDTHandler(context, (XWPFSDT) element);
            case TABLE:
                return new XWPFTableHandler(context, (XWPFTable) element);
        }
        return null;
    }

    public static int handleBodyElement(XWPFContext context,
                                        IBodyElement element,
                                        Element parentElement,
                                        int paragraphIndex,
                                        int numId,
                                        int numberingLevel) {

        XWPFBodyElementHandler<?> handler = createHandler(context, element);
        // Unsupported elements are closed and count as zero paragraphs.
        if (WordToHtmlUtils.isNull(handler)) {
            CloseUtils.close(element);
            return 0;
        }
        try {
            handler.handleIBodyElement(parentElement, paragraphIndex, numId, numberingLevel);
            return handler.paragraphSize;
        } finally {
            CloseUtils.close(handler);
        }
    }

    /**
     * Resolves to the instance method taking the parent element, not the static helper above.
     */
    public void handleIBodyElement(Element parentElement, int paragraphIndex, int numId, int numberingLevel) {
        handleBodyElement(parentElement, paragraphIndex, numId, numberingLevel);
    }
}
