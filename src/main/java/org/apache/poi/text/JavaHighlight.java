/*
 * Measures highlight rectangles with java.awt TextLayout. loadData stores the part and the
 * FontRenderContext, then takes the height once from the logical highlight of the part's whole
 * layout. getHighlight lays out only the requested range and returns its width, placed at start
 * with that shared height.
 */
package org.apache.poi.text;

import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;

import org.apache.poi.sl.draw.DrawTextPart;

public class JavaHighlight implements Highlight {

    private DrawTextPart textPart;

    private AffineTransform transform;

    private FontRenderContext frc;

    private double height = -1;

    private void calculateHeight() {
        // Uses the layout the part already holds, covering all of its characters.
        int count = textPart.getLayout().getCharacterCount();
        Shape shape = textPart.getLayout().getLogicalHighlightShape(0, count);
        height = shape.getBounds2D().getHeight();
    }

    @Override
    public double getHeight() {
        return height;
    }

    @Override
    public Rectangle2D getHighlight(Point2D start, int firstPos, int lastPos) {
        //将该段文字取出
        AttributedCharacterIterator iterator = getIterator(null, firstPos, lastPos);

        //生成当前的矩形
        TextLayout layout = new TextLayout(iterator, frc);
        // The sub-iterator's layout starts at index 0, so the range is converted to 0..length; for
        // example, 4-9 becomes 0-5.
        Shape shape = layout.getLogicalHighlightShape(0, lastPos - firstPos);
        Rectangle2D hbHighlight = shape.getBounds2D();
        // Only the width of the layout bounds is kept; x and y come from start and the height is
        // the shared one.
        hbHighlight.setRect(start.getX(), start.getY(), hbHighlight.getWidth(), height);

        return hbHighlight;
    }

    @Override
    public AttributedCharacterIterator getIterator(AttributedCharacterIterator.Attribute[] ignored, int firstPos, int end) {
        AttributedString attributedString = textPart.getAttributedString();
        return attributedString.getIterator(ignored, firstPos, end);
    }

    @Override
    public void loadData(DrawTextPart textPart, AffineTransform transform, FontRenderContext frc) {
        // The fields are simply overwritten; nothing is released first, unlike the other
        // implementations.
        this.textPart = textPart;
        this.transform = transform;
        this.frc = frc;
        calculateHeight();
    }

    @Override
    public void release() {
        this.textPart = null;
        this.transform = null;
        this.frc = null;
        this.height = -1;
    }
}
