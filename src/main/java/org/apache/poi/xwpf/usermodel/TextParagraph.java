/*
 * Lays out and paints one paragraph of styled text with Java2D. breakText must run first: it wraps
 * the text to the anchor width and stores one DrawTextFragment per line. setPosition followed by
 * draw(g) paints those lines downward, and the static draw stacks a list of paragraphs by calling
 * both on each and adding the spacing between them. After draw(g) the y field no longer holds the
 * start position but the height the paragraph used, and the static draw reads it to reach the next
 * paragraph.
 */
package org.apache.poi.xwpf.usermodel;

import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.poi.sl.draw.DrawFactory;
import org.apache.poi.sl.draw.DrawTextFragment;

public class TextParagraph {
    private static final Logger LOG = LogManager.getLogger(TextParagraph.class);

    double indent;
    /**
     * Null means single spacing and is filled in as 100 by draw. A positive value is a percentage
     * of each line's height; a negative value is a fixed advance, and its magnitude is used.
     */
    Double lineSpacing;
    double marginLeft;
    double marginRight;
    String rawText;
    double spaceAfter;
    double spaceBefore;
    double x;
    /**
     * Holds the paragraph's top before draw(g) and the height it consumed afterwards.
     */
    double y;

    List<DrawTextFragment> lines = new ArrayList<>();
    Rectangle2D anchor;
    Insets insets;

    /**
     * Paints the lines from y downward. With no lines it returns early, leaving y as the start
     * position rather than a height.
     */
    public void draw(Graphics2D g) {
        if (this.lines.isEmpty()) {
            return;
        }
        double y = this.y;
        double lineByLine = 100.0;
        // A missing spacing is stored back as 100, so the advance test below and later calls see
        // single spacing.
        if (lineSpacing == null) {
            lineSpacing = lineByLine;
        } else {
            lineByLine = lineSpacing;
        }
        boolean isFirstLine = true;
        for (DrawTextFragment line : this.lines) {
            double lineY;
            double offsetY = 0.0;
            if (lineByLine > 0.0) {
                // Percentage spacing lowers the baseline by that share of the line height,
                // truncated to int, minus half the descent; e.g. lineSpacing 150 with height 20.7
                // adds 30.
                lineY = y - line.getLayout().getDescent() * 0.5 + lineByLine * 0.01 * (int) line.getHeight();
            } else {
                // Fixed spacing: lineByLine is negative, so subtracting it moves down by its
                // magnitude, and the drawn position is raised by the leading plus half the
                // descent.
                offsetY -= line.getLeading() + line.getLayout().getDescent() * 0.5;
                lineY = y - lineByLine;
            }
            lineY -= line.getLayout().getAscent();
            double lineX = x + marginLeft;
            // Only the first line adds the first-line indent to the left margin.
            if (isFirstLine) {
                lineX += indent;
                isFirstLine = false;
            }
            line.setPosition(lineX, offsetY + lineY);
            line.draw(g);
            // The next line starts below this one by its full height, or only by its ascent under
            // fixed spacing.
            y = lineY + (lineSpacing > 0.0 ? line.getHeight() : line.getLayout().getAscent());
        }
        // Converts y into the height used, which the static draw adds to its running position.
        this.y = y - this.y;
    }

    /**
     * Stacks paragraphs down from (x, y), skipping spacing before on the first. Positive before or
     * after values are percentages of the first or last line height (50 with a 20-high line adds
     * 10); zero or negative values add their magnitude.
     */
    public static void draw(Graphics2D g, List<TextParagraph> list, double x, double y) {
        boolean isFirstLine = true;
        for (TextParagraph paragraph : list) {
            if (!isFirstLine) {
                double d = paragraph.spaceBefore;
                if (d > 0.0) {
                    y += d * 0.01 * paragraph.getFirstLineHeight();
                } else {
                    y -= d;
                }
            }
            paragraph.setPosition(x, y);
            paragraph.draw(g);
            // Correct only because draw(g) has just turned paragraph.y into its height.
            y += paragraph.y;
            double d = paragraph.spaceAfter;
            if (d > 0.0) {
                y += d * 0.01 * paragraph.getLastLineHeight();
            } else {
                y -= d;
            }
            isFirstLine = false;
        }
    }

    public TextParagraph(Rectangle2D anchor, Insets insets) {
        this.anchor = anchor;
        this.insets = insets;
    }

    /**
     * Line width: anchor width less the left and right insets and margins, less the indent on the
     * first line, plus one; e.g. width 200, insets 10 and 10, no margins gives 181.
     */
    private double getWrappingWidth(boolean isFirstLine) {
        double wrappingWidth = anchor.getWidth()
                               - insets.left - insets.right
                               - marginLeft - marginRight;
        if (isFirstLine) {
            wrappingWidth -= indent;
        }

        return wrappingWidth + 1.0;
    }

    /**
     * Rebuilds the lines from scratch. Neither caller shown ever passes an empty string.
     */
    public void breakText(Graphics2D g, String text, List<AttributedStringData> attributedStringData) {
        this.lines.clear();

        AttributedString attributedString = new AttributedString(text);
        DrawFactory df = DrawFactory.getInstance(g);
        // Copy of the text with line breaks replaced by spaces, used for the fragments
        AttributedString noLineBreakString = new AttributedString(text.replaceAll("[\\r\\n]", " "));
        for (AttributedStringData asd : attributedStringData) {
            attributedString.addAttribute(asd.attribute, asd.value, asd.beginIndex, asd.endIndex);
            // The same spans go on the copy, so fragments keep their styling while the measurer
            // still sees the real line breaks.
            noLineBreakString.addAttribute(asd.attribute, asd.value, asd.beginIndex, asd.endIndex);
        }
        AttributedCharacterIterator aci = attributedString.getIterator();
        AttributedCharacterIterator noLineBreakIter = noLineBreakString.getIterator();
        LineBreakMeasurer measurer = new LineBreakMeasurer(aci, g.getFontRenderContext());

        int posTo;
        do {
            int pos = measurer.getPosition();

            // The first-line width applies while no line exists yet; a negative width is clamped
            // to 1 so the measurer can still progress.
            double wrappingWidth = getWrappingWidth(this.lines.isEmpty());
            if (wrappingWidth < 0) {
                wrappingWidth = 1.0;
            }

            TextLayout textLayout;

            // A leading newline becomes its own one-character line, which keeps the height of the
            // blank line.
            if (pos == 0 && text.startsWith("\n")) {
                textLayout = measurer.nextLayout((float) wrappingWidth, 1, false);
                posTo = 1;
            } else {

                // End the line at the next line break
                int nlPos = text.indexOf("\n", pos + 1);
                if (nlPos == -1) {
                    nlPos = aci.getEndIndex();
                }

                // A word-boundary break is tried first; if not even one word fits, the retry
                // splits inside the word, and only a null from both ends the loop.
                textLayout = measurer.nextLayout((float) wrappingWidth, nlPos, true);
                if (textLayout == null) {
                    textLayout = measurer.nextLayout((float) wrappingWidth, nlPos, false);
                }
                if (textLayout == null) {
                    break;
                }

                posTo = measurer.getPosition();
                // A newline at the break is stepped over so it doesn't begin the next line; it
                // also lies outside the fragment range [pos, posTo).
                if (posTo < aci.getEndIndex() && text.charAt(posTo) == '\n') {
                    measurer.setPosition(posTo + 1);
                }
            }
            // The fragment's text is taken from the copy without break characters, over the range
            // the layout covers.
            DrawTextFragment paintTextLayout = df.getTextFragment(textLayout,
                    new AttributedString(noLineBreakIter, pos, posTo));
            this.lines.add(paintTextLayout);
        } while (posTo != aci.getEndIndex());
        this.rawText = text;
    }

    /**
     * Height of the first line, or 0 when no lines exist; used for percentage spacing before.
     */
    public double getFirstLineHeight() {
        return this.lines.isEmpty() ? 0 : this.lines.get(0).getHeight();
    }

    public double getFirstLineLeading() {
        return this.lines.isEmpty() ? 0 : this.lines.get(0).getLeading();
    }

    /**
     * Height of the last line, or 0 when no lines exist; used for percentage spacing after.
     */
    public double getLastLineHeight() {
        return this.lines.isEmpty() ? 0 : this.lines.get(this.lines.size() - 1).getHeight();
    }

    public void setPosition(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "Paragraph{" + rawText + "}";
    }

    /**
     * One attribute value applied to the character range [beginIndex, endIndex) of a paragraph's
     * text.
     */
    public static class AttributedStringData {
        AttributedCharacterIterator.Attribute attribute;
        Object value;
        int beginIndex;
        int endIndex;

        public AttributedStringData(AttributedCharacterIterator.Attribute attribute, Object value, int beginIndex, int endIndex) {
            this.attribute = attribute;
            this.value = value;
            this.beginIndex = beginIndex;
            this.endIndex = endIndex;
        }
    }
}
