/*
 * Reads the formatting of one Word table cell from its CTTc XML, as the level below
 * XWPFTableRowPropertyFetcher, which it keeps as its parent. The constructor calls readDocument on
 * the cell, then caches the column span and runs initBorders and initMargin from
 * AbstractTblPropertyFetcher, after the cell and row fetcher are stored. Border, margin, merge and
 * flag lookups all go through getTcPr, which adds an empty tcPr element when the cell has none, so
 * reading a cell can change its XML. Margins come back in twips, and absent properties yield null
 * or 0.0.
 */
package org.apache.poi.convert.xwpf.property;

import java.util.function.Function;

import org.apache.poi.ooxml.util.POIXMLUnits;
import org.apache.poi.util.Units;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBorder;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblWidth;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTc;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTcBorders;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTcMar;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTcPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTcPrBase;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STMerge;

public class XWPFTableCellPropertyFetcher extends AbstractTblPropertyFetcher {


    //parent row
    private XWPFTableRowPropertyFetcher rowPropertyFetcher;
    private XWPFTableCell tableCell;

    /**
     * Number of grid columns the cell covers, read once in the constructor and never below 1;
     * later edits to the cell's gridSpan are not picked up.
     */
    private int gridSpan;


    public XWPFTableCellPropertyFetcher(XWPFTableRowPropertyFetcher rowPropertyFetcher, XWPFTableCell tableCell) {

        this.rowPropertyFetcher = rowPropertyFetcher;
        this.tableCell = tableCell;

        // Runs before readGridSpan and the init calls, which all read the cell's properties.
        tableCell.readDocument();

        //indicates how many columns the table cell spans.
        this.gridSpan = readGridSpan();
        initBorders();
        initMargin();
    }

    private CTTcBorders getCTTcBorders() {
        CTTcPrBase tcPrBase = getTcPr();
        return tcPrBase == null ? null : tcPrBase.getTcBorders();
    }

    private CTTcMar getCTTcMar() {
        CTTcPrBase tcPrBase = getTcPr();
        return tcPrBase == null ? null : tcPrBase.getTcMar();
    }

    private int readGridSpan() {
        CTTcPrBase tcPrBase = getTcPr();
        // A gridSpan of 0 or less is clamped to 1, so 3 stays 3 and 0 becomes 1; a cell without a
        // gridSpan also counts as one column.
        if (tcPrBase != null && tcPrBase.isSetGridSpan()) {
            //if the table cell holds multiple cells, then read how many columns it spans.
            return Math.max(1, tcPrBase.getGridSpan().getVal().intValue());
        } else {
            //one column per cell
            return 1;
        }
    }

    @Override
    public CTBorder getCTBorder(XWPFTable.Border borderType) {
        CTBorder border = null;
        Function<CTTcBorders,Boolean> isSet;
        Function<CTTcBorders, CTBorder> getBorder;
        // Each supported side picks a matching is-set test and getter on CTTcBorders; any other
        // Border value returns null straight away.
        switch (borderType) {
            case INSIDE_V:
                isSet = CTTcBorders::isSetInsideV;
                getBorder = CTTcBorders::getInsideV;
                break;
            case INSIDE_H:
                isSet = CTTcBorders::isSetInsideH;
                getBorder = CTTcBorders::getInsideH;
                break;
            case LEFT:
                isSet = CTTcBorders::isSetLeft;
                getBorder = CTTcBorders::getLeft;
                break;
            case TOP:
                isSet = CTTcBorders::isSetTop;
                getBorder = CTTcBorders::getTop;
                break;
            case RIGHT:
                isSet = CTTcBorders::isSetRight;
                getBorder = CTTcBorders::getRight;
                break;
            case BOTTOM:
                isSet = CTTcBorders::isSetBottom;
                getBorder = CTTcBorders::getBottom;
                break;
            default:
                return null;
        }
        CTTcBorders tcBorders = getCTTcBorders();
        // Gives null when the cell has no tcBorders or the chosen side is unset, because border is
        // still null at this point.
        boolean isSetBorder = tcBorders != null && isSet.apply(tcBorders);
        return isSetBorder ? getBorder.apply(tcBorders) : border;
    }

    @Override
    public double getCellMargin(int side) {
        // getTcMarginFunction, from the base class, maps the side index to the CTTcMar getter for
        // that side.
        return getCellMargin(getTcMarginFunction(side));
    }


    private double getCellMargin(Function<CTTcMar, CTTblWidth> getTblWith) {
        CTTcMar tcMar = getCTTcMar();
        if (tcMar != null) {
            CTTblWidth tcMarWidth = getTblWith.apply(tcMar);
            if (tcMarWidth != null) {
                // parseLength yields EMU and toDXA turns that into twips, so a plain w of 108
                // (68580 EMU) returns 108.0; a missing tcMar or side returns 0.0.
                return Units.toDXA(POIXMLUnits.parseLength(tcMarWidth.xgetW()));
            }
        }
        return 0.0;
    }

    public CTTc getCTTc() {
        //this is the lowest level of table cell.
        return tableCell.getCTTc();
    }

    /**
     * how many columns the table cell spans. 1 per default
     *
     * @return the grid Span
     */
    public int getGridSpan() {
        return gridSpan;
    }

    //=============getter/setters==========


    public XWPFTableRowPropertyFetcher getRowPropertyFetcher() {
        return rowPropertyFetcher;
    }

    public XWPFTableCell getTableCell() {
        return tableCell;
    }

    public XWPFTablePropertyFetcher getTablePropertyFetcher() {
        // Reaches the table fetcher through the parent row fetcher; the cell keeps no direct link
        // to it.
        return rowPropertyFetcher.getTablePropertyFetcher();
    }

    public CTTcPr getTcPr() {
        CTTc ctTc = getCTTc();
        // Adds an empty tcPr when the cell has none, so this never returns null, and a plain read
        // can leave a new element in the document.
        return ctTc.isSetTcPr() ? ctTc.getTcPr() : ctTc.addNewTcPr();
    }

    /**
     * Vertical merge state of the cell. A value of restart starts a set of
     * vertically merged cells, a value of continue merges the cell into the
     * set above it. A vMerge without a value is treated as continue.
     *
     * @return the merge value, or null if the cell is not vertically merged
     */
    public STMerge.Enum getVMerge() {
        CTTcPrBase tcPr = getTcPr();
        if (tcPr != null && tcPr.isSetVMerge()) {
            STMerge.Enum merge = tcPr.getVMerge().getVal();
            // A vMerge element without a val attribute counts as CONTINUE; no vMerge element at
            // all gives null.
            return merge == null ? STMerge.CONTINUE : merge;
        }
        return null;
    }

    @Override
    public boolean isSetTcBorders() {
        CTTcPrBase tcPr = getTcPr();
        // True whenever the tcBorders element exists, whichever sides it sets.
        return tcPr != null && tcPr.isSetTcBorders();
    }

    @Override
    public boolean isSetTcMar() {
        CTTcPrBase tcPr = getTcPr();
        // True whenever the tcMar element exists, whichever sides it sets.
        return tcPr != null && tcPr.isSetTcMar();
    }
}
