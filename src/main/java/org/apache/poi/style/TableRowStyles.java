/*
 * Builds the inline CSS for a table row. The constructor reads the row height once through the
 * fetcher, and toStyle writes a height declaration only when that value exists and reports itself
 * valid.
 */
package org.apache.poi.style;

import org.apache.poi.convert.WordToHtmlUtils;
import org.apache.poi.convert.xwpf.property.XWPFTableRowPropertyFetcher;

public class TableRowStyles implements Styles {
    private UnitValue height; // 行高
    private XWPFTableRowPropertyFetcher fetcher;

    public TableRowStyles(XWPFTableRowPropertyFetcher fetcher) {
        this.fetcher = fetcher;
        parse(fetcher);
    }

    private void parse(XWPFTableRowPropertyFetcher fetcher) {
        height = fetcher.getTableRowHeight();
    }

    @Override
    public String toStyle() {
        StringBuilder style = new StringBuilder();

        // A missing or invalid height gives an empty string.
        if (!WordToHtmlUtils.isNull(height) && height.isValid()) {
            style.append("height:");
            style.append(height.toStyle());
        }

        return style.toString();
    }
}
