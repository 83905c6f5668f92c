/*
 * Style of a single text run. It adds run-only properties (italic, bold, vertical alignment,
 * shadow, case) on top of the shared TextStyles and, when given a paragraph, defers to it. The
 * three-argument constructor sets the parent after parsing and then blanks each inherited value
 * equal to the paragraph's, so the run's CSS carries only differences. Font family and size fall
 * back to the paragraph, and the WithParent variants return null when the run's value matches the
 * paragraph's Latin value.
 */
package org.apache.poi.style;

import java.util.Objects;

import org.apache.poi.common.usermodel.fonts.FontGroup;
import org.apache.poi.convert.WordToHtmlUtils;
import org.apache.poi.convert.xwpf.property.IRunPropertyFetcher;
import org.apache.poi.convert.xwpf.property.RunPropertyListFetcher;
import org.apache.poi.util.StringUtils;
import org.openxmlformats.schemas.officeDocument.x2006.sharedTypes.STVerticalAlignRun;

public class TextRunStyles extends TextStyles {
    private String fontStyle;
    private String fontWeight;
    private String superscript;
    private String textShadowed;
    private String textTransform;

    private ParagraphStyles parent;

    public TextRunStyles(RunPropertyListFetcher fetcher) {
        super(fetcher);
    }

    public TextRunStyles(RunPropertyListFetcher fetcher, boolean isInsert) {
        super(fetcher, isInsert);
    }

    /**
     * super already ran parse before parent is set here, so parse cannot use the parent.
     */
    public TextRunStyles(ParagraphStyles parent, RunPropertyListFetcher fetcher, boolean isInsert) {
        super(fetcher, isInsert);

        this.parent = parent;
        clearSameAttributes();
    }

    /**
     * 清除可从段落继承的属性
     */
    private void clearSameAttributes() {
        // With no parent, nothing is compared. Border and decoration objects are compared with
        // equals and reset on a match. For example, a run whose solid underline and color match
        // the paragraph's writes no text-decoration.
        if (WordToHtmlUtils.isNull(parent)) {
            return;
        }

        TextStyles parentTextStyles = parent.getTextStyles();

        if (this.borderStyles.equals(parentTextStyles.borderStyles)) {
            this.borderStyles.reset();
        }
        if (this.textDecoration.equals(parentTextStyles.textDecoration)) {
            this.textDecoration.reset();
        }
        if (Objects.equals(this.letterSpacing, parentTextStyles.letterSpacing)) {
            this.letterSpacing = null;
        }
        if (StringUtils.isEquals(this.backgroundColor, parentTextStyles.backgroundColor)) {
            this.backgroundColor = null;
        }
        if (StringUtils.isEquals(this.textColor, parentTextStyles.textColor)) {
            this.textColor = null;
        }
        if (Objects.equals(this.textScale, parentTextStyles.textScale)) {
            this.textScale = null;
        }
        if (StringUtils.isEquals(this.vanish, parentTextStyles.vanish)) {
            this.vanish = null;
        }
    }

    @Override
    public String getFontFamily(FontGroup fontGroup) {
        // When the run's own lookup gives null, the paragraph's family for the same group is used;
        // with no parent, the result is null.
        String fontFamily = super.getFontFamily(fontGroup);
        if (WordToHtmlUtils.isNull(fontFamily)) {
            return WordToHtmlUtils.isNull(parent) ? null : parent.getTextStyles().getFontFamily(fontGroup);
        } else {
            return fontFamily;
        }
    }

    @Override
    public String getFontFamilyWithParent(FontGroup fontGroup) {
        // The comparison always uses the paragraph's LATIN family, whatever group was requested.
        // So a run for another group whose family equals the paragraph's Latin font returns null
        // and writes no font-family.
        String fontFamily = getFontFamily(fontGroup);

        if (WordToHtmlUtils.isNull(parent)) {
            return fontFamily;
        } else {
            if (StringUtils.isEquals(fontFamily, parent.getTextStyles().getFontFamily(FontGroup.LATIN))) {
                return null;
            } else {
                return fontFamily;
            }
        }
    }

    @Override
    public UnitValue getFontSize(FontGroup fontGroup) {
        UnitValue fontSize = super.getFontSize(fontGroup);
        if (WordToHtmlUtils.isNull(fontSize)) {
            if (!WordToHtmlUtils.isNull(parent)) {
                fontSize =  parent.getTextStyles().getFontSize(fontGroup);
            }

            if (WordToHtmlUtils.isNull(fontSize)) {
                fontSize = DEFAULT_FONT_SIZE;
            }
        }

        return fontSize;
    }

    @Override
    public UnitValue getFontSizeWithParent(FontGroup fontGroup) {
        UnitValue fontSize = getFontSize(fontGroup);

        if (WordToHtmlUtils.isNull(parent)) {
            return fontSize;
        } else {
            // fontSize is non-null here because the lookup ends at DEFAULT_FONT_SIZE. For example,
            // run and paragraph both at the 10.5pt default give null, and no font-size is written.
            if (fontSize.equals(parent.getTextStyles().getFontSize(FontGroup.LATIN))) {
                return null;
            } else {
                return fontSize;
            }
        }
    }

    @Override
    public LineHeight getLineHeight() {
        // Runs have no line height of their own; they report the paragraph's, or null without one.
        return WordToHtmlUtils.isNull(parent) ? null : parent.getLineHeight();
    }

    /**
     * Forwards to the paragraph; does nothing when there is no parent.
     */
    public void increaseTextChildSize() {
        if (!WordToHtmlUtils.isNull(parent)) {
            parent.increaseTextChildSize();
        }
    }

    /**
     * Called from the superclass constructor, before the subclass constructor body runs. Fields
     * not set by a true flag stay null and are skipped by toStyle.
     */
    @Override
    public void parse(IRunPropertyFetcher fetcher) {
        super.parse(fetcher);

        STVerticalAlignRun.Enum vertAlign = fetcher.getVerticalAlignment();
        if (vertAlign == STVerticalAlignRun.SUPERSCRIPT) {
            superscript = "vertical-align:super;font-size:smaller;";
        } else if (vertAlign == STVerticalAlignRun.SUBSCRIPT) {
            superscript = "vertical-align:sub;font-size:smaller;";
        }

        if (WordToHtmlUtils.parseBool(fetcher.isItalic())) { // 将表示字体的 font-style 设置为倾斜
            fontStyle = "font-style:italic;";
        }
        if (WordToHtmlUtils.parseBool(fetcher.isBold())) { // 加粗
            fontWeight = "font-weight:bold;";
        }
        if (WordToHtmlUtils.parseBool(fetcher.isShadowed())) { // 显示文字阴影
            textShadowed = "box-shadow:10px 10px 5px #888888;";
        }
        // All caps takes precedence over small caps.
        if (WordToHtmlUtils.parseBool(fetcher.isCapitalized())) {
            textTransform = "text-transform:uppercase;";
        } else {
            if (WordToHtmlUtils.parseBool(fetcher.isSmallCaps())) {
                textTransform = "text-transform:lowercase;";
            }
        }
    }

    @Override
    public String toStyle(FontGroup fontGroup) {
        // Run-only declarations follow the shared ones, in this order: italic, bold, vertical
        // alignment, shadow, case.
        StringBuilder style = new StringBuilder(super.toStyle(fontGroup));

        if (WordToHtmlUtils.isNotEmpty(fontStyle)) {
            style.append(this.fontStyle);
        }
        if (WordToHtmlUtils.isNotEmpty(fontWeight)) {
            style.append(this.fontWeight);
        }
        if (WordToHtmlUtils.isNotEmpty(superscript)) {
            style.append(this.superscript);
        }
        if (WordToHtmlUtils.isNotEmpty(textShadowed)) {
            style.append(this.textShadowed);
        }
        if (WordToHtmlUtils.isNotEmpty(textTransform)) {
            style.append(this.textTransform);
        }

        return style.toString();
    }
}
