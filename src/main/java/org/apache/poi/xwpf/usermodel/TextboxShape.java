/*
 * Renders a VML text box whose content is WordprocessingML paragraphs. Parsing the shape reads its
 * style, id and inset. The first draw that finds content turns each paragraph into a
 * TextParagraph: paragraph properties give spacing, indents and line spacing, and run properties
 * give color, size and family spans. Each paragraph is then wrapped with breakText, and the cached
 * list is stacked inside the anchor, offset by the top and left insets.
 */
package org.apache.poi.xwpf.usermodel;

import com.microsoft.schemas.vml.CTTextbox;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.font.TextAttribute;
import java.awt.geom.RectangularShape;
import java.text.AttributedCharacterIterator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.common.usermodel.fonts.FontGroup;
import org.apache.poi.convert.WordToHtmlUtils;
import org.apache.poi.convert.xwpf.XWPFWordToHtmlUtils;
import org.apache.poi.convert.xwpf.property.ParagraphPropertyFetcher;
import org.apache.poi.convert.xwpf.property.RunPropertyFetcher;
import org.apache.poi.convert.xwpf.property.RunPropertyListFetcher;
import org.apache.poi.ooxml.util.POIXMLUnits;
import org.apache.poi.style.TextStyles;
import org.apache.poi.style.UnitValue;
import org.apache.poi.util.ColorUtils;
import org.apache.poi.util.ExtUnits;
import org.apache.poi.util.StringUtils;
import org.apache.poi.util.Units;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTP;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSpacing;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTxbxContent;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STLineSpacingRule;

public class TextboxShape extends XWPFShape<CTTextbox> {
    /**
     * Filled once by parseTextParagraph; empty means not yet parsed or no content.
     */
    private List<TextParagraph> list = new ArrayList<>();
    /**
     * Set by parseShapeProperties and shared by every paragraph for its wrapping width.
     */
    private Insets insets;

    public TextboxShape(ShapeContainer<XWPFShape<?>> parent, CTTextbox ctTextbox) {
        super(parent, ctTextbox);
    }

    @Override
    public void parseShapeProperties(CTTextbox textbox) {
        parseStyleProperties(textbox.getStyle());
        properties.shapeId = textbox.getId();
        insets = this.parseInset(textbox.getInset());
    }

    /**
     * Copies paragraph properties onto the layout fields; unset properties leave the defaults of 0
     * and null line spacing. The first-line indent in characters takes priority over the plain
     * first-line indent.
     */
    private void fetchParagraphStyle(final TextParagraph paragraph, CTP ctp) {
        CTPPr ctPPr = ctp.getPPr();
        if (ctPPr != null) {
            ParagraphPropertyFetcher paragraphPropertyFetcher = new ParagraphPropertyFetcher(ctPPr);

            paragraph.lineSpacing = parseLineSpace(paragraphPropertyFetcher);
            UnitValue spacingBefore = paragraphPropertyFetcher.getSpacingBefore();
            if (!WordToHtmlUtils.isNull(spacingBefore)) {
                paragraph.spaceBefore = spacingBefore.getNumberValue();
            }
            UnitValue afterSpace = paragraphPropertyFetcher.getSpacingAfter();
            if (!WordToHtmlUtils.isNull(afterSpace)) {
                paragraph.spaceAfter = afterSpace.getNumberValue();
            }
            UnitValue firstLineIndent = paragraphPropertyFetcher.getIndentationFirstLineChars();
            if (!WordToHtmlUtils.isNull(firstLineIndent)) {
                paragraph.indent = firstLineIndent.getNumberValue();
            } else {
                firstLineIndent = paragraphPropertyFetcher.getIndentationFirstLine();
                if (!WordToHtmlUtils.isNull(firstLineIndent)) {
                    paragraph.indent = firstLineIndent.getNumberValue();
                }
            }
            UnitValue iLeftChars = paragraphPropertyFetcher.getIndentationLeft();
            if (!WordToHtmlUtils.isNull(iLeftChars)) {
                paragraph.marginLeft = iLeftChars.getNumberValue();
            }
            UnitValue iRightChars = paragraphPropertyFetcher.getIndentationRight();
            if (!WordToHtmlUtils.isNull(iRightChars)) {
                paragraph.marginRight = iRightChars.getNumberValue();
            }
        }
    }

    /**
     * Appends each run's text to wholeText and returns attribute spans over it. Only the first
     * text element of a run is read, and runs with no or empty text are skipped.
     */
    private List<TextParagraph.AttributedStringData> getAttributedString(CTP ctpObject, StringBuilder wholeText) {
        if (wholeText == null) {
            wholeText = new StringBuilder();
        }
        // Keeps the latest value of each attribute across runs, so a run without run properties
        // reuses the previous run's color, size and family.
        Map<AttributedCharacterIterator.Attribute, Object> beforeAttributedMap = new HashMap<>();
        List<TextParagraph.AttributedStringData> attributedDataList = new ArrayList<>();
        for (CTR ctRun : ctpObject.getRArray()) {
            if (ctRun.sizeOfTArray() == 0) {
                continue;
            }
            String text = ctRun.getTArray(0).getStringValue();
            if (StringUtils.isNullOrEmpty(text)) {
                continue;
            }
            int beginPos = wholeText.length();
            wholeText.append(text);
            int endPos = wholeText.length();
            CTRPr ctRPr = ctRun.getRPr();
            if (ctRPr != null) {
                // The font group that selects size and family comes from the run's own text.
                FontGroup fontGroup = FontGroup.getFontGroupFirst(text);
                RunPropertyListFetcher propertyListFetcher = new RunPropertyListFetcher(null);
                propertyListFetcher.addFetcher(new RunPropertyFetcher(ctRPr));
                String foreground = propertyListFetcher.getColor();
                Color fColor = ColorUtils.decode(foreground);
                beforeAttributedMap.put(TextAttribute.FOREGROUND, fColor);
                UnitValue fontSize = propertyListFetcher.getFontSize(fontGroup);
                if (WordToHtmlUtils.isNull(fontSize)) {
                    // A missing size falls back to the text-style default.
                    fontSize = TextStyles.DEFAULT_FONT_SIZE;
                }
                float fSize = fontSize.getNumberValue();
                beforeAttributedMap.put(TextAttribute.SIZE, fSize);
                String fontFamily = propertyListFetcher.getFontFamily(fontGroup);
                if (fontFamily == null) {
                    fontFamily = "Serif";
                }
                beforeAttributedMap.put(TextAttribute.FAMILY, fontFamily);
            }

            // Attributes carry over from earlier runs unless overwritten
            beforeAttributedMap.forEach((k, v) ->
                    attributedDataList.add(new TextParagraph.AttributedStringData(k, v, beginPos, endPos)));
        }

        // With no text at all, a single space in 12-point Serif is returned. The paragraph still
        // gets a line and a height, and breakText never sees an empty string.
        if (wholeText.length() == 0) {
            wholeText.append(" ");
            beforeAttributedMap.put(TextAttribute.SIZE, 12);
            beforeAttributedMap.put(TextAttribute.FAMILY, "Serif");
            Font defaultFont = new Font(beforeAttributedMap);
            beforeAttributedMap.put(TextAttribute.FONT, defaultFont);
            beforeAttributedMap.forEach((k, v) ->
                    attributedDataList.add(new TextParagraph.AttributedStringData(k, v, 0, 1)));
        }

        return attributedDataList;
    }

    /**
     * Reads the inset as four comma-separated lengths: the first to top, the second to left, the
     * third to right and the fourth to bottom, each truncated to int. Null or any other count
     * gives zero insets.
     */
    private Insets parseInset(String strInset) {
        if (strInset == null) {
            return new Insets(0, 0, 0, 0);
        }
        String[] values = strInset.split(",");
        if (values.length != 4) {
            return new Insets(0, 0, 0, 0);
        }
        int top = (int) XWPFWordToHtmlUtils.parseNumberValue(values[0]);
        int left = (int) XWPFWordToHtmlUtils.parseNumberValue(values[1]);
        int bottom = (int) XWPFWordToHtmlUtils.parseNumberValue(values[3]);
        int right = (int) XWPFWordToHtmlUtils.parseNumberValue(values[2]);
        return new Insets(top, left, bottom, right);
    }

    /**
     * Turns the spacing into TextParagraph.lineSpacing. No line value or an at-least rule gives
     * null, which is drawn as single spacing. An exact rule gives a negative pixel amount. Any
     * other rule gives a percentage where 240 dxa is 100; e.g. 360 gives 150.
     */
    private Double parseLineSpace(ParagraphPropertyFetcher paragraphPropertyFetcher) {
        CTSpacing spacing = paragraphPropertyFetcher.getCTSpacing();
        if (WordToHtmlUtils.isNull(spacing) || !spacing.isSetLine()) {
            return null;
        }
        double dxaLine = Units.toDXA(POIXMLUnits.parseLength(spacing.xgetLine()));
        STLineSpacingRule.Enum rule = XWPFWordToHtmlUtils.getLineSpaceRule(spacing);
        if (rule == STLineSpacingRule.AT_LEAST) {
            return null;
        } else if (rule == STLineSpacingRule.EXACT) {
            return -ExtUnits.dxaToPixel(dxaLine);
        } else {
            return dxaLine / 240.0 * 100;
        }
    }

    /**
     * A non-empty list returns at once. Each paragraph shares the parent's anchor and this shape's
     * insets, is styled, and is then broken using the graphics' font render context.
     */
    private void parseTextParagraph(Graphics2D graphics) {
        if (!list.isEmpty()) {
            return;
        }
        // Without content the list stays empty, so this check runs again on the next draw.
        CTTxbxContent content = this.getXmlObject().getTxbxContent();
        if (content == null || content.sizeOfPArray() == 0) {
            return;
        }

        for (CTP ctpObject : content.getPArray()) {

            TextParagraph paragraph = new TextParagraph(parent.getAnchor(), this.insets);

            fetchParagraphStyle(paragraph, ctpObject);
            StringBuilder sb = new StringBuilder();
            List<TextParagraph.AttributedStringData> attributedData = this.getAttributedString(ctpObject, sb);

            paragraph.breakText(graphics, sb.toString(), attributedData);
            list.add(paragraph);
        }
    }

    @Override
    public void draw(Graphics2D graphics) {
        // Parsing runs before the anchor check, so layout is built even when nothing is painted.
        parseTextParagraph(graphics);
        RectangularShape anchor = parent.getAnchor();
        if (anchor.isEmpty()) {
            return;
        }
        // The insets shift the start point; breakText has already taken the left and right insets
        // off the wrap width.
        double x = anchor.getX() + this.insets.left;
        double y = anchor.getY() + this.insets.top;
        TextParagraph.draw(graphics, list, x, y);
    }
}
