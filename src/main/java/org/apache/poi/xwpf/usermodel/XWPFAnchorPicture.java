/*
 * Converts an anchored picture into CSS positioning text for HTML output. The constructor copies
 * the behindDoc flag and sorts the horizontal alignment into float-left, float-right or absolute
 * placement. behindDoc then forces absolute placement, overriding any float. For absolute pictures
 * only, getAbsolutePositionStyle builds a margin-left declaration and then a margin-top one: it
 * converts the EMU offsets to pixels and subtracts the page margin, first-line indent and
 * paragraph margins, which turns a page or column offset into one measured from the paragraph box.
 * offsetX and offsetY are not set here, and close releases the anchor's XML.
 */
package org.apache.poi.xwpf.usermodel;

import org.apache.poi.common.XmlBeanUtils;
import org.apache.poi.convert.WordToHtmlUtils;
import org.apache.poi.style.MarginStyles;
import org.apache.poi.style.ParagraphStyles;
import org.apache.poi.style.UnitValue;
import org.apache.poi.style.page.PageStyles;
import org.apache.poi.util.ExtUnits;
import org.apache.poi.wp.usermodel.Position;
import org.apache.xmlbeans.StringEnumAbstractBase;
import org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.CTAnchor;
import org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.CTPosH;
import org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.CTPosV;
import org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.STAlignV;

public class XWPFAnchorPicture extends XWPFPicturePart implements AbsolutePicture {
    /**
     * Kept after construction so that the positioning methods and close can read it again.
     */
    private CTAnchor ctAnchor;
    private boolean behindDoc;

    public XWPFAnchorPicture(XWPFPicture xwpfPicture, CTAnchor ctAnchor) {
        super(xwpfPicture);
        this.ctAnchor = ctAnchor;
        // Copied here because isBehindDoc and the override below need it.
        this.behindDoc = ctAnchor.getBehindDoc();
        // initPosition must run before the behindDoc check so that a floated, behind-text picture
        // still ends up ABSOLUTE.
        initPosition();
        if (behindDoc) {
            this.position = Position.ABSOLUTE;
        }
    }

    /**
     * A zero length emits nothing, which avoids a useless "margin-left:0.0px;"; for example, 12.5
     * with "margin-left:" appends "margin-left:12.5px;".
     */
    private void appendLengthStyle(StringBuilder sb, String leftMarginFormat, float pixels) {
        if (pixels != 0) {
            sb.append(leftMarginFormat).append(pixels).append("px;");
        }
    }

    /**
     * 设置绝对定位左坐标，预期的位置减去页边距，再加上按段落样式换算后的offsetX。
     */
    private float getPageLeft(PageStyles pageStyles, ParagraphStyles paragraphStyles, double pixels) {
        // Without paragraph styles, only offsetX is returned (formatted), and the pixels argument
        // is not used.
        if (WordToHtmlUtils.isNull(paragraphStyles)) {
            return ExtUnits.getFormatValue(offsetX);
        }
        // The paragraph part is computed from offsetX, not pixels. Example: pixels 200, page left
        // margin 96, offsetX 10, indent 20, paragraph margin 0 gives 10-20 = -10, so 200-96-10 =
        // 94. pageStyles must be non-null on this path.
        float finalPixels = ExtUnits.getFormatValue(
                pixels
                        - pageStyles.getPageMargin().getLeft()
                        + getParagraphLeft(paragraphStyles, offsetX)
        );
        return finalPixels;
    }

    /**
     * 设置绝对定位左坐标，预期的位置减去首行缩进和段落左边距。
     */
    private float getParagraphLeft(ParagraphStyles paragraphStyles, double pixels) {
        if (WordToHtmlUtils.isNull(paragraphStyles)) {
            return ExtUnits.getFormatValue(pixels);
        }
        UnitValue textIndent = paragraphStyles.getTextIndent();
        MarginStyles marginStyles = paragraphStyles.getMarginStyles();
        // A missing text indent counts as 0, and marginStyles must be non-null. Example: pixels
        // 50, indent 24, left margin 10 gives 50-(24+10) = 16.
        float finalPixels = ExtUnits.getFormatValue(
                pixels
                        - ((WordToHtmlUtils.isNull(textIndent) ? 0.0F : textIndent.getNumberValue())
                        + marginStyles.getLeftNumberValue())
        );
        return finalPixels;
    }

    /**
     * 设置绝对定位上坐标，预期的位置减去段落上边距。
     */
    private float getParagraphTop(ParagraphStyles paragraphStyles, double pixels) {
        if (WordToHtmlUtils.isNull(paragraphStyles)) {
            return ExtUnits.getFormatValue(pixels);
        }
        // Example: pixels 30 with a top margin of 8 gives 22.
        float finalPixels = ExtUnits.getFormatValue(
                pixels
                        - paragraphStyles.getMarginStyles().getTopNumberValue()
        );
        return finalPixels;
    }

    /**
     * A missing positionH, or one with no alignment, means the picture is placed by offset, so it
     * is ABSOLUTE.
     */
    private void initPosition() {
        CTPosH ctPosH = ctAnchor.getPositionH();
        if (WordToHtmlUtils.isNull(ctPosH)) {
            this.position = Position.ABSOLUTE;
        } else {
            StringEnumAbstractBase align = ctPosH.getAlign();
            if (WordToHtmlUtils.isNull(align)) {
                this.position = Position.ABSOLUTE;
            } else {
                // Alignment value 1 floats left and 2 floats right. Any other value is only logged
                // and leaves position as it was.
                switch (align.intValue()) {
                    case 1: // left
                        this.position = Position.FLOAT_LEFT;
                        break;
                    case 2:
                        this.position = Position.FLOAT_RIGHT;
                        break;
                    default:
                        LOG.atError().log("PictureH align: {}", align);
                }
            }
        }
    }

    /**
     * Appends margin-left according to what the horizontal offset is measured from.
     */
    private void parsePositionHStyle(StringBuilder sb, PageStyles pageStyles, ParagraphStyles paragraphStyles) {
        CTPosH ctPosH = ctAnchor.getPositionH();
        // With no positionH, offsetX alone is placed relative to the paragraph.
        if (WordToHtmlUtils.isNull(ctPosH)) {
            appendLengthStyle(sb, "margin-left:", getParagraphLeft(paragraphStyles, offsetX));
            return;
        }
        StringEnumAbstractBase relative = ctPosH.getRelativeFrom();
        // Without a relativeFrom value, no horizontal margin is written at all.
        if (WordToHtmlUtils.isNull(relative)) {
            LOG.atError().log("Not found positionH relative");
            return;
        }
        // posOffset is stored in EMU and converted to pixels before it is mixed with the pixel
        // offsets.
        double posOffset = ExtUnits.emuToPixel(ctPosH.getPosOffset());
        // 先设置偏移距离
        switch (relative.intValue()) {
            case 2: // page
                // Page-relative: the page margin is removed and the paragraph-adjusted offsetX is
                // added inside getPageLeft.
                appendLengthStyle(sb, "margin-left:", getPageLeft(pageStyles, paragraphStyles, posOffset));
                break;
            case 3: // column
                appendLengthStyle(sb, "margin-left:", getParagraphLeft(paragraphStyles, (offsetX + posOffset)));
                break;
            default:
                // Unknown references are handled like column and then logged.
                appendLengthStyle(sb, "margin-left:", getParagraphLeft(paragraphStyles, (offsetX + posOffset)));
                LOG.atError().log("STRelFromH, name: {}, relative: {}", name, relative);
        }
    }

    /**
     * 设置绝对定位上坐标，按垂直定位的参照对象加上offsetY偏移。
     */
    private void parsePositionVStyle(StringBuilder sb, ParagraphStyles paragraphStyles) {
        // Unlike the horizontal case, a missing relativeFrom still writes offsetY as margin-top.
        CTPosV ctPosV = ctAnchor.getPositionV();
        if (WordToHtmlUtils.isNull(ctPosV)) {
            appendLengthStyle(sb, "margin-top:", getParagraphTop(paragraphStyles, offsetY));
            return;
        }
        STAlignV.Enum align = ctPosV.getAlign();
        // A vertical alignment is not translated into CSS; it is only logged.
        if (!WordToHtmlUtils.isNull(align)) {
            LOG.atError().log("PictureV align: {}", align);
        }
        StringEnumAbstractBase relative = ctPosV.getRelativeFrom();
        if (WordToHtmlUtils.isNull(relative)) {
            LOG.atError().log("Not found positionV relative");
            appendLengthStyle(sb, "margin-top:", getParagraphTop(paragraphStyles, offsetY));
            return;
        }
        double posOffset = ExtUnits.emuToPixel(ctPosV.getPosOffset());
        // 先设置偏移距离
        switch (relative.intValue()) {
            case 2: // page
                // Page-relative vertical placement uses offsetY only; posOffset is not added.
                appendLengthStyle(sb, "margin-top:", getParagraphTop(paragraphStyles, offsetY));
                break;
            case 3: // paragraph
                appendLengthStyle(sb, "margin-top:", getParagraphTop(paragraphStyles, (offsetY + posOffset)));
                break;
            default:
                appendLengthStyle(sb, "margin-top:", getParagraphTop(paragraphStyles, (offsetY + posOffset)));
                LOG.atError().log("STRelFromV, name: {}, relative: {}", name, relative);
        }
    }

    @Override
    public void close() {
        // Releases the anchor's XML bean, so the positioning methods should not be called after
        // close.
        XmlBeanUtils.freeMemory(ctAnchor);
    }

    @Override
    public String getAbsolutePositionStyle(PageStyles pageStyles, ParagraphStyles paragraphStyles) {
        // Floated pictures get an empty string, so they get no margin offsets.
        if (this.position != Position.ABSOLUTE) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Horizontal first, so the result reads "margin-left:…px;margin-top:…px;" when both are
        // non-zero.
        parsePositionHStyle(sb, pageStyles, paragraphStyles);
        parsePositionVStyle(sb, paragraphStyles);
        return sb.toString();
    }

    @Override
    public boolean isBehindDoc() {
        return this.behindDoc;
    }

}
