package org.apache.poi.convert.htmlgen;

import org.jsoup.nodes.Element;

/**
 * Handler interface for body element, DocumentBody can contain multiple body
 * elements. For example: paragraph, table and other.
 */
public interface BodyElementHandler<B> extends ConverterHandler
{
	/**
	 * Create token structure for body element's inner elements.
	 *
	 * @param baseElement Body element's base element, paragraph's base element
	 *                    maybe block element.
	 * @param pageIndex   Current page's index.
	 * @param gridIndex   Current page's column index.
	 * @param pageStart   Current page's number.
	 */
	void handleBodyElement(Element baseElement, final int pageIndex, final int gridIndex, final int pageStart);
}
