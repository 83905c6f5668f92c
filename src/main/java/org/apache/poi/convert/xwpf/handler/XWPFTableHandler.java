/*
 * Renders a Word table as an HTML table. Each row goes to XWPFTableRowHandler, which appends it to
 * a table body. The body is wrapped in a styled table and added to the parent only if at least one
 * row was appended. All rows share one rowspan map and the border-spacing array from TableStyles,
 * so merges and spacing set in one row carry into the following rows. The paragraph count is the
 * sum of the rows' counts.
 */
package org.apache.poi.convert.xwpf.handler;

import java.util.LinkedHashMap;
import java.util.List;

import org.apache.poi.convert.HtmlDocumentFacade;
import org.apache.poi.convert.htmlgen.TableHandler;
import org.apache.poi.convert.xwpf.property.XWPFTablePropertyFetcher;
import org.apache.poi.style.TableStyles;
import org.apache.poi.style.UnitValue;
import org.apache.poi.util.CloseUtils;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;
import org.jsoup.nodes.Element;

/**
 * 表格
 */
class XWPFTableHandler extends XWPFBodyElementHandler<XWPFTable> implements TableHandler<XWPFTable> {
	private XWPFTable table;
	private XWPFTablePropertyFetcher fetcher;
	private TableStyles tableStyles;

	public XWPFTableHandler(XWPFContext context, XWPFTable table) {
		super(context);
		this.table = table;
		initTableStyles();
	}

	private void initTableStyles() {
		fetcher = new XWPFTablePropertyFetcher(table, this.context.styles);
		tableStyles = new TableStyles(fetcher);
	}

	@Override
	public void close() {
		CloseUtils.close(this.table);
	}

	/**
	 * 逐行生成表格，有行时才加入父元素
	 *
	 * @param p     父元素
	 * @param index 索引
	 * @param size  尺寸
	 * @param depth 层次
	 */
	@Override
	public void handleBodyElement(Element p, int index, int size, int depth) {
		depth++;
		this.context.checkAbortConvert();

		// Keyed by grid column index, this map holds the cell that started the open vertical merge
		// in that column; insertion order is kept.
		LinkedHashMap<Integer, Element> rowSpansMap = new LinkedHashMap<>();

		HtmlDocumentFacade facade = this.context.getDocumentFacade();
		Element tableBody = facade.createTableBody();
		List<XWPFTableRow> tableRows = table.getRows();

		UnitValue[] tableBorderSpace = this.tableStyles.getBorderSpace();
		// The incoming index and size are overwritten with the row position and the row count.
		index = 0;
		size = tableRows.size();
		for (XWPFTableRow row : tableRows) {
			this.context.checkAbortConvert();

			XWPFTableRowHandler handler = new XWPFTableRowHandler(this.context, this.fetcher, row);
			handler.handleTableRow(rowSpansMap, tableBorderSpace, tableBody, index, size, depth);
			this.paragraphSize += handler.getParagraphSize();
			index++;
		}
		// A table with no rows gives an empty body, so no table element is added to the parent.
		if (0 < tableBody.childNodeSize()) {
			Element table = facade.createTable();
			table.attr("class", facade.getOrCreateCssClass(
					"t", this.tableStyles.toStyle()));
			table.appendChild(tableBody);
			p.appendChild(table);
		}
	}
}
