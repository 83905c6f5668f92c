/*
 * Reads the row-level formatting of a Word table row: the row's table property exceptions
 * (tblPrEx) for borders and cell margins, and its trPr for height. It sits between
 * XWPFTablePropertyFetcher and the cell fetchers, which reach the table fetcher through it. The
 * constructor calls readDocument on the row and then initBorders and initMargin from
 * AbstractTblPropertyFetcher. Unlike the cell fetcher, its lookups never add XML: a missing
 * tblPrEx or trPr yields null, 0.0 or false.
 */
package org.apache.poi.convert.xwpf.property;

import java.util.function.Function;

import org.apache.poi.ooxml.util.POIXMLUnits;
import org.apache.poi.style.UnitValue;
import org.apache.poi.util.ExtUnits;
import org.apache.poi.util.Units;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBorder;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRow;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblBorders;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblCellMar;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblPrEx;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblPrExBase;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblWidth;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTrPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTrPrBase;

/**
 * Wrapper around the table row and table row Ex.
 */
public class XWPFTableRowPropertyFetcher extends AbstractTblPropertyFetcher {

    private XWPFTablePropertyFetcher tablePropertyFetcher;
    /**
     * the table row
     */
    private XWPFTableRow tableRow;


    public XWPFTableRowPropertyFetcher(XWPFTablePropertyFetcher tablePropertyFetcher, XWPFTableRow tableRow) {
        this.tablePropertyFetcher = tablePropertyFetcher;
        this.tableRow = tableRow;

        tableRow.readDocument();

        initBorders();
        initMargin();

    }


    @Override
    public double getCellMargin(int margin) {
        // getCellMarginFunction, from the base class, maps the side index to the CTTblCellMar
        // getter for that side.
        return getCellMargin(getCellMarginFunction(margin));
    }


    //=============delegation methods ===========

    private double getCellMargin(Function<CTTblCellMar, CTTblWidth> getCellMarginWidth) {
        // Returns 0.0 when the row has no tblPrEx, no tblCellMar or no width for that side;
        // otherwise it returns the width, taken through EMU, in twips.
        CTTblPrExBase tblPrEx = getCTTblPrEx();
        if (tblPrEx == null) {
            return 0.0;
        }
        CTTblCellMar tblCellMar = tblPrEx.getTblCellMar();
        if (tblCellMar != null) {
            CTTblWidth tblWidth = getCellMarginWidth.apply(tblCellMar);
            if (tblWidth != null) {
                return Units.toDXA(POIXMLUnits.parseLength(tblWidth.xgetW()));
            }
        }
        return 0.0;
    }

    /**
     * Null unless the row's tblPrEx sets tblBorders.
     */
    private CTTblBorders getCTTcBorders() {
        CTTblPrExBase prEx = getCTTblPrEx();
        if (prEx != null && prEx.isSetTblBorders()) {
            return prEx.getTblBorders();
        }
        return null;
    }

    @Override
    public CTBorder getCTBorder(XWPFTable.Border borderType) {
        CTTblBorders borders = getCTTcBorders();
        // Row borders come only from the tblPrEx; the table's own tblPr is not consulted here.
        return TblPropertyFetcher.getCTBorder(borders, false, borderType);
    }


    @Override
    public boolean isSetTcBorders() {
        CTTblPrExBase prEx = getCTTblPrEx();
        if (prEx != null && prEx.isSetTblBorders()) {
            CTTblBorders borders = prEx.getTblBorders();
            // Only the four outer sides count, so inside borders alone give false.
            return borders.isSetLeft() || borders.isSetRight() || borders.isSetTop() ||      borders.isSetBottom()   ;
        }
        return false;
    }

    @Override
    public boolean isSetTcMar() {
        CTTblPrExBase tblPrBase = getCTTblPrEx();
        return tblPrBase != null && tblPrBase.isSetTblCellMar();
    }

    //========other delegation methods============


    public CTTblPrEx getCTTblPrEx() {
        // Null when the row carries no tblPrEx, which the border and margin lookups treat as
        // having no row-level overrides.
        CTRow row = getCtRow();
        return row.isSetTblPrEx() ? row.getTblPrEx() :  null;
    }

    public CTRow getCtRow() {
        return tableRow.getCtRow();
    }

    public XWPFTablePropertyFetcher getTablePropertyFetcher() {
        return tablePropertyFetcher;
    }

    public XWPFTableRow getTableRow() {
        return tableRow;
    }

    public UnitValue getTableRowHeight() {
        CTTrPrBase trPr = getTrPr();
        // Null when the row has no trPr or no trHeight; only the first trHeight entry is read, and
        // its val goes through EMU to twips and then to pixels, wrapped as a pixel UnitValue.
        if (trPr == null || trPr.sizeOfTrHeightArray() == 0) {
            return null;
        }
        //read the length.
        return UnitValue.fromPX(ExtUnits.dxaToPixel(Units.toDXA(POIXMLUnits.parseLength(trPr.getTrHeightArray(0)
                .xgetVal()))));
    }



    public CTTrPr getTrPr() {
        // Returns null rather than adding a trPr, so getTableRowHeight reads the row without
        // changing it.
        CTRow row = getCtRow();
        return row.isSetTrPr() ? row.getTrPr() : null;
    }
}
