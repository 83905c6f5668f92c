package org.apache.poi.convert.xwpf.handler;

import org.apache.poi.xwpf.model.XWPFHeaderFooterPolicy;
import org.jsoup.nodes.Element;

/**
 * XWPF header handler.
 * 
 */
class XWPFHeaderHandler extends XWPFHeaderFooterHandler {

	public XWPFHeaderHandler(XWPFContext context) {
		super(context);
	}

	/**
	 * The method handles each of the 3 header types: first, even and default.
	 */
	public void handleHeader(XWPFHeaderFooterPolicy document, Element parent) {
		// readHeader must run before the three getters and closeHeader after them. Blocks are
		// added to parent in the order first, even, default.
		document.readHeader();
		handleHeaderFooter(document.getFirstPageHeader(), parent, "first-header");
		handleHeaderFooter(document.getEvenPageHeader(), parent, "even-header");
		handleHeaderFooter(document.getDefaultHeader(), parent, "default-header");
		document.closeHeader();
	}
}
