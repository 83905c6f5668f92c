/*
 * Measures highlight rectangles from per-character advances and three vertical metrics, which
 * HBUtils fills in one pass during loadData. A range's width is the sum of its advances and its
 * height is the sum of the three metrics. loadData must come before getHighlight.
 */
package org.apache.poi.text;

import com.vallezo.common.util.ArrayUtils;
import com.drarorix.android.hb.HBUtils;

import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;

import org.apache.poi.sl.draw.DrawTextPart;

public class HBHighlight implements Highlight {

    private DrawTextPart textPart;

    /**
     * One advance per character index; the length equals the attributed string's end index.
     */
    private float[] advances;

    /**
     * Three values filled by HBUtils.getMetrics; getHighlight lifts the rectangle's y by the value
     * at index 2.
     */
    private float[] metrics;

    private float height = -1;

    private void getTextPartAdvancesAndMetrics() {
        AttributedString attributedString = textPart.getAttributedString();
        AttributedCharacterIterator iterator = attributedString.getIterator();
        advances = new float[iterator.getEndIndex()];

        metrics = new float[3];
        HBUtils.getMetrics(iterator, advances, metrics);

        // Every rectangle gets the same height, the total of all three metrics.
        height = ArrayUtils.getSum(metrics);
    }

    @Override
    public double getHeight() {
        return height;
    }

    @Override
    public Rectangle2D getHighlight(Point2D start, int firstPos, int lastPos) {
        float sum = ArrayUtils.getSum(advances, firstPos, lastPos);
        // The rectangle's y is start y minus metrics[2]; x comes from start as given.
        return new Rectangle2D.Double(start.getX(), start.getY() - metrics[2], sum, height);
    }

    @Override
    public AttributedCharacterIterator getIterator(AttributedCharacterIterator.Attribute[] ignored, int firstPos, int end) {
        AttributedString attributedString = textPart.getAttributedString();
        return attributedString.getIterator(ignored, firstPos, end);
    }

    @Override
    public void loadData(DrawTextPart textPart, AffineTransform ignored, FontRenderContext ignored2) {
        // Releasing first drops the previous part's arrays before new ones are sized for this
        // part.
        release();
        this.textPart = textPart;
        getTextPartAdvancesAndMetrics();
    }

    @Override
    public void release() {
        this.textPart = null;
        this.advances = null;
        this.metrics = null;
        this.height = -1;
    }
}
