/*
 * Turns Word border definitions for four sides into CSS border-style, border-width and
 * border-color declarations. parse fills the sides once from a BordersFetcher, each through
 * parseBorder, and toStyle or toTableStyle then writes every property in top, right, bottom, left
 * order. parse sets the four sides together and reset clears them together, so a null top means
 * there are no borders at all. Table output draws missing sides as thin dashed gray lines so that
 * cell edges stay visible.
 */
package org.apache.poi.style;

import java.math.BigInteger;

import org.apache.poi.convert.WordToHtmlUtils;
import org.apache.poi.convert.xwpf.XWPFWordToHtmlUtils;
import org.apache.poi.convert.xwpf.property.BordersFetcher;
import org.apache.poi.util.ExtUnits;
import org.apache.poi.util.StringUtils;
import org.apache.poi.util.Units;
import org.apache.poi.xwpf.usermodel.Borders;
import org.apache.xmlbeans.StringEnumAbstractBase;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBorder;

public class BordersStyles implements Styles {
    /**
     * The four sides are either all null or all set by parse; when fewer than four borders are
     * given, all sides share one object.
     */
    private BorderStyles bottom;
    private BorderStyles left;
    private BorderStyles right;
    private BorderStyles top;

    @Override
    public String toStyle() {
        return toStyle(false);
    }

    /**
     * Example: with tableStyle true and every side NONE, the result is a fixed thin dashed gray
     * border; with top solid and the others none, it starts border-style:solid dashed dashed
     * dashed;. Outside table mode, no borders gives an empty string.
     */
    public String toStyle(boolean tableStyle) {
        if(isNoneBorders()) {
            return tableStyle ? "border-style:dashed;border-width:thin;border-color:gray;" : "";
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("border-style:");
            appendBorderLineStyle(sb, top.style, tableStyle, ' ');
            appendBorderLineStyle(sb, right.style, tableStyle, ' ');
            appendBorderLineStyle(sb, bottom.style, tableStyle, ' ');
            appendBorderLineStyle(sb, left.style, tableStyle, ';');
            sb.append("border-width:");
            appendBorderWidth(sb, top.width, ' ');
            appendBorderWidth(sb, right.width, ' ');
            appendBorderWidth(sb, bottom.width, ' ');
            appendBorderWidth(sb, left.width, ';');
            sb.append("border-color:");
            appendBorderColor(sb, top.color, ' ');
            appendBorderColor(sb, right.color, ' ');
            appendBorderColor(sb, bottom.color, ' ');
            appendBorderColor(sb, left.color, ';');
            return sb.toString();
        }
    }

    /**
     * An empty color becomes gray and the Word value auto becomes black; any other value is
     * written as given.
     */
    private void appendBorderColor(StringBuilder sb, String color, char c) {
        if(WordToHtmlUtils.isEmpty(color)) {
            color = "gray";
        } else if(color.equals("auto")) {
            color = "black";
        }

        sb.append(color);
        sb.append(c);
    }

    private void appendBorderLineStyle(StringBuilder sb, LineStyle lineStyle, boolean tableStyle, char c) {
        // In table mode a NONE side is drawn dashed instead, so the cell edge stays visible.
        if(!tableStyle || lineStyle != LineStyle.NONE) {
            sb.append(lineStyle.value);
            sb.append(c);
        } else {
            sb.append(LineStyle.DASHED.value);
            sb.append(c);
        }

    }

    private void appendBorderWidth(StringBuilder sb, String width, char c) {
        sb.append(WordToHtmlUtils.isEmpty(width)?"thin":width);
        sb.append(c);
    }


    private BordersStyles.BorderStyles parseBorder(CTBorder ctBorder) {
        BordersStyles.BorderStyles lineStyle = new BordersStyles.BorderStyles();
        // A null border keeps the defaults: style NONE with null width and color, which toStyle
        // later renders as thin and gray.
        if(!WordToHtmlUtils.isNull(ctBorder)) {
            lineStyle.style = this.parseBorderLineStyle(ctBorder);
            lineStyle.width = this.parseBorderWidth(ctBorder);
            lineStyle.color = this.parseBorderColor(ctBorder);
        }

        return lineStyle;
    }

    private String parseBorderColor(CTBorder border) {
        // Uses black when the color attribute is unset, and also passes black to getColorValue as
        // its fallback.
        return border.isSetColor()?XWPFWordToHtmlUtils.getColorValue(border.xgetColor().getStringValue(), "black"):"black";
    }

    private LineStyle parseBorderLineStyle(CTBorder ctBorder) {
        StringEnumAbstractBase sv = ctBorder.getVal();
        // A missing val falls back to a fixed Borders code; the switch groups dashed and dotted
        // variants together, maps NIL and NONE to NONE, and maps every other kind to SOLID.
        Borders val = Borders.valueOf(!WordToHtmlUtils.isNull(sv)?sv.intValue():2);
        switch(val) {
            case DASHED:
            case DASH_SMALL_GAP:
            case DASH_DOT_STROKED:
                return LineStyle.DASHED;
            case DOTTED:
            case DOT_DASH:
            case DOT_DOT_DASH:
                return LineStyle.DOTTED;
            case NIL:
            case NONE:
                return LineStyle.NONE;
            case DOUBLE:
                return LineStyle.DOUBLE;
            case INSET:
                return LineStyle.INSET;
            case OUTSET:
                return LineStyle.OUTSET;
            default:
                return LineStyle.SOLID;
        }
    }

    private String parseBorderWidth(CTBorder border) {
        BigInteger bigInteger = border.getSz();
        // Only a positive size is converted, through Units.masterToPoints and
        // ExtUnits.getFormatValue, with px appended; a null or non-positive size gives thin.
        return !WordToHtmlUtils.isNull(bigInteger) && bigInteger.intValue() > 0?ExtUnits.getFormatValue(Units.masterToPoints(bigInteger.intValue())) + "px":"thin";
    }

    @Override
    public boolean equals(Object other) {
        if(!(other instanceof BordersStyles)) {
            return false;
        } else {
            boolean result = false;
            BordersStyles borders = (BordersStyles)other;
            // Two sets that both have a null top are equal; a null top on only one side makes them
            // unequal; otherwise all four sides must match.
            if((result = WordToHtmlUtils.isNull(this.top)) && WordToHtmlUtils.isNull(borders.top)) {
                return true;
            } else if(result != WordToHtmlUtils.isNull(borders.top)) {
                return false;
            } else {
                return this.top.equals(borders.top) && this.right.equals(borders.right) && this.bottom.equals(borders.bottom) && this.left.equals(borders.left);
            }
        }
    }

    public boolean isNoneBorders() {
        // Only top is checked for null because parse and reset set or clear all four sides
        // together.
        return this.top == null || (this.top.style == LineStyle.NONE && this.right.style == LineStyle.NONE && this.bottom.style == LineStyle.NONE && this.left.style == LineStyle.NONE);
    }

    public void parse(BordersFetcher fetcher) {
        // borders already parsed are not overridden
    	if (!WordToHtmlUtils.isNull(top)){
    		return;
    	}
        CTBorder[] borders = fetcher.getCTBorders();
        // A null or empty array leaves every side null, which means no borders.
        if(!WordToHtmlUtils.isNull(borders) && borders.length != 0) {
            // With one to three borders only the first is used, shared by all four sides; four or
            // more are read as top, right, bottom, left.
            if(borders.length < 4) {
            	BorderStyles border = this.parseBorder(borders[0]);
                this.left = this.bottom = this.right = this.top = border;
            } else {
                this.top = this.parseBorder(borders[0]);
                this.right = this.parseBorder(borders[1]);
                this.bottom = this.parseBorder(borders[2]);
                this.left = this.parseBorder(borders[3]);
            }

        }
    }

    /**
     * Clearing the sides lets the next parse call read borders from a new fetcher.
     */
    public void reset() {
        this.left = null;
        this.bottom = null;
        this.right = null;
        this.top = null;
    }

    @Override
	public String toString() {
        return WordToHtmlUtils.isNull(top) ? "Border{none}"
                : "Border{t:" + top.style + " " + top.width + " " + top.color + ", r:" + right.style + " "
                        + right.width + " " + right.color + ", b:" + bottom.style + " " + bottom.width + " "
                        + bottom.color + ", l:" + left.style + " " + left.width + " " + left.color + "}";
    }

    public String toTableStyle() {
        return this.toStyle(true);
    }

    public static class BorderStyles {
        public String color;
        public String width;
        /**
         * Defaults to NONE, so a side built from a null border counts as absent in isNoneBorders.
         */
        public LineStyle style = LineStyle.NONE;

        @Override
        public boolean equals(Object other) {
            if(!(other instanceof BorderStyles)) {
                return false;
            } else {
                BordersStyles.BorderStyles border = (BordersStyles.BorderStyles)other;
                return this.style == border.style && StringUtils.isEquals(this.width, border.width) && StringUtils.isEquals(this.color, border.color);
            }
        }
    }
}
