/*
 * Turns a table's Word properties into inline CSS. The constructor reads the table property block
 * once through the fetcher: layout and justification become enums, and the indent becomes a
 * UnitValue. toStyle then writes table-layout, margins taken from the alignment and indent, and
 * either separate border spacing or collapsed borders. Each call writes a table-layout and a
 * border-collapse declaration, so the result is never empty.
 */
package org.apache.poi.style;

import org.apache.poi.convert.WordToHtmlUtils;
import org.apache.poi.convert.xwpf.property.XWPFTablePropertyFetcher;
import org.apache.poi.util.ExtUnits;
import org.apache.xmlbeans.impl.values.XmlUnionImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTJcTable;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblLayoutType;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblPrBase;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblWidth;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STMeasurementOrPercent;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STTblWidth;

public class TableStyles implements Styles {
    /**
     * Stays null when the indent element is missing, has no width, or cannot be read as an
     * integer; a null indent adds no margin-left.
     */
    private UnitValue indent;
    private Layout layout = Layout.NONE;
    private TextAlign align = TextAlign.NONE;
    /**
     * Two cell spacing slots, written in CSS border-spacing order (horizontal, then vertical);
     * toStyle handles each slot on its own.
     */
    private UnitValue[] borderSpace = new UnitValue[2];
    private XWPFTablePropertyFetcher fetcher;

    public TableStyles(XWPFTablePropertyFetcher fetcher) {
        this.fetcher = fetcher;
        parse(fetcher);
    }

    /**
     * A missing jc element gives LEFT, and so does any value not listed below. Both "end" and
     * "right" give RIGHT.
     */
    private TextAlign getAlign(CTJcTable align) {
        if (WordToHtmlUtils.isNull(align)) {
            return TextAlign.LEFT;
        }

        // 1 = center, 2 = end, 4 = right
        switch (align.getVal().intValue()) {
            case 2:
            case 4:
                return TextAlign.RIGHT;
            case 1:
                return TextAlign.CENTER;
        }

        return TextAlign.LEFT;
    }

    /**
     * A missing layout element gives AUTO, the same as any type other than fixed.
     */
    private Layout getLayout(CTTblLayoutType tblLayout) {
        if (tblLayout == null) {
            return Layout.AUTO;
        }

        // 1 = fixed
        if (tblLayout.getType().intValue() == 1) {
            return Layout.FIXED;
        } else {
            return Layout.AUTO;
        }
    }

    /**
     * The property block is used directly, so the fetcher must return a non-null one. Layout and
     * align are always overwritten here, which means their NONE defaults never survive
     * construction.
     */
    private void parse(XWPFTablePropertyFetcher fetcher) {
        CTTblPrBase tblPr = fetcher.getTblPr();

        layout = getLayout(tblPr.getTblLayout());
        align = getAlign(tblPr.getJc());

        parseIndent(tblPr.getTblInd());
    }

    private void parseIndent(CTTblWidth indent) {
        if (WordToHtmlUtils.isNull(indent) || !indent.isSetW()) {
            return;
        }

        // The width attribute is a measurement-or-percent union. Only the XmlUnionImpl form offers
        // getIntValue; any other form leaves the indent null.
        STMeasurementOrPercent measurement = indent.xgetW();
        if (!(measurement instanceof XmlUnionImpl)) {
            return;
        }

        int val = ((XmlUnionImpl) measurement).getIntValue();

        // A percent width keeps the raw number. Any other type is treated as dxa and converted to
        // pixels through ExtUnits.
        if (indent.getType() == STTblWidth.PCT) {
            this.indent = UnitValue.fromPCT(val);
        } else {
            this.indent = UnitValue.fromPX(ExtUnits.dxaToPixel(val));
        }
    }

    public UnitValue[] getBorderSpace() {
        return borderSpace;
    }

    @Override
    public String toStyle() {
        StringBuilder style = new StringBuilder();

        if (layout == Layout.FIXED) {
            style.append("table-layout:fixed;");
        } else {
            style.append("table-layout:auto;");
        }

        // CENTER sets auto on both side margins, and RIGHT sets auto only on the left margin. When
        // an indent is also present, a second margin-left is appended, and in CSS the later
        // declaration wins.
        if (align == TextAlign.CENTER) {
            style.append("margin-left:auto;margin-right:auto;");
        } else if (align == TextAlign.RIGHT) {
            style.append("margin-left:auto;");
        }

        if (!WordToHtmlUtils.isNull(indent)) {
            style.append("margin-left:");
            style.append(indent.toStyle());
        }

        // Separate mode is used when at least one slot is non-null and valid. For example, [null,
        // valid 2px] writes "border-collapse:separate;border-spacing:0px " and then the second
        // value. When both slots are null or invalid, the borders collapse.
        if ((!WordToHtmlUtils.isNull(borderSpace[0]) && borderSpace[0].isValid()) ||
                (!WordToHtmlUtils.isNull(borderSpace[1]) && borderSpace[1].isValid())) {
            style.append("border-collapse:separate;border-spacing:");

            if (WordToHtmlUtils.isNull(borderSpace[0])) {
                style.append("0px ");
            } else {
                style.append(borderSpace[0].toStyle(false));
                style.append(' ');
            }

            if (WordToHtmlUtils.isNull(borderSpace[1])) {
                style.append("0px;");
            } else {
                style.append(borderSpace[1].toStyle());
            }
        } else {
            style.append("border-collapse:collapse;");
        }

        return style.toString();
    }

    public enum Layout {
        NONE(""), AUTO("auto"), FIXED("fixed");

        String name;

        Layout(String name) {
            this.name = name;
        }
    }
}
