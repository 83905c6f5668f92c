/*
 * Renders a run's break: column and page breaks are stored on the shared context, and other breaks
 * become an HTML line break element.
 */
package org.apache.poi.convert.xwpf.handler;

import org.apache.poi.style.TextRunStyles;
import org.apache.poi.xwpf.usermodel.BreakType;
import org.apache.poi.xwpf.usermodel.XWPFBreak;
import org.jsoup.nodes.Element;

class XWPFBreakHandler extends XWPFRunPartHandler {
    private XWPFBreak xwpfBreak;

    public XWPFBreakHandler(XWPFContext context, XWPFBreak xwpfBreak) {
        super(context);
        this.xwpfBreak = xwpfBreak;
    }

    @Override
    public void handleRunPart(Element parentElement, TextRunStyles textRunStyles,
                              int textPos, int posInRun, int posInParagraph) {

        BreakType type = xwpfBreak.getBreakType();
        // Column and page breaks add nothing to parentElement; they only set the context's break
        // type.
        if (type == BreakType.COLUMN || type == BreakType.PAGE) {
            // 分栏或者分页
            context.setBreakType(type);
        } else {
            // 换行
            Element parent = context.getDocumentFacade().createLineBreak();
            parentElement.appendChild(parent);
        }
    }
}
