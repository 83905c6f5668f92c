package org.apache.poi.convert.htmlgen;

import org.jsoup.nodes.Element;

/**
 * Handler interface for Run. In word document, Run is an inline text piece. It
 * has same style with sibling runs.
 */
public interface RunHandler extends ConverterHandler
{
	/**
	 * Create token structure for run.
	 *
	 * @param baseElement Run's base element, run's inner element.
	 * @param pageIndex   Current page's index.
	 * @param gridIndex   Current page's column index.
	 * @param pageStart   Current page's start number.
	 */
	void handleRun(Element baseElement, final int pageIndex, final int gridIndex, final int pageStart);
}
