/*
 * Derives the CSS for one table cell from its property fetcher: background color, padding from
 * cell margins, borders in table mode, width and vertical alignment. The constructor parses
 * everything once. toStyle joins background, padding, borders and vertical alignment, while
 * getWidthStyle writes the width separately.
 */
package org.apache.poi.style;

import java.util.List;

import org.apache.poi.convert.WordToHtmlUtils;
import org.apache.poi.convert.htmlgen.Constants;
import org.apache.poi.convert.xwpf.XWPFWordToHtmlUtils;
import org.apache.poi.convert.xwpf.property.TableCellPropertyListFetcher;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;

public class TableCellStyles implements Styles {
    private String backgroundColor;
    private UnitValue width;
    private TextVerAlign verAlign;
    private BordersStyles bordersStyles;
    private MarginStyles marginStyles;
    private TableCellPropertyListFetcher fetcher;
    /**
     * Index of the first grid column of the cell, where width summing starts.
     */
    private int cellIndex;

    public TableCellStyles(TableCellPropertyListFetcher fetcher, int cellIndex) {
        this.verAlign = TextVerAlign.NONE;
        this.bordersStyles = new BordersStyles();
        this.marginStyles = new MarginStyles();
        this.fetcher = fetcher;
        this.cellIndex = cellIndex;
        this.parse(fetcher);
    }

    private void parse(TableCellPropertyListFetcher tcPr) {
        this.parseBordersStyles(tcPr);
        this.parseMarginStyles(tcPr);
        this.backgroundColor = XWPFWordToHtmlUtils.getColorValue(tcPr.getColor());
        this.width = this.parseTableCellWidth(tcPr);
        this.verAlign = this.parseVerticalAlign(tcPr);
    }

    private void parseBordersStyles(TableCellPropertyListFetcher fetcher) {
        this.bordersStyles.parse(fetcher);
    }

    private void parseMarginStyles(TableCellPropertyListFetcher fetcher) {
        this.marginStyles.parse(fetcher);
    }

    private UnitValue parseTableCellWidth(TableCellPropertyListFetcher fetcher) {
        List<Double> cols = fetcher.getColWidthList();
        int gridSpan = fetcher.getFetcher().getGridSpan();
        double w = 0.0D;
        // Sums gridSpan column widths starting at cellIndex, stopping early at the end of the
        // list. Example: columns 100, 200 and 300, with cellIndex 1 and gridSpan 2, give 500,
        // which is 83.33% of a 600 total in percent mode.
        for(int i = this.cellIndex; i < cols.size() && gridSpan > 0; ++i) {
            w += cols.get(i).doubleValue();
            --gridSpan;
        }

        // When Constants.ENABLE_PAGE_WIDTH is set, the summed width goes to UnitValue.fromPX;
        // otherwise it becomes a percentage of getTotalWidth.
        return Constants.ENABLE_PAGE_WIDTH?UnitValue.fromPX(w):UnitValue.fromPCT(w * 100.0D / fetcher.getTotalWidth());
    }

    private TextVerAlign parseVerticalAlign(TableCellPropertyListFetcher fetcher) {
        XWPFTableCell.XWPFVertAlign vertAlign = fetcher.getVerticalAlignment();
        // A cell with no vertical alignment, or an unlisted one, is aligned to the top; BOTH is
        // treated like CENTER.
        if(WordToHtmlUtils.isNull(vertAlign)) {
            return TextVerAlign.TOP;
        } else {
            switch(vertAlign) {
            case CENTER:
            case BOTH:
                return TextVerAlign.MIDDLE;
            case BOTTOM:
                return TextVerAlign.BOTTOM;
            case TOP:
                return TextVerAlign.TOP;
            default:
                return TextVerAlign.TOP;
            }
        }
    }

    public String getWidthStyle() {
        return "width:" + this.width.toStyle();
    }

    public String toStyle() {
        StringBuilder sb = new StringBuilder();
        if(!WordToHtmlUtils.isNull(this.backgroundColor)) {
            sb.append("background-color:");
            sb.append(this.backgroundColor);
            sb.append(';');
        }

        sb.append(this.marginStyles.toPaddingStyle());
        // Table mode turns missing or NONE borders into thin dashed gray lines so the grid stays
        // visible.
        sb.append(this.bordersStyles.toTableStyle());
        // Only values declared after AUTO in TextVerAlign produce a vertical-align declaration.
        if(this.verAlign.ordinal() > TextVerAlign.AUTO.ordinal()) {
            sb.append("vertical-align:");
            sb.append(this.verAlign.value);
            sb.append(';');
        }

        return sb.toString();
    }
}
