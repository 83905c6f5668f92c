/*
 * Gathers a run's strike-through and underline into a bit mask, along with the underline's line
 * style and color, and renders them as one text-decoration declaration. parse ORs bits into the
 * existing mask instead of replacing it, so reset must run first when an instance is reused.
 * equals compares all three fields; this is what lets a run clear a decoration identical to its
 * paragraph's.
 */
package org.apache.poi.style;

import org.apache.poi.convert.WordToHtmlUtils;
import org.apache.poi.convert.xwpf.XWPFWordToHtmlUtils;
import org.apache.poi.convert.xwpf.property.IRunPropertyFetcher;
import org.apache.poi.util.ColorUtils;
import org.apache.poi.util.StringUtils;
import org.apache.poi.xwpf.usermodel.UnderlinePatterns;
import org.apache.xmlbeans.StringEnumAbstractBase;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STThemeColor;

public class TextDecoration implements Styles {
    /**
     * Bit flags combined in lineType: strike alone is 2, underline alone is 1, and both together
     * give 3.
     */
    public static final int THROUGH_LINE = 2;

    public static final int UNDERLINE = 1;

    private LineStyle lineStyle = LineStyle.NONE;

    private String color;

    private int lineType;

    /**
     * A theme color other than NONE takes precedence and is looked up through the fetcher's theme.
     * Otherwise the explicit underline color is converted.
     */
    private String getLineColor(IRunPropertyFetcher fetcher) {
        StringEnumAbstractBase themeColor = fetcher.getUnderlineThemeColorEnum();

        if (!WordToHtmlUtils.isNull(themeColor) && themeColor != STThemeColor.NONE) {
            return ColorUtils.decode(fetcher.getThemeColor(themeColor.toString()), TextStyles.COLOR_AUTO);
        } else {
            return XWPFWordToHtmlUtils.getColorValue(fetcher.getUnderlineColor());
        }
    }

    /**
     * A null pattern maps to SOLID, so parse then sets the underline bit. Patterns not listed,
     * such as SINGLE or THICK, also map to SOLID.
     */
    private LineStyle getLineStyle(UnderlinePatterns lineStyle) {
        if (WordToHtmlUtils.isNull(lineStyle)) {
            return LineStyle.SOLID;
        }

        switch (lineStyle) {
            case NONE:
                return LineStyle.NONE;
            case DOUBLE:
                return LineStyle.DOUBLE;
            case WAVE:
            case WAVY_HEAVY:
            case WAVY_DOUBLE:
                return LineStyle.WAVY;
            case DOTTED:
            case DOT_DASH:
            case DOT_DOT_DASH:
            case DOTTED_HEAVY:
                return LineStyle.DOTTED;
            case DASH:
            case DASH_LONG:
            case DASHED_HEAVY:
            case DASH_DOT_HEAVY:
            case DASH_LONG_HEAVY:
            case DASH_DOT_DOT_HEAVY:
                return LineStyle.DASHED;
            default:
                return LineStyle.SOLID;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TextDecoration)) {
            return false;
        }

        TextDecoration text = (TextDecoration) obj;

        return this.lineStyle == text.lineStyle &&
                this.lineType == text.lineType &&
                StringUtils.isEquals(this.color, text.color);
    }

    /**
     * When both strike flags are true, single strike wins, and double strike sets the same bit as
     * single. The underline color is read only when the line style is not NONE.
     */
    public void parse(IRunPropertyFetcher fetcher) {
        if (WordToHtmlUtils.parseBool(fetcher.isStrikeThrough())) {
            this.lineType = this.lineType | THROUGH_LINE;
        } else if (WordToHtmlUtils.parseBool(fetcher.isDoubleStrikeThrough())) {
            System.err.println("DoubleStrikeThrough");
            this.lineType = this.lineType | THROUGH_LINE;
        }

        this.lineStyle = getLineStyle(fetcher.getUnderline());
        if (this.lineStyle != LineStyle.NONE) {
            this.lineType = this.lineType | UNDERLINE;
            this.color = getLineColor(fetcher);
        }
    }

    /**
     * Puts the object back in the state of a fresh instance, so a later parse starts from an empty
     * mask.
     */
    public void reset() {
        this.lineStyle = LineStyle.NONE;
        this.color = null;
        this.lineType = 0;
    }

    @Override
    public String toString() {
        return "TextDecoration{" +
                "lineStyle=" + lineStyle +
                ", color=" + color +
                ", lineType=" + lineType +
                '}';
    }

    @Override
    public String toStyle() {
        // A lineType below 1 means no bit is set. With bits 3, the output is
        // "text-decoration:line-through underline ", then the style value, a space, the color, and
        // ';'.
        if (this.lineType < UNDERLINE) {
            return "";
        }

        StringBuilder style = new StringBuilder();

        style.append("text-decoration:");
        if ((this.lineType & THROUGH_LINE) == THROUGH_LINE) {
            style.append("line-through ");
        }

        if ((this.lineType & UNDERLINE) == UNDERLINE) {
            style.append("underline ");
            style.append(this.lineStyle.value);
            style.append(' ');

            // Without a color, the declaration ends with a space before the ';'.
            if (!WordToHtmlUtils.isNull(this.color)) {
                style.append(this.color);
            }
        }

        style.append(';');

        return style.toString();
    }
}
