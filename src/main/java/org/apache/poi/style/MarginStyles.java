/*
 * Holds four side spacings as UnitValues and renders them either as separate margin declarations
 * or as one padding shorthand. Paragraph data supplies the values ready-made, while table data
 * supplies a dxa array that is converted to pixels. ParagraphStyles uses toStyleExcludeLeft when
 * it folds the left margin into a hanging indent.
 */
package org.apache.poi.style;

import org.apache.poi.convert.WordToHtmlUtils;
import org.apache.poi.convert.xwpf.property.IParagraphPropertyFetcher;
import org.apache.poi.convert.xwpf.property.ITblPropertyFetcher;
import org.apache.poi.util.ExtUnits;

public class MarginStyles implements Styles {
    private UnitValue bottom;
    private UnitValue left;
    private UnitValue right;
    private UnitValue top;

    public void parse(IParagraphPropertyFetcher fetcher) {
        this.left = fetcher.getMarginLeft();
        this.right = fetcher.getMarginRight();
        this.top = fetcher.getMarginTop();
        this.bottom = fetcher.getMarginBottom();
    }

    public void parse(ITblPropertyFetcher fetcher) {
        double[] cellMargin = fetcher.getCellMargin();
        if(!WordToHtmlUtils.isNull(cellMargin)) {
            // The cell margin array is read in top, right, bottom, left order; a null array leaves
            // all sides unchanged.
            this.top = UnitValue.fromPX(ExtUnits.dxaToPixel(cellMargin[0]));
            this.right = UnitValue.fromPX(ExtUnits.dxaToPixel(cellMargin[1]));
            this.bottom = UnitValue.fromPX(ExtUnits.dxaToPixel(cellMargin[2]));
            this.left = UnitValue.fromPX(ExtUnits.dxaToPixel(cellMargin[3]));
        }

    }

    private void appendMarginValue(StringBuilder sb, String marginPos, UnitValue marginValue) {
        // Null or invalid sides are left out entirely rather than written as zero.
        if(!WordToHtmlUtils.isNull(marginValue) && marginValue.isValid()) {
            sb.append(marginPos);
            sb.append(marginValue.toStyle());
        }

    }

    private void appendPaddingValue(StringBuilder sb, UnitValue value, char c) {
        // The shorthand needs all four positions, so a null side is written as 0px.
        if(WordToHtmlUtils.isNull(value)) {
            sb.append("0px");
        } else {
            sb.append(value.toStyle(false));
        }

        sb.append(c);
    }

    public UnitValue getBottom() {
        return this.bottom;
    }

    public UnitValue getLeft() {
        return this.left;
    }

    /**
     * Returns 0 when no left margin is set, so callers can use the number without a null check.
     */
    public float getLeftNumberValue() {
        return WordToHtmlUtils.isNull(this.left)?0.0F:this.left.getNumberValue();
    }

    public UnitValue getRight() {
        return this.right;
    }

    public UnitValue getTop() {
        return this.top;
    }

    public float getTopNumberValue() {
        return WordToHtmlUtils.isNull(this.top)?0.0F:this.top.getNumberValue();
    }

    public String toPaddingStyle() {
        // Returns an empty string only when no side is both set and valid. Otherwise border-box
        // sizing is added, so the padding counts within the element's width, and the four sides
        // follow in top, right, bottom, left order.
        if((WordToHtmlUtils.isNull(this.top) || !this.top.isValid()) && (WordToHtmlUtils.isNull(this.right) || !this.right.isValid()) && (WordToHtmlUtils.isNull(this.bottom) || !this.bottom.isValid()) && (WordToHtmlUtils.isNull(this.left) || !this.left.isValid())) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("box-sizing: border-box;");
            sb.append("padding:");
            this.appendPaddingValue(sb, this.top, ' ');
            this.appendPaddingValue(sb, this.right, ' ');
            this.appendPaddingValue(sb, this.bottom, ' ');
            this.appendPaddingValue(sb, this.left, ';');
            return sb.toString();
        }
    }

    public String toString() {
        return "Margin{t=" + this.top + ", r=" + this.right + ", b=" + this.bottom + ", l=" + this.left + "}";
    }

    public String toStyle() {
        StringBuilder sb = new StringBuilder();
        this.appendMarginValue(sb, "margin-top:", this.top);
        this.appendMarginValue(sb, "margin-right:", this.right);
        this.appendMarginValue(sb, "margin-bottom:", this.bottom);
        this.appendMarginValue(sb, "margin-left:", this.left);
        return sb.toString();
    }

    /**
     * Same as toStyle but without the left side, for callers that write margin-left themselves.
     */
    public String toStyleExcludeLeft() {
        StringBuilder sb = new StringBuilder();
        this.appendMarginValue(sb, "margin-top:", this.top);
        this.appendMarginValue(sb, "margin-right:", this.right);
        this.appendMarginValue(sb, "margin-bottom:", this.bottom);
        return sb.toString();
    }
}
