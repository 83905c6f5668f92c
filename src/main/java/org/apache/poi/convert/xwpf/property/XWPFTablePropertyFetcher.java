/*
 * Reads the table-level formatting of a Word table: borders through XWPFTable, default cell
 * margins from tblCellMar, grid column widths in pixels and the table properties of its applied
 * style. Row fetchers hold a reference to it. The constructor calls readDocument on the table
 * before running initBorders and initMargin from AbstractTblPropertyFetcher. getTblPr() adds a
 * tblPr element when the table has none, so margin and flag lookups can change the table XML.
 * Column widths are computed on first request and then cached.
 */
package org.apache.poi.convert.xwpf.property;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.apache.poi.ooxml.util.POIXMLUnits;
import org.apache.poi.util.ExtUnits;
import org.apache.poi.util.Units;
import org.apache.poi.xwpf.usermodel.XWPFStyle;
import org.apache.poi.xwpf.usermodel.XWPFStyles;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.openxmlformats.schemas.officeDocument.x2006.sharedTypes.STTwipsMeasure;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBorder;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTStyle;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTbl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblBorders;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblCellMar;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblGrid;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblGridCol;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblPrBase;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblWidth;

public class XWPFTablePropertyFetcher extends AbstractTblPropertyFetcher {

    /**
     * Used only by getTblPropertyFromStyle to look up the table's style by its ID.
     */
    private XWPFStyles styles;
    /**
     * Column widths in pixels, read from the table grid.
     */
    private List<Double> colWidthList;

    //table
    private XWPFTable table;

    //=================constructor================


    public XWPFTablePropertyFetcher(XWPFTable table, XWPFStyles styles) {
        this.table = table;
        this.styles = styles;

        table.readDocument();
        initBorders();
        initMargin();
    }

    public CTTblPr getTblPr() {
        return getTblPr(true);
    }

    private CTTblPr getTblPr(boolean create) {
        // With create false a missing tblPr gives null; with true one is added, so the public
        // getTblPr() never returns null.
        return getCTTbl().getTblPr() != null ? getCTTbl().getTblPr() : create ? getCTTbl().addNewTblPr() : null;
    }

    //=======table grid
    private CTTblGrid getCTTblGrid() {
        return getCTTbl().getTblGrid();
    }

    public CTTbl getCTTbl() {
        //this is the lowest level of the table.
        return table.getCTTbl();
    }

    @Override
    public double getCellMargin(int side) {
        // getCellMarginFunction, from the base class, picks the CTTblCellMar getter for the given
        // side.
        return getCellMargin(getCellMarginFunction(side));
    }

    private double getCellMargin(Function<CTTblCellMar, CTTblWidth> getCellMarWidth) {
        CTTblCellMar tblCellMar = getTblPr().getTblCellMar();
        if (tblCellMar != null) {
            CTTblWidth tblCellMarWidth = getCellMarWidth.apply(tblCellMar);
            if (tblCellMarWidth != null) {
                // The width goes through EMU into twips; a missing tblCellMar or side yields 0.0.
                return Units.toDXA(POIXMLUnits.parseLength(tblCellMarWidth.xgetW()));
            }
        }
        return 0.0;
    }

    @Override
    public CTBorder getCTBorder(XWPFTable.Border direction) {
       // The border is read through XWPFTable itself rather than from tblPr here.
       return  table.getTblBorder(false, direction);
    }


    @Override
    public boolean isSetTcBorders() {
        CTTblPrBase tblPr = getTblPr();
        if (tblPr != null && tblPr.isSetTblBorders()) {
            CTTblBorders tblBorders = tblPr.getTblBorders();
            // Only the four outer sides count, so a tblBorders that holds just insideH or insideV
            // gives false.
            return tblBorders.isSetLeft() || tblBorders.isSetRight() ||  tblBorders.isSetTop() ||      tblBorders.isSetBottom()        ;
        }
        return false;
    }

    @Override
    public boolean isSetTcMar() {
        CTTblPrBase tblPr = getTblPr();
        return tblPr != null && tblPr.isSetTblCellMar();
    }

    /**
     * The first call fills the cache from tblGrid, one entry per gridCol in document order. Later
     * calls return that same list, so grid changes after the first call are not reflected, and a
     * caller that modifies the list changes the cache.
     */
    public List<Double> getColWidthList() {
        //computed once, in pixels
        if (colWidthList != null) {
            return colWidthList;
        } else {
            colWidthList = new ArrayList<>();
        }
        //get with of columns.
        CTTblGrid tblGrid = getCTTblGrid();
        List<CTTblGridCol> tblGridColList = tblGrid.getGridColList();
        for (CTTblGridCol tblGridCol : tblGridColList) {
            STTwipsMeasure width = tblGridCol.xgetW();

            //parse to unit
            colWidthList.add(ExtUnits.dxaToPixel(Units.toDXA(POIXMLUnits.parseLength(width))));
        }
        return colWidthList;
    }


    //=====table



    public XWPFTable getTable() {
        return table;

    }

    //=============helper

    /**
     * @return the table properties of the style applied to the table, or null if there are none.
     */
    public TblPropertyFetcher getTblPropertyFromStyle() {
        // Returns null when the table has no style ID, the ID is not found in styles, or the style
        // has no tblPr; otherwise it wraps the style's tblPr.
        String styleID = table.getStyleID();
        if (styleID == null) {
            return null;
        }

        XWPFStyle style = styles.getStyle(styleID);
        if (style == null) {
            return null;
        }
        CTStyle ctStyle = style.getCTStyle();
        CTTblPrBase tblPr = ctStyle.getTblPr();
        return tblPr == null ? null : new TblPropertyFetcher(tblPr);
    }

}
