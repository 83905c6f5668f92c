/*
 * Forwards every Highlight call to one of two held implementations. It picks again on each
 * loadData: HBHighlight when HBUtils.enableHBDraw() returns true, AndroidHighlight otherwise.
 * activeHighlight stays unset until the first loadData, so loadData must be called before any
 * other method.
 */
package org.apache.poi.text;

import com.drarorix.android.hb.HBUtils;

import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.AttributedCharacterIterator;

import org.apache.poi.sl.draw.DrawTextPart;

public class HighlightProxy implements Highlight {

    private AndroidHighlight androidHighlight = new AndroidHighlight();
    private HBHighlight hbHighlight = new HBHighlight();

    private Highlight activeHighlight;

    @Override
    public double getHeight() {
        return activeHighlight.getHeight();
    }

    @Override
    public Rectangle2D getHighlight(Point2D start, int firstPos, int lastPos) {
        return activeHighlight.getHighlight(start, firstPos, lastPos);
    }

    @Override
    public AttributedCharacterIterator getIterator(AttributedCharacterIterator.Attribute[] attributes, int firstPos, int end) {
        return activeHighlight.getIterator(attributes, firstPos, end);
    }

    @Override
    public void loadData(DrawTextPart textPart, AffineTransform ctm, FontRenderContext fontRenderContext) {
        // Releasing both instances leaves the one not chosen below empty as well.
        release();
        activeHighlight = HBUtils.enableHBDraw() ? hbHighlight : androidHighlight;
        activeHighlight.loadData(textPart, ctm, fontRenderContext);
    }

    @Override
    public void release() {
        // Both are released whichever was active; activeHighlight keeps its reference, so later
        // calls reach a released instance until the next loadData.
        androidHighlight.release();
        hbHighlight.release();
    }
}
