/*
 * Reads a paragraph's properties element at construction and turns its borders, indentation and
 * spacing into cached values. Indentation and spacing given in hundredths of a character or line
 * become em values, while plain lengths become pixels through ExtUnits. Where both forms are set,
 * the character or line form wins. Alignment, vertical alignment, line spacing and the line rule
 * are instead read from the element on every call.
 */
package org.apache.poi.convert.xwpf.property;

import java.math.BigInteger;

import org.apache.poi.convert.WordToHtmlUtils;
import org.apache.poi.convert.xwpf.XWPFWordToHtmlUtils;
import org.apache.poi.ooxml.util.POIXMLUnits;
import org.apache.poi.style.UnitValue;
import org.apache.poi.util.ExtUnits;
import org.apache.poi.util.Units;
import org.apache.poi.xwpf.usermodel.LineSpacingRule;
import org.apache.poi.xwpf.usermodel.ParagraphAlignment;
import org.apache.poi.xwpf.usermodel.TextAlignment;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBorder;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTInd;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPBdr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPPrBase;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSpacing;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STLineSpacingRule;

public class ParagraphPropertyFetcher implements IParagraphPropertyFetcher {

    /**
     * Borders in top, right, bottom, left order, or null when the paragraph has no pBdr element.
     */
    private CTBorder[] borders;

    /**
     * The ind element seen at construction; each indentation getter returns null while this is
     * null.
     */
    private CTInd indentation;

    private UnitValue marginBottom;

    private UnitValue marginLeft;

    private UnitValue marginRight;

    private UnitValue marginTop;

    private CTSpacing spacing;

    private UnitValue textIndent;

    /**
     * The constructor rejects a null argument with a NullPointerException before init runs, so pr
     * is set for every constructed instance.
     */
    private CTPPrBase pr;

    public CTSpacing getCTSpacing() {
        return spacing;
    }

    /**
     * With create true, a missing spacing element is added to the properties; init passes false so
     * that reading never alters the document.
     */
    private CTSpacing getCTSpacing(boolean create) {
        CTSpacing ctSpacing = pr.getSpacing();
        return create && ctSpacing == null ? pr.addNewSpacing() : ctSpacing;
    }

    public ParagraphPropertyFetcher(CTPPrBase paragraphProperties) {
        pr = paragraphProperties;
        if (paragraphProperties == null) {
            throw new NullPointerException("pr is null");
        }
        // init runs only here, so the margin, indent and border values are a snapshot, and later
        // edits to the properties element do not reach their getters.
        init();
    }

    /**
     * Follows the same create rule as getCTSpacing(boolean), for the ind element.
     */
    private CTInd getCTInd(boolean create){
        CTInd ind = pr.getInd();
        return create && ind == null ? pr.addNewInd() : ind;
    }
    private void init() {
        // The indentation and spacing fields must be set before any indent or spacing getter runs,
        // since those getters read the fields and return null while they are unset.
        initBorders();
        initIndentation();
        initSpacing();
    }

    private void initBorders() {
        CTPBdr ctpBrd = getCTPBrd(false);
        if (!WordToHtmlUtils.isNull(ctpBrd)) {
            borders = new CTBorder[4];
            borders[0] = ctpBrd.getTop();
            borders[1] = ctpBrd.getRight();
            borders[2] = ctpBrd.getBottom();
            borders[3] = ctpBrd.getLeft();
        }
    }

    private void initIndentation() {
        indentation = getCTInd(false);
        if (WordToHtmlUtils.isNull(indentation)) {
            return;
        }
        //textIndent
        textIndent = getIndentationFirstLineChars();
        // Precedence is firstLineChars, firstLine, hangingChars, hanging; the first one set wins,
        // and the hanging values come back negative.
        textIndent = WordToHtmlUtils.isNull(textIndent) ? getIndentationFirstLine(): textIndent;
        textIndent = WordToHtmlUtils.isNull(textIndent) ? getHangingIndentChars(): textIndent;
        textIndent = WordToHtmlUtils.isNull(textIndent) ? getHangingIndent(): textIndent;
        //marginLeft marginRight
        marginLeft = getIndentationLeftChars();
        // On both sides, character-based indents take precedence over plain lengths; with neither
        // set, the margin stays null.
        marginLeft = WordToHtmlUtils.isNull(marginLeft) ? getIndentFromLeft(): marginLeft;
        marginRight = getIndentationRightChars();
        marginRight = WordToHtmlUtils.isNull(marginRight) ? getIndentFromRight(): marginRight;
    }

    private void initSpacing() {
        spacing = getCTSpacing(false);
        if(WordToHtmlUtils.isNull(spacing)){
            return;
        }
        //marginTop
        marginTop = getSpacingBeforeLines();
        // For both the top and bottom margins, line-based spacing takes precedence over plain
        // lengths.
        marginTop = WordToHtmlUtils.isNull(marginTop) ? getSpacingBefore(): marginTop;
        //marginBottom
        marginBottom = getSpacingAfterLines();
        marginBottom = WordToHtmlUtils.isNull(marginBottom) ? getSpacingAfter(): marginBottom;
    }

    @Override
    public ParagraphAlignment getAlignment() {
        // The jc value is mapped to ParagraphAlignment by its enum int value.
        return pr != null && pr.isSetJc() ? ParagraphAlignment.valueOf(pr.getJc().getVal().intValue()) : null;
    }

    @Override
    public CTBorder[] getCTBorders() {
        return borders;
    }

    public CTPBdr getCTPBrd(boolean create) {
        CTPBdr pBdr = null;
        // An existing pBdr is returned only when it is set, and with create true a missing one is
        // added.
        if (pr.isSetPBdr()) {
            pBdr = pr.getPBdr();
        }
        return create && pBdr == null ? pr.addNewPBdr() : pBdr;
    }

    public UnitValue getHangingIndent() {
        // The hanging length is negated, so a hanging indent becomes a negative pixel indent.
        return !WordToHtmlUtils.isNull(indentation)
                && indentation.isSetHanging() ? UnitValue.fromPX(-ExtUnits.parseLength(indentation.xgetHanging())) : null;
    }

    public UnitValue getHangingIndentChars() {
        if (!WordToHtmlUtils.isNull(indentation) && indentation.isSetHangingChars()) {
            // hangingChars is in hundredths of a character: 150 splits into 1 and 50 and gives -(1
            // + 0.5) = -1.5 em.
            BigInteger[] hangingCharsDiv = indentation.getHangingChars().divideAndRemainder(BigInteger.valueOf(100L));
            return UnitValue.fromEM(-(hangingCharsDiv[0].floatValue() + hangingCharsDiv[1].floatValue() / 100));
        } else {
            return null;
        }
    }

    public UnitValue getIndentFromLeft() {
        return getIndentationLeft();
    }

    public UnitValue getIndentFromRight() {
        return getIndentationRight();
    }

    public UnitValue getIndentationFirstLine() {
        return !WordToHtmlUtils.isNull(indentation) && indentation.isSetFirstLine()
                ? UnitValue.fromPX(ExtUnits.parseLength(indentation.xgetFirstLine())) : null;
    }

    public UnitValue getIndentationFirstLineChars() {
        if(!WordToHtmlUtils.isNull(indentation) && indentation.isSetFirstLineChars()){
            BigInteger[] indentationFirstLineDiv = indentation.getFirstLineChars().divideAndRemainder(BigInteger.valueOf(100L));
            // firstLineChars 250 splits into 2 and 50 and gives 2.5 em; BigInteger truncates
            // toward zero in both parts, so -250 gives -2 plus -0.5 = -2.5 em.
            return UnitValue.fromEM(indentationFirstLineDiv[0].floatValue() + indentationFirstLineDiv[1].floatValue() / 100);
        } else {
            return null;
        }
    }

    public UnitValue getIndentationLeft() {
        return !WordToHtmlUtils.isNull(indentation) && indentation.isSetLeft()
                ? UnitValue.fromPX(ExtUnits.parseLength(indentation.xgetLeft())) : null;
    }

    public UnitValue getIndentationLeftChars() {
        if(!WordToHtmlUtils.isNull(indentation) && indentation.isSetLeftChars()){
            // Uses the same hundredths split as firstLineChars, so 200 gives 2.0 em.
            BigInteger[] indentationLeftDiv = indentation.getLeftChars().divideAndRemainder(BigInteger.valueOf(100L));
            return UnitValue.fromEM(indentationLeftDiv[0].floatValue() + indentationLeftDiv[1].floatValue() / 100);
        } else {
            return null;
        }
    }

    public UnitValue getIndentationRight() {
        return !WordToHtmlUtils.isNull(indentation) && indentation.isSetRight()
                ? UnitValue.fromPX(ExtUnits.parseLength(indentation.xgetRight())) : null;
    }

    public UnitValue getIndentationRightChars() {
        if(!WordToHtmlUtils.isNull(indentation) && indentation.isSetRightChars()){
            BigInteger[] indentationRightDiv = indentation.getRightChars().divideAndRemainder(BigInteger.valueOf(100L));
            return UnitValue.fromEM(indentationRightDiv[0].floatValue() + indentationRightDiv[1].floatValue() / 100);
        } else {
            return null;
        }
    }

    @Override
    public UnitValue getMarginBottom() {
        return marginBottom;
    }

    @Override
    public UnitValue getMarginLeft() {
        return marginLeft;
    }

    @Override
    public UnitValue getMarginRight() {
        return marginRight;
    }

    @Override
    public UnitValue getMarginTop() {
        return marginTop;
    }

    public UnitValue getSpacingAfter() {
        // The plain after length is converted to pixels by ExtUnits.parseLength.
        return !WordToHtmlUtils.isNull(spacing) && spacing.isSetAfter()
                ? UnitValue.fromPX(ExtUnits.parseLength(spacing.xgetAfter())) : null;
    }

    public UnitValue getSpacingAfterLines() {
        if (!WordToHtmlUtils.isNull(spacing) && spacing.isSetAfterLines()) {
            BigInteger[] spacingAfterDiv = spacing.getAfterLines().divideAndRemainder(BigInteger.valueOf(100L));
            // afterLines is in hundredths of a line, so 100 gives 1.0 em.
            return UnitValue.fromEM(spacingAfterDiv[0].floatValue() + spacingAfterDiv[1].floatValue() / 100);
        } else {
            return null;
        }
    }

    public UnitValue getSpacingBefore() {
        return !WordToHtmlUtils.isNull(spacing) && spacing.isSetBefore()
                ? UnitValue.fromPX(ExtUnits.parseLength(spacing.xgetBefore())) : null;
    }

    public UnitValue getSpacingBeforeLines() {
        if (!WordToHtmlUtils.isNull(spacing) && spacing.isSetBeforeLines()) {
            BigInteger[] spacingBeforeDiv = spacing.getBeforeLines().divideAndRemainder(BigInteger.valueOf(100L));
            return UnitValue.fromEM(spacingBeforeDiv[0].floatValue() + spacingBeforeDiv[1].floatValue() / 100);
        } else {
            return null;
        }
    }

    /**
     * Returns the spacing between lines of the paragraph: at least 16px for an
     * "at least" rule, the exact pixel value for an "exact" rule, otherwise a
     * multiple of the line height in em (the value is in 240ths of a line).
     */
    public UnitValue getSpacingBetween() {
        if (!WordToHtmlUtils.isNull(spacing) && spacing.isSetLine()) {
            // The line value is converted to twentieths of a point before the rule is applied.
            double toDxa = Units.toDXA(POIXMLUnits.parseLength(spacing.xgetLine()));
            STLineSpacingRule.Enum lineSpaceRule = XWPFWordToHtmlUtils.getLineSpaceRule(spacing);
            if(lineSpaceRule == STLineSpacingRule.AT_LEAST) {
                // An at-least rule never goes below 16px, so a value of 10px becomes 16px.
                return UnitValue.fromPX(Math.max(16.0D, ExtUnits.dxaToPixel(toDxa)));
            } else if(lineSpaceRule == STLineSpacingRule.EXACT) {
                return UnitValue.fromPX(ExtUnits.dxaToPixel(toDxa));
            }
            // Any rule other than at-least or exact gives a multiple of the line height, so 360
            // gives 1.5 em and 240 gives 1.0 em.
            return UnitValue.fromEM(toDxa / 240);
        }
        return null;
    }

    /**
     * Returns the rule for determining the spacing between lines of the
     * paragraph, mapped from STLineSpacingRule by its int value.
     */
    public LineSpacingRule getSpacingLineRule() {
        // Null when the spacing element or its lineRule attribute is absent.
        return !WordToHtmlUtils.isNull(spacing) && spacing.isSetLineRule()
                ? LineSpacingRule.valueOf(XWPFWordToHtmlUtils.getLineSpaceRule(spacing).intValue()) : null;
    }

    public UnitValue getTextIndent(){
        return textIndent;
    }

    public TextAlignment getVerticalAlignment() {
        // textAlignment is mapped to TextAlignment by its enum int value and read fresh on each
        // call.
        return pr != null && pr.isSetTextAlignment() ? TextAlignment.valueOf(pr.getTextAlignment().getVal().intValue()) : null;
    }
}
