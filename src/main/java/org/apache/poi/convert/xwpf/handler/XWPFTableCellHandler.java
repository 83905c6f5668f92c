/*
 * Builds one HTML table cell from a Word table cell. Its styles come from a fetcher list built
 * from the cell's own fetcher, then the row, the table and, if present, the table style.
 * handleTableCell renders the cell's body elements into a new cell element and puts a paragraph
 * into a cell that would otherwise be empty. It then resolves vertical merges against a map shared
 * across rows, and appends the cell to the row unless it continues a merge. The row handler reads
 * getGridSpan to advance its column index and getParagraphSize to track its paragraph count.
 */
package org.apache.poi.convert.xwpf.handler;

import java.math.BigInteger;
import java.util.List;
import java.util.Map;

import org.apache.poi.convert.HtmlDocumentFacade;
import org.apache.poi.convert.WordToHtmlUtils;
import org.apache.poi.convert.htmlgen.TableCellHandler;
import org.apache.poi.convert.xwpf.property.TableCellPropertyListFetcher;
import org.apache.poi.convert.xwpf.property.TblPropertyFetcher;
import org.apache.poi.convert.xwpf.property.XWPFTableCellPropertyFetcher;
import org.apache.poi.convert.xwpf.property.XWPFTablePropertyFetcher;
import org.apache.poi.convert.xwpf.property.XWPFTableRowPropertyFetcher;
import org.apache.poi.style.TableCellStyles;
import org.apache.poi.style.UnitValue;
import org.apache.poi.util.CloseUtils;
import org.apache.poi.util.Units;
import org.apache.poi.xwpf.usermodel.IBodyElement;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.jsoup.nodes.Element;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBorder;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STMerge;

class XWPFTableCellHandler implements TableCellHandler<XWPFTableCell> {
	private XWPFContext context;
	private XWPFTableRowPropertyFetcher rowPropertyFetcher;
	private XWPFTableCell tableCell;
	/**
	 * 单元格对应的styles
	 */
	private TableCellStyles cellStyles;
	private XWPFTableCellPropertyFetcher cellPropertyFetcher;
	private TableCellPropertyListFetcher listFetcher;

	/**
	 * 单元格索引
	 */
	private int cellIndex;
	/**
	 * 单元格内段落数
	 */
	private int paragraphSize;
	/**
	 * Holds the number of grid columns this cell covers, read once in the constructor; a value
	 * above 1 becomes a colspan attribute.
	 */
	private int gridSpan;

	public XWPFTableCellHandler(XWPFContext context,
	                            XWPFTableRowPropertyFetcher rowPropertyFetcher, XWPFTableCell tableCell,
	                            int cellIndex) {
		this.context = context;
		this.rowPropertyFetcher = rowPropertyFetcher;
		this.tableCell = tableCell;
		this.cellIndex = cellIndex;
		// This call must run first because it creates cellPropertyFetcher, which the next line
		// reads.
		initTableCellStyles();
		this.gridSpan = this.cellPropertyFetcher.getGridSpan();
	}

	/**
	 * Returns the space value of the given border
	 *
	 * @param ctBorder border
	 * @return space value, 0 if not set
	 */
	private int getSpace(CTBorder ctBorder) {
		// A missing border and a border without a space attribute both count as 0.
		if (WordToHtmlUtils.isNull(ctBorder)) return 0;
		BigInteger bigInteger = ctBorder.getSpace();
		return WordToHtmlUtils.isNull(bigInteger) ? 0 : bigInteger.intValue();
	}

	private void initTableCellStyles() {
		cellPropertyFetcher = new XWPFTableCellPropertyFetcher(rowPropertyFetcher, tableCell);
		listFetcher = new TableCellPropertyListFetcher(cellPropertyFetcher);
		// The cell fetcher passed to the constructor comes first, then the row, then the table,
		// then the table style when one exists.
		listFetcher.addFetcher(rowPropertyFetcher);
		XWPFTablePropertyFetcher tablePropertyFetcher = this.rowPropertyFetcher.getTablePropertyFetcher();
		listFetcher.addFetcher(tablePropertyFetcher);
		TblPropertyFetcher tableStylePropertyFetcher = tablePropertyFetcher.getTblPropertyFromStyle();
		if (!WordToHtmlUtils.isNull(tableStylePropertyFetcher)) {
			listFetcher.addFetcher(tableStylePropertyFetcher); // 加入表格样式
		}
		this.cellStyles = new TableCellStyles(listFetcher, this.cellIndex);
	}

	private void parseBorderSpace(UnitValue[] borderSpace) {
		// 间距未设置时，由单元格边框的 space 计算
		if (WordToHtmlUtils.isNull(borderSpace[0]) && WordToHtmlUtils.isNull(borderSpace[1])) {
			// This writes into the caller's spacing array, so once both slots are set, later cells
			// and rows skip this computation.
			CTBorder[] ctBorders = listFetcher.getCTBorders();
			if (WordToHtmlUtils.isNull(ctBorders)) return;
			// Indices 1 and 3 sum into slot 0 and indices 0 and 2 into slot 1. For example, spaces
			// 2 and 4 at indices 1 and 3 give 6, which is converted with Units.masterToPoints
			// before being stored as px.
			int vert = getSpace(ctBorders[1]) + getSpace(ctBorders[3]);
			borderSpace[0] = UnitValue.fromPX(Units.masterToPoints(vert));
			int horiz = getSpace(ctBorders[0]) + getSpace(ctBorders[2]);
			borderSpace[1] = UnitValue.fromPX(Units.masterToPoints(horiz));
		}
	}

	/**
	 * Returns true only when this cell continues a vertical merge, which tells the caller not to
	 * append it. RESTART records this cell under its column index with rowspan 1. CONTINUE raises
	 * the recorded cell's rowspan, e.g. from 1 to 2 on the first continuing row. Any other value
	 * removes the column's entry.
	 */
	private boolean processTableRowSpan(Map<Integer, Element> rowSpansMap, Element htmlTableCell) {
		STMerge.Enum vmerge = this.cellPropertyFetcher.getVMerge();
		if (vmerge != null) {
			if (vmerge == STMerge.RESTART) {
				rowSpansMap.put(cellIndex, htmlTableCell);
				htmlTableCell.attr("rowspan", "1");
			} else if (vmerge == STMerge.CONTINUE) {
				Element tableCell = rowSpansMap.get(cellIndex);
				// A continuation with no recorded start cell is still skipped; no rowspan is
				// updated.
				if (tableCell != null && tableCell.hasAttr("rowspan")) {
					tableCell.attr("rowspan", String.valueOf(Integer.parseInt(tableCell.attr("rowspan")) + 1));
				}
				return true;
			} else {
				rowSpansMap.remove(cellIndex);
			}
		}
		return false;
	}

	@Override
	public void close() {
		CloseUtils.close(this.tableCell);
	}

	public int getGridSpan() {
		return gridSpan;
	}

	public int getParagraphSize() {
		return paragraphSize;
	}

	/**
	 * 生成单元格，处理纵向合并（rowspan）与跨列（colspan）
	 *
	 * @param rowSpansMap 单元格合并用的
	 * @param trPrTable   表格单元格间距
	 * @param tableRow    行节点
	 * @param cellIndex   单元格索引
	 * @param cellSize    单元格数
	 * @param depth       深度
	 */
	@Override
	public void handleTableCell(Map<Integer, Element> rowSpansMap, UnitValue[] trPrTable, Element tableRow, int cellIndex, int cellSize, int depth) {
		HtmlDocumentFacade facade = this.context.getDocumentFacade();
		Element tableCell = facade.createTableCell();
		List<IBodyElement> bodyElements = this.tableCell.getBodyElements();
		// The spacing is filled before the cell's content is rendered, using the array shared by
		// the whole table.
		parseBorderSpace(trPrTable);

		int size = bodyElements.size();
		int index = 0;
		for (IBodyElement e : bodyElements) {
			// Sums the paragraph counts of all body elements in this cell.
			this.paragraphSize += XWPFBodyElementHandler.handleBodyElement(this.context, e, tableCell, index, size, depth);
			index++;
		}
		// An empty cell still gets a paragraph, so it keeps its place in the HTML row.
		if (tableCell.childNodeSize() <= 0) { // 当前单元格没有数据也要添加空数据
			Element paragraph = facade.createParagraph();
			tableCell.appendChild(paragraph);
		}

		if (!processTableRowSpan(rowSpansMap, tableCell)) {
			facade.addStyleClass(tableCell, "td", this.cellStyles.toStyle());
			String widthStyle = this.cellStyles.getWidthStyle();
			WordToHtmlUtils.setStyle(tableCell, widthStyle);
			tableRow.appendChild(tableCell);
		}

		// colspan is set after the merge check, so it is applied even to a continuation cell that
		// was not appended.
		if (this.gridSpan > 1) {
			// 跨多个网格列
			tableCell.attr("colspan", String.valueOf(this.gridSpan));
		}
	}
}
