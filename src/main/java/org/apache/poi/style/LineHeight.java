/*
 * Computes a CSS line-height in pixels from Word paragraph spacing. parse reads the spacing line
 * value and its rule into one of three types: a pixel value for the at-least and exact rules, or a
 * multiplier for the auto rule. toStyle(float) then picks the matching getter. The getters scale
 * the given font size by 1.285 and, when document-grid mode is on, round up to whole multiples of
 * the line pitch.
 */
package org.apache.poi.style;

import org.apache.poi.convert.WordToHtmlUtils;
import org.apache.poi.convert.xwpf.XWPFWordToHtmlUtils;
import org.apache.poi.convert.xwpf.property.IParagraphPropertyFetcher;
import org.apache.poi.ooxml.util.POIXMLUnits;
import org.apache.poi.util.ExtUnits;
import org.apache.poi.util.Units;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSpacing;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STLineSpacingRule;

public class LineHeight implements Styles {
    private LineHeight.Type type;
    private float value;
    private boolean docGridLine;
    private UnitValue linePitch;
    /**
     * This is the same factor the style getters apply inline to turn a font size into a base line
     * height.
     */
    public static final float DEFAULT_LINE_HEIGHT_PERCENT = 1.285F;

    public LineHeight() {
        this.type = LineHeight.Type.NONE;
    }

    /**
     * Callers must pass a font size, so the form without arguments always throws.
     */
    @Override
    public String toStyle() {
        throw new UnsupportedOperationException("Please use toStyle(float)");
    }

    public String toStyle(float defaultSize) {
        switch(this.type) {
        case AUTO:
            break;
        case EXACT:
            return this.getExactStyle(defaultSize);
        case AT_LEAST:
            return this.getAtLeastStyle(defaultSize);
        // A type never set by parse is rendered as auto with a multiplier of 1.0, and this call
        // writes that 1.0 into the field.
        default:
            this.value = 1.0F;
            break;
        }
        return this.getAutoStyle(defaultSize);
        
    }

    public LineHeight(LineHeight.Type type, float value) {
        this.type = type;
        this.value = value;
    }

    public String getAtLeastStyle(float defaultSize) {
        StringBuilder sb = new StringBuilder("line-height:");
        float lineHeight = defaultSize * 1.285F;
        int gridLines;
        if(this.value == 0.0F) {
            sb.append(ExtUnits.getFormatValue(lineHeight));
            sb.append("px;");
        } else if(this.docGridLine) {
            // Grid mode: a font size of 14 gives a base of 17.99; with a 15.6 pitch that needs
            // ceil(1.153) = 2 lines, or 31.2 px, and the larger of that and value is written.
            // linePitch must be set before this branch runs.
            gridLines = (int)Math.ceil(lineHeight / this.linePitch.getValue());
            sb.append(Math.max(ExtUnits.getFormatValue(this.linePitch.getValue() * gridLines), this.value));
            sb.append("px;");
        } else {
            sb.append(Math.max(ExtUnits.getFormatValue(lineHeight), this.value));
            sb.append("px;");
        }

        return sb.toString();
    }

    public String getAutoStyle(float defaultSize) {
        StringBuilder sb = new StringBuilder("line-height:");
        float lineHeight = defaultSize * 1.285F;
        int gridLines;
        // Here value is a line multiplier: 16 × 1.285 = 20.56 base, times 1.5 gives 30.84 px
        // without a grid; with a grid, the pitch is multiplied by the larger of the needed line
        // count and value.
        if(this.docGridLine) {
            gridLines = (int)Math.ceil(lineHeight / this.linePitch.getValue());
            sb.append(ExtUnits.getFormatValue(this.linePitch.getValue() * Math.max(gridLines, this.value)));
            sb.append("px;");
        } else {
            sb.append(ExtUnits.getFormatValue(lineHeight * this.value));
            sb.append("px;");
        }

        return sb.toString();
    }

    /**
     * Exact heights ignore the font size and write the parsed pixel value directly.
     */
    public String getExactStyle(float defaultSize) {
        return "line-height:" + this.value + "px;";
    }

    public float getValue() {
        return this.value;
    }

    public void parse(IParagraphPropertyFetcher fetcher) {
        CTSpacing spacing = fetcher.getCTSpacing();
        // Without spacing or a line value, type and value keep what they had, which is NONE by
        // default.
        if(!WordToHtmlUtils.isNull(spacing) && spacing.isSetLine()) {
            double dxa = Units.toDXA(POIXMLUnits.parseLength(spacing.xgetLine()));
            STLineSpacingRule.Enum rule = XWPFWordToHtmlUtils.getLineSpaceRule(spacing);
            if(rule == STLineSpacingRule.AT_LEAST) {
                this.type = LineHeight.Type.AT_LEAST;
                this.value = ExtUnits.getFormatValue(ExtUnits.dxaToPixel(dxa));
            } else if(rule == STLineSpacingRule.EXACT) {
                this.type = LineHeight.Type.EXACT;
                this.value = ExtUnits.getFormatValue(ExtUnits.dxaToPixel(dxa));
            } else {
                this.type = LineHeight.Type.AUTO;
                // Auto spacing is counted in units of 240, so a converted value of 360 becomes
                // 1.5.
                this.value = ExtUnits.getFormatValue(dxa / 240.0D);
            }
        }

    }

    public void setDocGridLine(boolean docGridLine) {
        this.docGridLine = docGridLine;
    }

    public void setLinePitch(UnitValue linePitch) {
        this.linePitch = linePitch;
    }

    public static enum Type {
        NONE,
        AUTO,
        EXACT,
        AT_LEAST;
    }
}
