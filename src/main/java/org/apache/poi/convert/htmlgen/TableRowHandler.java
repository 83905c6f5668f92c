package org.apache.poi.convert.htmlgen;

import java.io.Closeable;
import java.util.Map;

import org.apache.poi.style.UnitValue;
import org.jsoup.nodes.Element;

/**
 * table row handler, for docx document, there are contain table, containing
 * rows and cells. Table row handler does the same work with inner rows.
 */
public interface TableRowHandler<T> extends ConverterHandler, Closeable
{
	/**
	 * Generate token structure for rows.
	 *
	 * @param spanRecords Cell span records.
	 * @param cellWidths  Cell width unit values.
	 * @param tableElement Current table element.
	 * @param colIndex    Current column index.
	 * @param colSpanIndex  Current column span index.
	 * @param rowSpanIndex Current row span index.
	 */
	void handleTableRow(Map<Integer, Element> spanRecords, UnitValue[] cellWidths, Element tableElement, final int colIndex, final int colSpanIndex, final int rowSpanIndex);
}
