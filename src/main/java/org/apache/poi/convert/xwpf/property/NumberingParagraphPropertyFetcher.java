/*
 * Restricts paragraph properties to spacing, left margin and text indent, which pass through from
 * the parent fetcher. Alignment, borders, the top, right and bottom margins, and vertical
 * alignment are always reported as null. The parent constructor still parses every property, so a
 * null properties object still throws.
 */
package org.apache.poi.convert.xwpf.property;

import org.apache.poi.style.UnitValue;
import org.apache.poi.xwpf.usermodel.ParagraphAlignment;
import org.apache.poi.xwpf.usermodel.TextAlignment;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBorder;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPPrBase;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSpacing;

public class NumberingParagraphPropertyFetcher extends ParagraphPropertyFetcher {

    public NumberingParagraphPropertyFetcher(CTPPrBase pr) {
        super(pr);
    }

    /**
     * Returns null even when the properties set a justification.
     */
    @Override
    public ParagraphAlignment getAlignment() {
        return null;
    }

    @Override
    public CTBorder[] getCTBorders() {
        return null;
    }

    @Override
    public CTSpacing getCTSpacing() {
        return super.getCTSpacing();
    }

    @Override
    public UnitValue getMarginBottom() {
        return null;
    }

    @Override
    public UnitValue getMarginLeft() {
        return super.getMarginLeft();
    }

    @Override
    public UnitValue getMarginRight() {
        return null;
    }

    @Override
    public UnitValue getMarginTop() {
        return null;
    }

    @Override
    public UnitValue getTextIndent() {
        return super.getTextIndent();
    }

    @Override
    public TextAlignment getVerticalAlignment() {
        return null;
    }

}
