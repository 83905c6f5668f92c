/*
 * Converts a header or footer part into an HTML block and appends it to a parent under a name such
 * as "first-header". handleHeaderFooter ignores null parts and converts the part's body elements
 * into a new block through XWPFBodyElementHandler. It then hands the block to
 * addNotEmptyHeaderFooter, which drops blocks with no child nodes, names the rest and sets their
 * hide-class styling. The converted block is cached per part, so a part used again is cloned
 * instead of being converted again.
 */
package org.apache.poi.convert.xwpf.handler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.convert.HtmlDocumentFacade;
import org.apache.poi.convert.WordToHtmlUtils;
import org.apache.poi.convert.htmlgen.HeaderFooterHandler;
import org.apache.poi.xwpf.usermodel.IBodyElement;
import org.apache.poi.xwpf.usermodel.XWPFHeaderFooter;
import org.jsoup.nodes.Element;

/**
 * XWPF header/footer handler.
 * 
 */
abstract class XWPFHeaderFooterHandler implements HeaderFooterHandler {

	/**
	 * The cached block is the first one converted for each part object.
	 */
	private Map<XWPFHeaderFooter, Element> map = new HashMap<>();

	private XWPFContext context;

	private HtmlDocumentFacade documentFacade;

	/**
	 * Name of CSS hide class. 
	 */
	private String hideClass;

	public XWPFHeaderFooterHandler(XWPFContext context) {
		this.context = context;
		this.documentFacade = context.getDocumentFacade();
	}

	private void addNotEmptyHeaderFooter(Element parent, Element child, String type) {
		if (child.childNodeSize() > 0) {
			parent.appendChild(child);
			child.attr("name", type);
			if (parent.childNodeSize() > 0) {
				if (WordToHtmlUtils.isNull(hideClass))
					hideClass = documentFacade.addStyleClass(child, "d", "display:none;");
				else
					child.addClass(hideClass);
			} else {
				if (!WordToHtmlUtils.isNull(hideClass)) {
					child.removeClass(hideClass);
				}
			}
		}
	}

	public void handleHeaderFooter(XWPFHeaderFooter headerFooter, Element parent, String type) {
		if (WordToHtmlUtils.isNull(headerFooter))
			return;
		Element child = map.get(headerFooter);
		if (!WordToHtmlUtils.isNull(child)) {
			// A clone is appended because jsoup's appendChild would move the cached original away
			// from where it was first placed.
			addNotEmptyHeaderFooter(parent, child.clone(), type);
			return;
		}
		List<IBodyElement> elements = headerFooter.getBodyElements();
		child = documentFacade.createBlock();
		// Each element is given its position and the total count, at nesting level 0.
		for (int i = 0, size = elements.size(); i < size; i++) {
			IBodyElement element = elements.get(i);
			XWPFBodyElementHandler.handleBodyElement(context, element, child, i, size, 0);
		}
		addNotEmptyHeaderFooter(parent, child, type);
		// An empty result is cached too, so an empty part is not converted again.
		map.put(headerFooter, child);
	}
}
