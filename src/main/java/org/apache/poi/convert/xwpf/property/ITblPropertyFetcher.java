/*
 * Declares the table cell lookups that AbstractTblPropertyFetcher combines into its border and
 * margin arrays.
 */
package org.apache.poi.convert.xwpf.property;

import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBorder;

public interface ITblPropertyFetcher extends BordersFetcher {

    CTBorder[] getCTBorders();

    double[] getCellMargin();

    /**
     * Index 0 to 3 stands for top, right, bottom and left.
     */
    double getCellMargin(int index);

    boolean isSetTcMar();

    boolean isSetTcBorders();

    CTBorder getCTBorder(XWPFTable.Border border);

}
