/*
 * Lays out and draws one text paragraph with Java2D, adding inline math runs, small caps and
 * hanging punctuation to the inherited paragraph drawer. getAttributedString2 flattens the runs
 * into one raw string plus attribute spans, and turns each math run into a tagged LaTeX segment.
 * breakText walks that string with a LineBreakMeasurer and fills DrawTextFragment2 lines with text
 * parts and math parts. draw then stacks those lines by line spacing, places them by margin,
 * indent and alignment, and draws the bullet on the first line. breakText must run before draw and
 * before the line-height getters, because they all read the lines list it rebuilds.
 */
package org.apache.poi.sl.draw;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;
import java.math.BigDecimal;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.text.BreakIterator;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.common.MathJc;
import org.apache.poi.common.MathUtils;
import org.apache.poi.common.usermodel.Hyperlink;
import org.apache.poi.common.usermodel.fonts.FontInfo;
import org.apache.poi.sl.usermodel.AutoNumberingScheme;
import org.apache.poi.sl.usermodel.HighlightColorSupport;
import org.apache.poi.sl.usermodel.Insets2D;
import org.apache.poi.sl.usermodel.PaintStyle;
import org.apache.poi.sl.usermodel.PlaceableShape;
import org.apache.poi.sl.usermodel.PlaceholderDetails;
import org.apache.poi.sl.usermodel.SimpleShape;
import org.apache.poi.sl.usermodel.Slide;
import org.apache.poi.sl.usermodel.TextParagraph;
import org.apache.poi.sl.usermodel.TextRun;
import org.apache.poi.sl.usermodel.TextShape;
import org.apache.poi.text.TextUtils;
import org.apache.poi.util.LocaleUtil;
import org.apache.poi.util.StringUtil;

public class DrawTextParagraph2 extends DrawTextParagraph {
    /**
     * Lines built by breakText, in display order; each DrawTextFragment2 may hold several parts,
     * such as text followed by a math segment on the same line.
     */
    private List<DrawTextFragment2> lines;

    /**
     * Markers that getRenderableText2 puts around a converted math run; breakText treats text
     * starting with LATEX_START at the current break position as one math segment ending at
     * LATEX_END.
     */
    private static final String LATEX_START = "<latex>";
    private static final String LATEX_END = "</latex>";
    private static final String LATEX_SIZE_START = "<size>";
    private static final String LATEX_SIZE_END = "</size>";
    private static final String LATEX_JC_START = "";
    private static final String LATEX_JC_END = "";

    /**
     * processTextCap indexes this by a lowercase letter's distance from 'a', so for small-caps
     * runs it must hold at least 26 characters; it is public and non-final, so callers can replace
     * it.
     */
    public static String SMALL_CAP = "";

    public DrawTextParagraph2(TextParagraph<?, ?, ?> paragraph) {
        super(paragraph);
        lines = new ArrayList<>();
    }

    @SuppressWarnings("SameParameterValue")
    private LineBreakMeasurer createCharacterBreakMeasurer(FontRenderContext frc, AttributedCharacterIterator text, int startPos) {
        LineBreakMeasurer measurer = new LineBreakMeasurer(text, BreakIterator.getCharacterInstance(), frc);
        measurer.setPosition(startPos);
        return measurer;
    }

    /**
     * The new fragment is appended to lines at once, so the fragment returned is always the last
     * line, and lines.size() counts the lines so far.
     */
    private DrawTextFragment2 createTextFragment2(Rectangle2D anchor) {
        DrawTextFragment2 nextFragment = new DrawTextFragment2();
        nextFragment.setAnchor(anchor);
        lines.add(nextFragment);
        return nextFragment;
    }

    /**
     * Returns {left offset, bullet gap}; slot 1 stays 0 without a bullet. HSLF treats indent as an
     * absolute position, while OOXML adds it to leftMargin. Example (OOXML, bullet width 10,
     * leftMargin 36, indent -18): slot 0 = 18; the first line's gap is max(18, 11) = 18, so the
     * text starts at 36, and later lines also get 18.
     */
    private double[] getLeftAndIndent(boolean firstLine) {
        Double leftMarginVal = paragraph.getLeftMargin();
        Double leftMargin = (leftMarginVal == null) ? 0 : leftMarginVal;
        Double indentVal = paragraph.getIndent();
        Double indent = (indentVal == null) ? 0 : indentVal;
        double[] leftAndIndent = new double[2];

        if (isHSLF()) {
            //HSLF:
            if (bullet == null) {
                if (indent < leftMargin) {
                    if (firstLine) {
                        leftAndIndent[0] = (indent >= 0) ? indent : 0;
                    } else{
                        leftAndIndent[0] = leftMargin;
                    }
                } else {
                    leftAndIndent[0] = (firstLine) ? indent
                          : leftMargin;
                }
            } else {
                // HSLF with a bullet, for example leftMargin 36, indent 0, bullet width 10: slot 0
                // = 0, the first-line gap is max(36, 11) = 36, and since indent is not positive,
                // later lines get a gap of 36 too.
                if (leftMargin > indent) {
                    leftAndIndent[0] = indent >= 0 ? indent : 0;
                    if (firstLine) {
                        leftAndIndent[1] = Math.max((leftMargin - indent),
                              (bullet.getWidth() + 1));
                    } else {
                        leftAndIndent[1] = (indent > 0) ? leftMargin - indent
                              : leftMargin;
                    }
                } else {
                    leftAndIndent[0] = leftMargin;
                    leftAndIndent[1] = (firstLine)
                          ? Math.max((indent - leftMargin),
                          (bullet.getWidth() + 1))
                          : 0;
                }
            }
        }
        else {
            //OOXML:
            if (bullet == null) {
                if (indent < 0) {
                    if (firstLine) {
                        leftAndIndent[0] = ((leftMargin + indent) > 0) ?
                                (leftMargin + indent) : 0;
                    } else {
                        leftAndIndent[0] = leftMargin;
                    }
                }
                else {
                    leftAndIndent[0] = (firstLine) ? leftMargin + indent
                            : leftMargin;
                }
            } else {
                paragraph.getIndentLevel();
                if (indent < 0) {
                    leftAndIndent[0] = ((leftMargin + indent) > 0) ?
                            (leftMargin + indent) : 0;
                    if (firstLine) {
                        leftAndIndent[1] = Math.max((-indent),
                                (bullet.getWidth() + 1));
                    } else {
                        leftAndIndent[1] = ((leftMargin + indent) > 0) ?
                                (-indent) : leftMargin;
                    }
                } else {
                    leftAndIndent[0] = leftMargin;
                    leftAndIndent[1] = (firstLine)
                            ? Math.max(indent, (bullet.getWidth() + 1))
                            : 0;
                }
            }
        }
        return leftAndIndent;
    }

    /**
     * Each entry maps a small-caps start offset within the run to its length; dis shifts it to
     * paragraph offsets. Example: {2→3} with dis 10 gives span 12..15 with a fixed font family.
     * These spans are added after the run's own family, so they take precedence where they
     * overlap.
     */
    private void setTextCapFont(Map<Integer, Integer> attrStr, List<AttributedStringData> attribs, int dis) {
        for(Map.Entry<Integer, Integer> entry : attrStr.entrySet()) {
            int start = entry.getKey() + dis;
            int end = entry.getValue() + start;
            attribs.add(new AttributedStringData(TextAttribute.FAMILY, "Times New Roman", start, end));
        }
    }

    /**
     * Rebuilds lines from scratch. Each loop pass places either one slice of plain text, ended by
     * the wrap width, a newline or the next math segment, or one whole math segment. continuation
     * stays true only when a text slice stopped exactly where a math segment starts, so that
     * segment joins the same line.
     */
    @Override
    public void breakText(Graphics2D graphics) {
        lines.clear();

        StringBuilder buf = new StringBuilder();
        // buf receives the raw text; the returned spans hold offsets into it.
        List<AttributedStringData> attList = getAttributedString2(graphics, buf);
        String rawText = buf.toString();

        AttributedString classicStr = new AttributedString(rawText);
        // variant of the text with a space inserted around every character
        AttributedString insStr = new AttributedString(rawText.replaceAll("", " "));

        // Both strings get the same spans; layouts are measured on classicStr, while each
        // DrawTextPart keeps a slice of insStr.
        for (AttributedStringData asd : attList) {
            classicStr.addAttribute(asd.attribute, asd.value, asd.beginIndex, asd.endIndex);
            insStr.addAttribute(asd.attribute, asd.value, asd.beginIndex, asd.endIndex);
        }

        AttributedCharacterIterator it = classicStr.getIterator();
        AttributedCharacterIterator itIns = insStr.getIterator();
        boolean hangingPunct = paragraph.getHangingPunct();

        FontRenderContext frc = graphics.getFontRenderContext();
        // The position of classicBreaker is the main cursor: everything before it has been placed
        // on a line.
        LineBreakMeasurer classicBreaker = new LineBreakMeasurer(it, frc);

        // The bullet is only built here for text that is not blank; draw builds it later if it is
        // still missing.
        if (!rawText.trim().isEmpty()) {
            bullet = getBullet(graphics, it);
        }

        Rectangle2D anchor = DrawShape.getAnchor(graphics, paragraph.getParentShape());
        DrawTextFragment2 nextFragment = createTextFragment2(anchor);
        boolean continuation = false;
        while (true) {
            int startPos = classicBreaker.getPosition();
            // The first-line indent applies only while at most one fragment exists. One unit of
            // slack is added, and negative widths are clamped to 1.
            double wrappingWidth = (getWrappingWidth2((lines.size() <= 1), graphics)) + 1;
            if (wrappingWidth < 0) {
                wrappingWidth = 1;
            }

            TextLayout layout;
            int endIndex;
            if (!continuation && !rawText.startsWith(LATEX_START, startPos)) {
                // A leading newline becomes its own one-character layout, because the limit is 1,
                // and the line ends after it.
                if (startPos == 0 && rawText.startsWith("\n")) {
                    layout = classicBreaker.nextLayout((float) wrappingWidth, 1, false);
                    endIndex = 1;
                    continuation = false;
                } else {
                    // Width already taken on the current fragment, for example by a preceding math
                    // part, is subtracted from the space available.
                    double width = nextFragment.getWidth();
                    // The limit is the next newline after startPos, or the end of the text, moved
                    // back to the next math start if that comes first, so a text layout never
                    // crosses either.
                    int limit = rawText.indexOf("\n", startPos + 1);
                    if (limit == -1) {
                        limit = it.getEndIndex();
                    }
                    int mEndIndex = rawText.indexOf(LATEX_START, startPos + 1);
                    if(mEndIndex > 0 && mEndIndex < limit)
                        limit = mEndIndex;
                    // consume regular text until the maximum wrapping width is reached
                    layout = classicBreaker.nextLayout((float) (wrappingWidth - width), limit, true);
                    // With requireNextWord set, nextLayout returns null when the first word does
                    // not fit; the retry without it forces at least a partial word onto the line.
                    if (layout == null) {
                        layout = classicBreaker.nextLayout((float) (wrappingWidth - width), limit, false);
                    }
                    // A null from the second call means nothing is left to lay out.
                    if (layout == null) {
                        break;
                    }
                    endIndex = classicBreaker.getPosition();

                    // When the break lands on a newline, the cursor skips it unless it is the last
                    // character, so the next line starts after it.
                    if(endIndex < it.getEndIndex() && rawText.charAt(endIndex) == '\n') {
                        if(endIndex < it.getEndIndex() - 1) {
                            classicBreaker.setPosition(endIndex + 1);
                        }
                        continuation = true;
                    } else if (endIndex < mEndIndex && StringUtil.isPunct(rawText.charAt(endIndex + 1))) {
                        LineBreakMeasurer mLeftMeasurer = createCharacterBreakMeasurer(frc, it, startPos);
                        layout = mLeftMeasurer.nextLayout((float) (wrappingWidth - width), mEndIndex, false);
                        endIndex = mLeftMeasurer.getPosition();
                        classicBreaker.setPosition(endIndex);
                        continuation = true;
                    } else if (hangingPunct && (endIndex + 1) < limit) {
                        LineBreakMeasurer mLeftMeasurer = createCharacterBreakMeasurer(frc, it, startPos);
                        TextLayout mLeftLayout = mLeftMeasurer.nextLayout((float) (wrappingWidth - width), limit, false);
                        // If the character measurement stops just before that end punctuation and
                        // still fits, both characters are pulled onto this line. Example: break at
                        // 10, charAt(11) is ')' → endIndex 12. The relayout uses twice the width
                        // so it cannot break again.
                        if (StringUtil.isEndPunct(rawText.charAt(endIndex + 1))) {
                            if (mLeftMeasurer.getPosition() == endIndex + 1 && mLeftLayout.getAdvance() < wrappingWidth - width) {
                                endIndex += 2;
                                classicBreaker.setPosition(endIndex);
                                mLeftMeasurer.setPosition(startPos);
                                layout = mLeftMeasurer.nextLayout((float) (2 * (wrappingWidth - width)), endIndex, false);
                                continuation = true;
                            } else {
                                continuation = true;
                            }
                        } else if (mLeftLayout.getAdvance() < wrappingWidth - width && mLeftMeasurer.getPosition() < limit
                                && StringUtil.isEndPunct(rawText.charAt(mLeftMeasurer.getPosition()))) {
                            // The character measurement stopped at end punctuation within the
                            // width, so the line is extended by one character to include it.
                            endIndex = mLeftMeasurer.getPosition() + 1;
                            classicBreaker.setPosition(endIndex);
                            mLeftMeasurer.setPosition(startPos);
                            layout = mLeftMeasurer.nextLayout((float) (2 * (wrappingWidth - width)), endIndex, false);
                            continuation = true;
                        } else {
                            continuation = true;
                        }
                    } else {
                        continuation = true;
                    }

                    // Only a slice that ends exactly at the math start keeps the math on the same
                    // line.
                    if (endIndex != mEndIndex) {
                        continuation = false;
                    }

                    TextParagraph.TextAlign ta = paragraph.getTextAlign();
                    // Justified text is stretched to the width that remains after any parts
                    // already on the line.
                    if (ta == TextParagraph.TextAlign.JUSTIFY || ta == TextParagraph.TextAlign.JUSTIFY_LOW) {
                        layout = layout.getJustifiedLayout((float) (wrappingWidth - width));
                    }
                }

                // The part's string uses the same index range as the layout, taken from the spaced
                // variant.
                AttributedString str = new AttributedString(itIns, startPos, endIndex);
                nextFragment.addPart(new DrawTextPart(layout, str, frc));

                if (endIndex == it.getEndIndex()) {
                    break;
                }
                // Without continuation, the next pass starts a new line.
                if (!continuation) {
                    nextFragment = createTextFragment2(anchor);
                }
            } else {
                // Skips the seven characters of LATEX_START.
                startPos = startPos + 7;
                int mEndIndex = rawText.indexOf(LATEX_END, startPos);
                // A math segment without LATEX_END is rejected.
                if (mEndIndex < 0)
                    throw new IllegalArgumentException();
                // Adding 6 skips the "<size>" tag; the number up to LATEX_SIZE_END is parsed as a
                // decimal, so text that is not a number makes BigDecimal throw.
                int startSize = rawText.indexOf(LATEX_SIZE_START, startPos) + 6;
                int endSize = rawText.indexOf(LATEX_SIZE_END, startSize);
                BigDecimal size = new BigDecimal(rawText.substring(startSize, endSize));

                int startJc = rawText.indexOf(LATEX_JC_START, endSize + 7) + 4;
                int endJc = rawText.indexOf(LATEX_JC_END, startJc);
                String mJc = rawText.substring(startJc, endJc);

                AttributedString mStr = new AttributedString(itIns, endJc + 5, mEndIndex);
                // Math is always drawn in black, at the size taken from its tag.
                mStr.addAttribute(TextAttribute.SIZE, size.floatValue());
                mStr.addAttribute(TextAttribute.FOREGROUND, Color.BLACK);

                layout = new TextLayout(mStr.getIterator(), frc);
                DrawMathPart mathPart = new DrawMathPart(layout, mStr, frc, size.floatValue(), MathJc.from(mJc));
                // A math part that would overflow the current line starts a new fragment instead.
                if (mathPart.getWidth() + nextFragment.getWidth() > wrappingWidth) {
                    nextFragment = createTextFragment2(anchor);
                }
                nextFragment.addPart(mathPart);

                if ((mEndIndex + LATEX_END.length()) == it.getEndIndex()) {
                    break;
                }
                else {
                    // Probes the character after the math segment and starts a new fragment when
                    // no layout comes back; the position is then reset so the probe consumes
                    // nothing.
                    classicBreaker.setPosition(mEndIndex + LATEX_END.length());
                    if (classicBreaker.nextLayout((float) wrappingWidth, mEndIndex + LATEX_END.length() + 1, false)
                            == null) {
                        nextFragment = createTextFragment2(anchor);
                    }
                    classicBreaker.setPosition(mEndIndex + LATEX_END.length());
                    continuation = false;
                }
            }
        }

        // The assembled text is kept in the inherited field.
        super.rawText = rawText;
    }

    /**
     * Stacks the lines from the inherited y, drawing the bullet before the first line. Afterwards
     * y holds the height the paragraph used rather than its top. Does nothing when breakText
     * produced no lines.
     */
    @Override
    public void draw(Graphics2D graphics) {
        if (lines.isEmpty()) {
            return;
        }

        double penY = y;

        double[] leftAndIndentFirst = getLeftAndIndent(true);
        double[] leftAndIndentOthers = getLeftAndIndent(false);

        Double spcVal = paragraph.getLineSpacing();
        // No line spacing set means 100 percent.
        double spc = (spcVal == null) ? 100 : spcVal;
        TextShape.TextDirection dir = paragraph.getParentShape().getTextDirection();

        TextParagraph.TextAlign align = paragraph.getTextAlign();
        if (align == null) {
            align = TextParagraph.TextAlign.LEFT;
        }

        RectangularShape anchor = DrawShape.getAnchor(graphics, paragraph.getParentShape());

        Insets2D insets = paragraph.getParentShape().getInsets();
        double insetRight = insets.right;
        double insetLeft = insets.left;
        double width;
        // For vertical text the anchor's height is the extent along the line.
        switch (dir) {
            default:
                width = anchor.getWidth();
                break;
            case VERTICAL:
            case VERTICAL_270:
                width = anchor.getHeight();
                break;
        }

        int counter = 0;
        for (DrawTextFragment2 fragment : lines) {
            double fragmentAscent;
            double leadingDescent = 0;
            double marginTop = 0;
            // Positive spacing is a percentage of the line height, truncated to an integer first;
            // for example, spc 150 with height 20.7 gives 1.5 × 20 = 30. Negative spacing is an
            // absolute value, so -12 gives an ascent of 12.
            if (spc > 0) {
                marginTop = penY - fragment.getDescent() * 0.5;
                fragmentAscent = spc * 0.01 * (int) fragment.getHeight();
            } else {
                leadingDescent = -(fragment.getLeading() + fragment.getDescent() * 0.5);
                marginTop = penY;
                fragmentAscent = -spc;
            }

            // indentB is the top at which the fragment is drawn: the line's spaced ascent minus
            // its actual ascent.
            double indentB = marginTop + fragmentAscent - fragment.getAscent();

            double indentX = (counter == 0) ? leftAndIndentFirst[0] : leftAndIndentOthers[0];
            double startX = x + indentX;

            if (counter == 0) {
                // the bullet is only drawn on the first line, and not created here for an empty paragraph
                if (!this.isEmptyParagraph() && bullet == null) {
                    bullet = getBullet(graphics, fragment.getAttributedString().getIterator());
                }

                if (bullet != null) {
                    // Shifts the bullet so its baseline matches the line's baseline when the two
                    // fonts differ in ascent.
                    float ofsY = fragment.getAscent() - bullet.getLayout().getAscent();
                    bullet.setPosition(startX, indentB + leadingDescent + ofsY);
                    bullet.draw(graphics);
                }
            }

            // The bullet was drawn at startX, so the text starts after it by the bullet gap dx.
            double dx = ((counter == 0) ? leftAndIndentFirst[1] : leftAndIndentOthers[1]);
            switch (align) {
                case CENTER:
                    // Centers within the width left after the insets and indent. Example: width
                    // 200, fragment 100, insets 10 and 10, indent 0 → offset 40.
                    double ofsX = (width - fragment.getWidth() - insetLeft - insetRight - indentX) / 2;
                    startX = startX + dx + ofsX;
                    break;
                case RIGHT:
                    ofsX = width - fragment.getWidth() - insetLeft - insetRight - indentX;
                    startX = startX + dx + ofsX;
                    break;
                default:
                    startX += dx;
                    break;
            }

            fragment.setPosition(startX, indentB + leadingDescent);
            fragment.draw(graphics);

            // With positive spacing the pen advances by the full line height, otherwise only by
            // the ascent.
            penY = indentB + ((spc > 0) ? fragment.getHeight() : fragment.getAscent());
            counter++;
        }

        y = penY - y;

        TextUtils.handleText(graphics, lines);
    }

    /**
     * Appends each run's renderable text to rawText and returns its styles as spans [beginIndex,
     * endIndex) into that text. Math runs are appended bare, with no spans. An empty paragraph
     * gets a single placeholder space so layout still has a font.
     */
    public List<AttributedStringData> getAttributedString2(Graphics2D graphics, StringBuilder rawText) {
        if(rawText == null)
            rawText = new StringBuilder();

        DrawPaint paint = new DrawPaint(getParagraphShape());
        DrawFactory drawFactory = DrawFactory.getInstance(graphics);
        DrawFontManager fontHandler = drawFactory.getFontManager(graphics);

        Map<AttributedCharacterIterator.Attribute, Object> attributes = new HashMap<>();
        List<AttributedStringData> attList = new ArrayList<>();

        // Small-caps spans of the current run, relative to its text; processTextCap clears them
        // for each run.
        HashMap<Integer, Integer> textCapAttributes = new HashMap<>();
        for (TextRun run : paragraph) {
            // replace tabs and vertical tabs, resolve field runs
            String txt = getRenderableText2(graphics, run);
            txt = processTextCap(run, textCapAttributes, txt);
            if (StringUtil.isNullOrEmpty(txt)) {
                continue;
            }

            TextRun.FieldType fieldType = run.getFieldType();
            if (fieldType == TextRun.FieldType.MATH) {
                rawText.append(txt);
                continue;
            }

            int beginIndex, endIndex;
            // One map is reused for every run, so clearing it keeps styles from leaking into the
            // next run.
            attributes.clear();

            FontInfo fontInfo = run.getFontInfo(null);
            // The charset mapping runs before the offsets are taken, so the spans match the text
            // actually stored.
            txt = fontHandler.mapFontCharset(graphics, fontInfo, txt);
            beginIndex = rawText.length();
            rawText.append(txt);
            endIndex = rawText.length();

            Paint fgPaint = paint.getPaint(graphics, run.getFontColor());
            attributes.put(TextAttribute.FOREGROUND, fgPaint);

            if (run instanceof HighlightColorSupport) {
                PaintStyle highlight = ((HighlightColorSupport) run).getHighlightColor();
                if (highlight != null) {
                    Paint bgPaint = paint.getPaint(graphics, highlight);
                    attributes.put(TextAttribute.BACKGROUND, bgPaint);
                }
            }

            Double fontSize = run.getFontSize();
            if (fontSize == null) {
                fontSize = paragraph.getDefaultFontSize();
            }
            // Run sizes are stored as integers, so 10.5 becomes 10; the placeholder below stores a
            // float.
            attributes.put(TextAttribute.SIZE, fontSize.intValue());

            if (run.isBold()) {
                attributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
            }
            if (run.isItalic()) {
                attributes.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
            }
            if (run.isUnderlined()) {
                attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
                attributes.put(TextAttribute.INPUT_METHOD_UNDERLINE, 0.5d);
            }
            if (run.isStrikethrough()) {
                attributes.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
            }
            if (run.isSubscript()) {
                attributes.put(TextAttribute.SUPERSCRIPT, TextAttribute.SUPERSCRIPT_SUB);
            }
            // When a run is both subscript and superscript, superscript wins because it is put
            // last.
            if (run.isSuperscript()) {
                attributes.put(TextAttribute.SUPERSCRIPT, TextAttribute.SUPERSCRIPT_SUPER);
            }

            Hyperlink link = run.getHyperlink();
            if (link != null) {
                attributes.put(HYPERLINK_HREF, link.getAddress());
                attributes.put(HYPERLINK_LABEL, link.getLabel());
            }

            if (fontInfo != null) {
                attributes.put(TextAttribute.FAMILY, fontInfo.getTypeface());
            } else {
                attributes.put(TextAttribute.FAMILY, paragraph.getDefaultFontFamily());
            }

            attributes.forEach((tis, val) ->
                    attList.add(new AttributedStringData(tis, val, beginIndex, endIndex)));
            processGlyphs(graphics, fontHandler, attList, beginIndex, run, txt);
            setTextCapFont(textCapAttributes, attList, beginIndex);
        }

        // Gives the empty paragraph a one-character string with default size, family, a derived
        // Font and the placeholder marker, so measuring and bullet creation still work.
        if (rawText.length() == 0) {
            // add placeholder attributes
            rawText.append(" ");
            Double fontSize = paragraph.getDefaultFontSize();
            float fs = fontSize.floatValue();
            attributes.put(TextAttribute.SIZE, fs);
            attributes.put(TextAttribute.FAMILY, paragraph.getDefaultFontFamily());
            attributes.put(TextAttribute.FONT, new Font(attributes));
            attributes.put(PlaceholderTextAttribute.instance, Boolean.TRUE);

            attributes.forEach((tis, val) ->
                    attList.add(new AttributedStringData(tis, val, 0, 1)));
        }

        return attList;
    }

    /**
     * Builds the bullet layout, or returns null when there is no bullet style or the bullet text
     * is empty. Auto-numbered bullets format autoNbrIdx. The color comes from the bullet style,
     * otherwise from the FOREGROUND at iter's position. The size needs a SIZE attribute at that
     * position.
     */
    @Override
    public DrawTextFragment getBullet(Graphics2D graphics, AttributedCharacterIterator iter) {
        TextParagraph.BulletStyle bs = paragraph.getBulletStyle();
        if (bs == null) {
            return null;
        }

        String buCharacter;
        AutoNumberingScheme scheme = bs.getAutoNumberingScheme();
        if (scheme != null) {
            buCharacter = scheme.format(autoNbrIdx);
        } else {
            buCharacter = bs.getBulletCharacter();
        }
        if (buCharacter == null || buCharacter.length() == 0) {
            return null;
        }
        PlaceableShape<?, ?> ps = getParagraphShape();
        PaintStyle bulletFontColorStyle = bs.getBulletFontColor();

        Paint bulletFontColor = (bulletFontColorStyle == null
                ? (Paint)iter.getAttribute(TextAttribute.FOREGROUND)
                : new DrawPaint(ps).getPaint(graphics, bulletFontColorStyle));

        float fontSize = ((Number) iter.getAttribute(TextAttribute.SIZE)).floatValue();
        Number numFontSize = bs.getBulletFontSize();
        if (numFontSize == null) {
            numFontSize = 100.;
        }
        // A positive value is a percentage of the text size, so 18pt at 50 gives 9pt; a
        // non-positive value is used negated as an absolute size, so -12 gives 12pt.
        fontSize = (numFontSize.doubleValue() > 0)
                ? (float) (fontSize * (numFontSize.doubleValue() * 0.01))
                : (float) -numFontSize.doubleValue();

        // Numbered bullets ignore the bullet font and use the paragraph's default family.
        String fontName = (scheme != null) ? null : bs.getBulletFont();
        if (fontName == null) {
            fontName = paragraph.getDefaultFontFamily();
        }

        DrawFontInfo fontInfo = new DrawFontInfo(fontName);

        DrawFactory drawFact = DrawFactory.getInstance(graphics);
        DrawFontManager fontHandler = drawFact.getFontManager(graphics);

        FontInfo fi = fontHandler.getMappedFont(graphics, fontInfo);

        Map<TextAttribute, Object> bulletAtts = new HashMap<>();
        bulletAtts.put(TextAttribute.FOREGROUND, bulletFontColor);
        bulletAtts.put(TextAttribute.FAMILY, fi.getTypeface());
        bulletAtts.put(TextAttribute.SIZE, fontSize);
        bulletAtts.put(TextAttribute.FONT, new Font(bulletAtts));

        buCharacter = fontHandler.mapFontCharset(graphics, fi, buCharacter);
        AttributedString bulletStr = new AttributedString(buCharacter);
        bulletAtts.forEach(bulletStr::addAttribute);
        TextLayout bulletLayout = new TextLayout(bulletStr.getIterator(), graphics.getFontRenderContext());
        return DrawFactory.getInstance(graphics).getTextFragment(bulletLayout, bulletStr);
    }

    @Override
    public float getFirstLineHeight() {
        return lines.isEmpty() ? 0 : lines.get(0).getHeight();
    }

    @Override
    public float getLastLineHeight() {
        return lines.isEmpty() ? 0 : lines.get(lines.size()-1).getHeight();
    }

    /**
     * Replaces tabs using tab2space and turns vertical tabs (0x0B) into newlines, so breakText
     * ends the line there.
     */
    @Override
    public String getRenderableText(TextRun tr) {
        String txt = tr.getRawText();
        if (txt == null) {
            return null;
        }
        if (txt.contains("\t")) {
            txt = txt.replace("\t", tab2space(tr));
        }
        txt = txt.replace((char) 0x0B, '\n');
        return txt;
    }

    /**
     * Plain runs go through getRenderableText. A slide-number field replaces every '*' in its text
     * with the number of the slide from the CURRENT_SLIDE rendering hint; for example, "Slide *"
     * on slide 3 becomes "Slide 3". Fields of other types yield no text.
     */
    public String getRenderableText2(Graphics2D graphics, TextRun tr) {
        TextRun.FieldType type = tr.getFieldType();
        if (type == null)
            return getRenderableText(tr);
        String ans = "";
        switch (type) {
            case SLIDE_NUMBER:
                Slide slide = (Slide) graphics.getRenderingHint(Drawable.CURRENT_SLIDE);

                if (slide != null)
                    ans = Integer.toString(slide.getSlideNumber());
                String res = getRenderableText(tr);
                if (res == null)
                    return ans;
                if (res.contains("*"))
                    res = res.replaceAll("\\*", ans);
                return res;
            case DATE_TIME:
                SimpleShape<?, ?> ss = (SimpleShape<?, ?>) getParagraphShape();
                PlaceholderDetails pd = ss.getPlaceholderDetails();
                pd.getPlaceholder();
                // A date the user set on the placeholder wins; otherwise the current time in the
                // locale calendar's zone is formatted with the placeholder's date format.
                String userDate = pd.getUserDate();
                if (userDate != null) {
                    return userDate;
                } else {
                    Calendar cal = LocaleUtil.getLocaleCalendar();
                    LocalDateTime now = LocalDateTime.ofInstant(cal.toInstant(), cal.getTimeZone().toZoneId());
                    return now.format(pd.getDateFormat());
                }
            case MATH:
                String omml = tr.getRawText();
                if (omml == null || omml.isEmpty())
                    return "";
                // Converts OMML to LaTeX and wraps it in the size and justification tags that
                // breakText parses back; an empty conversion drops the run.
                String mLatex = MathUtils.omml2LaTeX(omml);
                int size = MathUtils.getSizeFromOMML(omml);
                MathJc jc = MathUtils.getJc(omml);
                if (MathUtils.isNullOrEmpty(mLatex))
                    return "";
                else
                    return LATEX_START + LATEX_SIZE_START + size + LATEX_SIZE_END +
                            "<jc>" + jc.getValue() + LATEX_JC_END +
                            mLatex + LATEX_END;
            default:
                return "";
        }
    }

    /**
     * Returns the width one line may use. Without word wrap, the text can run to the page edge
     * from the anchor's x. With wrap, it is the anchor's extent minus the insets, the left offset,
     * the bullet gap and the right margin. Example: width 300, insets 10 and 10, left 36, gap 0,
     * right margin 0 → 244.
     */
    public double getWrappingWidth2(boolean firstLine, Graphics2D graphics) {
        TextShape<?, ?> sh = this.paragraph.getParentShape();
        Insets2D insets = sh.getInsets();
        double marL = insets.left;
        double marR = insets.right;
        double[] leftAndIndent = getLeftAndIndent(firstLine);
        Double rightMarginVal = paragraph.getRightMargin();
        rightMarginVal = (rightMarginVal == null) ? 0 : rightMarginVal;
        double _wrappingWidth;
        RectangularShape anchor = DrawShape.getAnchor(graphics, sh);
        TextShape.TextDirection textDir = sh.getTextDirection();
        if (!sh.getWordWrap()) {
            Dimension ppDim = sh.getSheet().getSlideShow().getPageSize();
            switch (textDir) {
                default:
                    _wrappingWidth = ppDim.getWidth() - anchor.getX();
                    break;
                case VERTICAL:
                    _wrappingWidth = ppDim.getHeight() - anchor.getX();
                    break;
                case VERTICAL_270:
                    _wrappingWidth = anchor.getX();
                    break;
            }
        } else {
            switch (textDir) {
                default:
                    _wrappingWidth = anchor.getWidth() - marL - marR
                            - (leftAndIndent[0] + leftAndIndent[1])
                            - rightMarginVal;
                    break;
                case VERTICAL:
                case VERTICAL_270:
                    _wrappingWidth = anchor.getHeight() - marL - marR
                            - (leftAndIndent[0] + leftAndIndent[1])
                            - rightMarginVal;
                    break;
            }
        }
        return _wrappingWidth;
    }

    @Override
    public void processGlyphs(Graphics2D graphics, DrawFontManager fontHandler, List<AttributedStringData> attList,
                              int beginIndex, TextRun tr, String txt) {
        // Blank text skips glyph processing in the base class.
        if (txt != null && !txt.trim().isEmpty()) {
            super.processGlyphs(graphics, fontHandler, attList, beginIndex, tr, txt);
        }
    }

    /**
     * Applies the run's capitalization. ALL upper-cases the text in the user locale. SMALL swaps
     * each ASCII lowercase letter for its SMALL_CAP character and records each stretch of such
     * letters as start→length in attrStr. Example: "aB cd" gives {0→1, 3→2}.
     */
    public String processTextCap(TextRun tr, Map<Integer, Integer> attrStr, String text) {
        attrStr.clear();

        if (text == null || text.isEmpty()) {
            return text;
        }

        switch(tr.getTextCap()) {
            case ALL:
                return text.toUpperCase(LocaleUtil.getUserLocale());
            case SMALL:
                StringBuilder mBuffer = new StringBuilder();
                char[] chars = text.toCharArray();
                int startIndex = -1;
                int endIndex = -1;
                for(int i = 0; i < chars.length; i++) {
                    char ch = chars[i];
                    // 97 to 122 is the ASCII range 'a' to 'z', so ch - 97 is the letter's index
                    // from 0 to 25.
                    if(ch >= 97 && ch <= 122) {
                        if(startIndex == -1) {
                            startIndex = i;
                            endIndex = 1;
                        } else {
                            endIndex++;
                        }
                        mBuffer.append(SMALL_CAP.charAt(ch - 97));
                    } else {
                        mBuffer.append(ch);
                        if(endIndex > 0) {
                            attrStr.put(startIndex, endIndex);
                        }
                        startIndex = -1;
                        endIndex = -1;
                    }
                }
                // Records a stretch of lowercase letters that reaches the end of the text, since
                // no later character closes it.
                if(endIndex > 0) {
                    attrStr.put(startIndex, endIndex);
                }
                text = mBuffer.toString();
                break;
            case NONE:
            default:
        }

        return text;
    }
}
