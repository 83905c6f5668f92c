/*
 * Reads table-level borders and cell margins from a table properties element. Borders are looked
 * up per side through a static helper that can also create missing entries. Margins are converted
 * from the stored width values to DXA, with 0 where nothing is set.
 */
package org.apache.poi.convert.xwpf.property;

import java.util.function.Function;

import org.apache.poi.ooxml.util.POIXMLUnits;
import org.apache.poi.util.Units;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBorder;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblBorders;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblCellMar;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblPrBase;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblWidth;

public class TblPropertyFetcher extends AbstractTblPropertyFetcher {
    /**
     * Every lookup reads this element, so it must not be null.
     */
    private CTTblPrBase tblPr;

    public TblPropertyFetcher(CTTblPrBase ctTblPrBase) {
        this.tblPr = ctTblPrBase;
        initBorders();
        initMargin();
    }

    @Override
    public CTBorder getCTBorder(XWPFTable.Border border) {
        // Read-only lookup: passing false means neither the borders element nor the side is
        // created when absent.
        return getCTBorder(getTblBorders(false), false, border);
    }

    /**
     * Chooses the presence check, getter and creator for the requested side. It returns the
     * existing border, a newly added one when create is true, or null otherwise. A null borders
     * element or a side not handled here also gives null.
     */
    public static CTBorder getCTBorder(CTTblBorders ctTblBorders, boolean create, XWPFTable.Border border) {
        CTBorder ctBorder = null;
        Function<CTTblBorders, Boolean> isSet;
        Function<CTTblBorders, CTBorder> getter;
        Function<CTTblBorders, CTBorder> adder;
        switch (border) {
            case BOTTOM:
                isSet = CTTblBorders::isSetBottom;
                getter = CTTblBorders::getBottom;
                adder = CTTblBorders::addNewBottom;
                break;
            case RIGHT:
                isSet = CTTblBorders::isSetRight;
                getter = CTTblBorders::getRight;
                adder = CTTblBorders::addNewRight;
                break;
            case TOP:
                isSet = CTTblBorders::isSetTop;
                getter = CTTblBorders::getTop;
                adder = CTTblBorders::addNewTop;
                break;
            case LEFT:
                isSet = CTTblBorders::isSetLeft;
                getter = CTTblBorders::getLeft;
                adder = CTTblBorders::addNewLeft;
                break;
            case INSIDE_H:
                isSet = CTTblBorders::isSetInsideH;
                getter = CTTblBorders::getInsideH;
                adder = CTTblBorders::addNewInsideH;
                break;
            case INSIDE_V:
                isSet = CTTblBorders::isSetInsideV;
                getter = CTTblBorders::getInsideV;
                adder = CTTblBorders::addNewInsideV;
                break;
            default: return null;
        }
        if (ctTblBorders != null) {
            if (isSet.apply(ctTblBorders)) {
                ctBorder = getter.apply(ctTblBorders);
            } else if (create) {
                ctBorder = adder.apply(ctTblBorders);
            }
        }
        return ctBorder;
    }

    private CTTblBorders getTblBorders(boolean create) {
        // Returns the existing borders; it adds a new element only when create is true and
        // otherwise returns null.
        return tblPr.isSetTblBorders() ? tblPr.getTblBorders() : create ? tblPr.addNewTblBorders() : null;
    }
    @Override
    public double getCellMargin(int index) {
        return getCellMargin(getCellMarginFunction(index));
    }

    /**
     * Parses the chosen margin width with POIXMLUnits.parseLength and converts it to DXA,
     * twentieths of a point, so a half-inch margin gives 720. An absent margins element or side
     * gives 0.
     */
    private double getCellMargin(Function<CTTblCellMar, CTTblWidth> function) {
        CTTblCellMar ctTblCellMar = tblPr.getTblCellMar();
        if (ctTblCellMar != null) {
            CTTblWidth width = function.apply(ctTblCellMar);
            if (width != null) {
                return Units.toDXA(POIXMLUnits.parseLength(width.xgetW()));
            }
        }
        return 0;
    }

    @Override
    public boolean isSetTcBorders() {
        // Counts only the four outer sides; inside borders alone leave this false.
        return tblPr.isSetTblBorders() && ( tblPr.getTblBorders().isSetLeft() || tblPr.getTblBorders().isSetRight() || tblPr.getTblBorders().isSetTop() || tblPr.getTblBorders().isSetBottom() );
    }

    @Override
    public boolean isSetTcMar() {
        return tblPr.isSetTblCellMar();
    }
}
