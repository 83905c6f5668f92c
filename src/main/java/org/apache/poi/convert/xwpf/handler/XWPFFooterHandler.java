package org.apache.poi.convert.xwpf.handler;

import org.apache.poi.xwpf.model.XWPFHeaderFooterPolicy;
import org.jsoup.nodes.Element;

/**
 * XWPF footer handler.
 * 
 */
class XWPFFooterHandler extends XWPFHeaderFooterHandler {

	public XWPFFooterHandler(XWPFContext context) {
		super(context);
	}

	/**
	 * The method handles each of the 3 footer types: first, even and default.
	 */
	public void handleFooter(XWPFHeaderFooterPolicy headerFooterPolicy, Element style) {
		// readFooter must run before the three getters and closeFooter after them. Blocks are
		// added to style in the order first, even, default.
		headerFooterPolicy.readFooter();
		handleHeaderFooter(headerFooterPolicy.getFirstPageFooter(), style, "first-footer");
		handleHeaderFooter(headerFooterPolicy.getEvenPageFooter(), style, "even-footer");
		handleHeaderFooter(headerFooterPolicy.getDefaultFooter(), style, "default-footer");
		headerFooterPolicy.closeFooter();
	}
}
