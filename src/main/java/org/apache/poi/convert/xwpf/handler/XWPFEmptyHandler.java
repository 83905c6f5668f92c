/*
 * Renders a run piece that has no styled text. A tab becomes a span of four non-breaking spaces, a
 * break becomes an HTML line break, and anything else becomes a plain span with the piece's text.
 * The styles, index and size arguments are not used.
 */
package org.apache.poi.convert.xwpf.handler;

import org.apache.poi.convert.HtmlDocumentFacade;
import org.apache.poi.style.TextRunStyles;
import org.apache.poi.xwpf.usermodel.XWPFEmpty;
import org.jsoup.nodes.Element;

class XWPFEmptyHandler extends XWPFRunPartHandler {

    private XWPFEmpty empty;

    public XWPFEmptyHandler(XWPFContext context, XWPFEmpty empty) {
        super(context);
        this.empty = empty;
    }

    @Override
    public void handleRunPart(Element parent, TextRunStyles styles, int index, int size, int paraSize) {
        HtmlDocumentFacade documentFacade = context.getDocumentFacade();
        if(empty.isTab()) {
            Element span = documentFacade.createSpan();
            parent.appendChild(span);
            // Non-breaking spaces are used because HTML would collapse ordinary spaces into one.
            span.appendChild(documentFacade.createText("\u00A0\u00A0\u00A0\u00A0"));
        } else if(empty.isBr()) {
            parent.appendChild(documentFacade.createLineBreak());
        } else {
            Element span = documentFacade.createSpan();
            parent.appendChild(span);
            span.appendChild(documentFacade.createText(empty.getText()));
        }
    }
}
