/*
 * Holds a table cell's four borders and four margins, filled from a subclass that implements the
 * presence checks and per-side lookups of ITblPropertyFetcher. Each array is indexed top, right,
 * bottom, left, the same side order used by getCellMarginFunction and getTcMarginFunction.
 * initBorders and initMargin must run before getCTBorders and getCellMargin return anything. Until
 * then, or when the matching element is not set, both getters return null.
 */
package org.apache.poi.convert.xwpf.property;

import java.util.function.Function;

import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBorder;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblCellMar;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblWidth;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTcMar;

public abstract class AbstractTblPropertyFetcher implements ITblPropertyFetcher {

    private CTBorder[] borders;

    private double[] margin;

    @Override
    public CTBorder[] getCTBorders() {
        return borders;
    }

    @Override
    public double[] getCellMargin() {
        return margin;
    }

    public Function<CTTblCellMar, CTTblWidth> getCellMarginFunction(int index) {
        // Index 0 is top, 1 right and 2 bottom; any other index, including negative values or
        // values above 3, yields the left getter.
        switch (index) {
            case 0:
                return CTTblCellMar::getTop;
            case 1:
                return CTTblCellMar::getRight;
            case 2:
                return CTTblCellMar::getBottom;
            default:
                return CTTblCellMar::getLeft;
        }
    }

    public Function<CTTcMar, CTTblWidth> getTcMarginFunction(int index) {
        switch (index) {
            case 0:
                return CTTcMar::getTop;
            case 1:
                return CTTcMar::getRight;
            case 2:
                return CTTcMar::getBottom;
            default:
                return CTTcMar::getLeft;
        }
    }

    public void initBorders() {
        // Nothing is allocated when no cell borders are set, so the array is left unchanged
        // instead of holding four null borders.
        if (isSetTcBorders()) {
            borders = new CTBorder[4];
            borders[0] = getCTBorder(XWPFTable.Border.TOP);
            borders[1] = getCTBorder(XWPFTable.Border.RIGHT);
            borders[2] = getCTBorder(XWPFTable.Border.BOTTOM);
            borders[3] = getCTBorder(XWPFTable.Border.LEFT);
        }
    }

    public void initMargin() {
        if (isSetTcMar()) {
            margin = new double[4];
            for (int i = 0; i < margin.length; i++) {
                // Each side is delegated to the subclass's getCellMargin(int) with index 0 to 3.
                margin[i] = getCellMargin(i);
            }
        }
    }

}
