/*
 * Combines table cell properties from a cell fetcher and any fetchers added later, consulted first
 * to last. It also precomputes the table's total column width from the table fetcher's column
 * widths.
 */
package org.apache.poi.convert.xwpf.property;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.apache.poi.convert.WordToHtmlUtils;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBorder;

public class TableCellPropertyListFetcher implements ITblPropertyFetcher {
    private List<ITblPropertyFetcher> list = new ArrayList<>();
    private List<Double> colWidthList;
    private XWPFTableCellPropertyFetcher fetcher;
    private double totalWidth;
    private XWPFTableCell tableCell;

    @Override
    public double getCellMargin(int index) {
        return 0;
    }

    @Override
    public double[] getCellMargin() {
        return findFirst(ITblPropertyFetcher::getCellMargin);
    }

    /**
     * Registers the cell fetcher first so it outranks any added later, takes the column widths
     * from its table fetcher, and sums them once.
     */
    public TableCellPropertyListFetcher(XWPFTableCellPropertyFetcher fetcher) {
        this.fetcher = fetcher;
        this.list.add(fetcher);
        this.colWidthList = fetcher.getTablePropertyFetcher().getColWidthList();
        this.tableCell = fetcher.getTableCell();
        calculateTotalWidth();
    }

    /**
     * Adds to totalWidth rather than resetting it, so it must run only once; widths 100.0 and
     * 250.5 give 350.5, and an empty list leaves 0.
     */
    private void calculateTotalWidth() {
        for (Double colWidth : colWidthList) {
            totalWidth += colWidth;
        }
    }
    /**
     * Returns the first non-null result in list order, or null when no fetcher has one.
     */
    private <R> R findFirst(Function<ITblPropertyFetcher, R> traverserFunction) {
        for (ITblPropertyFetcher fetcher : list) {
            R r = traverserFunction.apply(fetcher);
            if (!WordToHtmlUtils.isNull(r)) {
                return r;
            }
        }
        return null;
    }

    /**
     * Appended fetchers rank below the cell fetcher and any added before them.
     */
    public void addFetcher(ITblPropertyFetcher fetcher) {
        list.add(fetcher);
    }

    @Override
    public CTBorder getCTBorder(XWPFTable.Border border) {
        return null;
    }

    @Override
    public CTBorder[] getCTBorders() {
        return findFirst(ITblPropertyFetcher::getCTBorders);
    }

    /**
     * Returns the table fetcher's list itself, whose values calculateTotalWidth has already
     * summed.
     */
    public List<Double> getColWidthList() {
        return colWidthList;
    }

    public String getColor() {
        return tableCell.getColor();
    }

    public XWPFTableCellPropertyFetcher getFetcher() {
        return fetcher;
    }

    public XWPFTableCell getTableCell() {
        return tableCell;
    }

    public double getTotalWidth() {
        return totalWidth;
    }

    public XWPFTableCell.XWPFVertAlign getVerticalAlignment() {
        return tableCell.getVerticalAlignment();
    }

    @Override
    public boolean isSetTcBorders() {
        return false;
    }

    @Override
    public boolean isSetTcMar() {
        return false;
    }
}
