/*
 * Collects a paragraph's CSS: horizontal and vertical alignment, text indent, margins, line
 * height, and the border styles held in its text styles. The constructor parses everything once
 * from the paragraph fetcher. toStyle then combines alignment with indent and margins, while line
 * height and text styles reach callers through their getters. A counter records how many text
 * children have been added.
 */
package org.apache.poi.style;

import org.apache.poi.convert.WordToHtmlUtils;
import org.apache.poi.convert.xwpf.property.IParagraphPropertyFetcher;
import org.apache.poi.convert.xwpf.property.ParagraphPropertyListFetcher;
import org.apache.poi.convert.xwpf.property.RunPropertyListFetcher;
import org.apache.poi.xwpf.usermodel.ParagraphAlignment;
import org.apache.poi.xwpf.usermodel.TextAlignment;

public class ParagraphStyles implements Styles {
    private TextAlign align;
    private UnitValue textIndent;
    private LineHeight lineHeight;
    private MarginStyles marginStyles;
    private ParagraphPropertyListFetcher fetcher;
    private int textChildSize;
    private TextVerAlign verAlign;
    private TextStyles textStyles;

    public ParagraphStyles(ParagraphPropertyListFetcher propertyFetcher, RunPropertyListFetcher runPropertyFetcher) {
        this.align = TextAlign.NONE;
        this.verAlign = TextVerAlign.NONE;
        this.marginStyles = new MarginStyles();
        this.lineHeight = new LineHeight();
        this.fetcher = propertyFetcher;
        this.textStyles = new ParagraphTextStyle(runPropertyFetcher);
        // Parsing runs last because it writes into the margin, line height and text style objects
        // created above.
        this.parse(propertyFetcher);
    }

    private TextAlign getTextAlign(ParagraphAlignment align) {
        if(WordToHtmlUtils.isNull(align)) {
            return TextAlign.NONE;
        } else {
            switch(align) {
            case RIGHT:
                return TextAlign.RIGHT;
            case CENTER:
                return TextAlign.CENTER;
            // Word's both alignment maps to justify, the distribute kinds map to JUSTIFY_LAST, and
            // any other value maps to LEFT.
            case BOTH:
                return TextAlign.JUSTIFY;
            case DISTRIBUTE:
            case THAI_DISTRIBUTE:
                return TextAlign.JUSTIFY_LAST;
            case LEFT:
            default:
                return TextAlign.LEFT;
            }
        }
    }

    private TextVerAlign getTextVerAlign(TextAlignment vertAlign) {
        if(WordToHtmlUtils.isNull(vertAlign)) {
            return TextVerAlign.NONE;
        } else {
            switch(vertAlign) {
            case CENTER:
                return TextVerAlign.MIDDLE;
            case BOTTOM:
                return TextVerAlign.BOTTOM;
            case BASELINE:
                return TextVerAlign.BASELINE;
            case TOP:
                return TextVerAlign.TOP;
            case AUTO:
            default:
                return TextVerAlign.AUTO;
            }
        }
    }

    /**
     * Borders go into the text styles object rather than into fields of this class.
     */
    private void parse(IParagraphPropertyFetcher ppFetcher) {
        this.textStyles.parseBorderStyles(ppFetcher);
        this.marginStyles.parse(ppFetcher);
        this.lineHeight.parse(ppFetcher);
        this.align = this.getTextAlign(ppFetcher.getAlignment());
        this.verAlign = this.getTextVerAlign(ppFetcher.getVerticalAlignment());
        this.textIndent = ppFetcher.getTextIndent();
    }

    public LineHeight getLineHeight() {
        return this.lineHeight;
    }

    public MarginStyles getMarginStyles() {
        return this.marginStyles;
    }

    public UnitValue getTextIndent() {
        return this.textIndent;
    }

    public TextStyles getTextStyles() {
        return this.textStyles;
    }

    /**
     * True once increaseTextChildSize has been called at least once.
     */
    public boolean hasTextChild() {
        return this.textChildSize > 0;
    }

    public void increaseTextChildSize() {
        ++this.textChildSize;
    }

    public String toStyle() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.align.toStyle());
        sb.append(this.verAlign.toStyle());
        // With no indent, all four margins are written unchanged.
        if(WordToHtmlUtils.isNull(this.textIndent)) {
            sb.append(this.marginStyles.toStyle());
        } else if(this.textIndent.getValue() > 0.0F) {
            sb.append("text-indent:");
            sb.append(this.textIndent.toStyle());
            sb.append(this.marginStyles.toStyle());
        } else if(this.textIndent.getValue() < 0.0F) {
            UnitValue margin = this.textIndent.add(this.marginStyles.getLeft());
            if(margin.getValue() > 0.0F) {
                sb.append(this.marginStyles.toStyleExcludeLeft());
                sb.append("margin-left:");
                sb.append(margin.toStyle());
            } else if(margin.getValue() < 0.0F) {
                sb.append("text-indent:");
                sb.append(margin.toStyle());
                sb.append(this.marginStyles.toStyleExcludeLeft());
            }
        } else {
            sb.append(this.marginStyles.toStyle());
        }

        return sb.toString();
    }
}
