/*
 * Renders one Word table row as an HTML row. It styles the row, then hands each cell to
 * XWPFTableCellHandler with a column index that advances by that cell's grid span. It appends the
 * row to the table body and may then fill cell-spacing values from the row properties. The row's
 * paragraph count is the largest count among its cells. The rowspan map and the spacing array come
 * from the table handler and persist across rows.
 */
package org.apache.poi.convert.xwpf.handler;

import java.util.List;
import java.util.Map;

import org.apache.poi.convert.WordToHtmlUtils;
import org.apache.poi.convert.htmlgen.TableRowHandler;
import org.apache.poi.convert.xwpf.property.XWPFTablePropertyFetcher;
import org.apache.poi.convert.xwpf.property.XWPFTableRowPropertyFetcher;
import org.apache.poi.ooxml.util.POIXMLUnits;
import org.apache.poi.style.TableRowStyles;
import org.apache.poi.style.UnitValue;
import org.apache.poi.util.CloseUtils;
import org.apache.poi.util.Units;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;
import org.jsoup.nodes.Element;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblWidth;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTrPrBase;

class XWPFTableRowHandler implements TableRowHandler<XWPFTableRow> {
	private XWPFContext context;
	/**
	 * 所属表格的属性
	 */
	private XWPFTablePropertyFetcher tablePropertyFetcher;
	private XWPFTableRowPropertyFetcher rowPropertyFetcher;
	private XWPFTableRow tableRow;
	private TableRowStyles rowStyles;
	private int paragraphSize = 0;

	public XWPFTableRowHandler(XWPFContext context,
	                           XWPFTablePropertyFetcher tablePropertyFetcher, XWPFTableRow tableRow) {
		this.context = context;
		this.tablePropertyFetcher = tablePropertyFetcher;
		this.tableRow = tableRow;
		initTableRowStyles();
	}

	private void initTableRowStyles() {
		// The row fetcher wraps the table fetcher, so the cell handlers can reach table properties
		// through it.
		this.rowPropertyFetcher = new XWPFTableRowPropertyFetcher(this.tablePropertyFetcher, this.tableRow);
		this.rowStyles = new TableRowStyles(this.rowPropertyFetcher);
	}

	/**
	 * 填充 trPrTable 数组
	 */
	private void parseBorderSpace(UnitValue[] trPrTable) {
		// Get spacing between cells of table
		if (WordToHtmlUtils.isNull(trPrTable[0]) && !WordToHtmlUtils.isNull(trPrTable[1])) {
			CTTrPrBase trPrBase = this.rowPropertyFetcher.getTrPr();
			if (WordToHtmlUtils.isNull(trPrBase)) return;
			List<CTTblWidth> cellSpacing = trPrBase.getTblCellSpacingList();
			if (WordToHtmlUtils.isNull(cellSpacing) || cellSpacing.isEmpty())
				return;
			if (1 == cellSpacing.size()) {
				trPrTable[0] = trPrTable[1] = UnitValue.fromPX(parseWidth(cellSpacing.get(0)));
			} else if (2 == cellSpacing.size()) {
				trPrTable[0] = UnitValue.fromPX(parseWidth(cellSpacing.get(0)));
				trPrTable[1] = UnitValue.fromPX(parseWidth(cellSpacing.get(1)));
			} else if (4 == cellSpacing.size()) {
				trPrTable[0] = UnitValue.fromPX(parseWidth(cellSpacing.get(0)) + parseWidth(cellSpacing.get(2)));
				trPrTable[1] = UnitValue.fromPX(parseWidth(cellSpacing.get(1)) + parseWidth(cellSpacing.get(3)));
			}
		}
	}

	private double parseWidth(CTTblWidth width) {
		// A null width counts as 0. Otherwise the length is parsed with POIXMLUnits and converted
		// with Units.toDXA before being stored as px.
		return WordToHtmlUtils.isNull(width) ? 0 : Units.toDXA(POIXMLUnits.parseLength(width.xgetW()));
	}

	@Override
	public void close() {
		CloseUtils.close(this.tableRow);
	}

	public int getParagraphSize() {
		return paragraphSize;
	}

	@Override
	public void handleTableRow(Map<Integer, Element> rowSpansMap, UnitValue[] border, Element tableBody, int index, int size, int depth) {
		// Cells are rendered one level deeper than the row.
		depth++;
		Element trow = this.context.getDocumentFacade().createTableRow();
		WordToHtmlUtils.setStyle(trow, this.rowStyles.toStyle());
		List<XWPFTableCell> cells = tableRow.getTableCells();
		int cellSize = cells.size();
		int cellIndex = 0;
		for (XWPFTableCell t : cells) {
			this.context.checkAbortConvert();
			XWPFTableCellHandler handler = new XWPFTableCellHandler(this.context, this.rowPropertyFetcher, t, cellIndex);
			handler.handleTableCell(rowSpansMap, border, trow, cellIndex, cellSize, depth);
			// The row takes the maximum over its cells, not the sum: cells with 2 and 5 paragraphs
			// give 5.
			this.paragraphSize = Math.max(this.paragraphSize, handler.getParagraphSize());
			int gridSpan = handler.getGridSpan();
			// For example, a cell spanning 3 columns at index 1 moves the next cell to index 4.
			// This keeps the indices matching the column keys of the rowspan map across rows.
			cellIndex += gridSpan;// 跳过本单元格所跨的网格列
		}
		// The row is appended even when it has no cells, which makes the table body non-empty.
		tableBody.appendChild(trow);
		// After a row is handled, try to update the border spacing of the table
		parseBorderSpace(border);
	}
}
