package org.apache.poi.convert.htmlgen;

import java.io.Closeable;
import java.util.Map;

import org.apache.poi.style.UnitValue;
import org.jsoup.nodes.Element;

/**
 * Closeable, so a caller can release it with try-with-resources. Takes the same parameters as
 * TableRowHandler.handleTableRow, but a row element instead of the table element.
 */
public interface TableCellHandler<T> extends ConverterHandler, Closeable
{
	/**
	 * Create token structure for cells.
	 *
	 * @param spanRecords  Cell span records.
	 * @param cellWidths   Cell width unit values.
	 * @param rowElement   Current table row element.
	 * @param colIndex     Current column index.
	 * @param colSpanIndex Current column span index.
	 * @param rowSpanIndex Current row span index.
	 */
	void handleTableCell(Map<Integer, Element> spanRecords, UnitValue[] cellWidths, Element rowElement, final int colIndex, final int colSpanIndex, final int rowSpanIndex);
}
