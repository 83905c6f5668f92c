/*
 * Contract for measuring one text part at a time: loadData binds the part, getHighlight, getHeight
 * and getIterator read from it, and release drops it.
 */
package org.apache.poi.text;

import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.AttributedCharacterIterator;

import org.apache.poi.sl.draw.DrawTextPart;

public interface Highlight {

    double getHeight();

    Rectangle2D getHighlight(Point2D start, int firstPos, int lastPos);

    AttributedCharacterIterator getIterator(AttributedCharacterIterator.Attribute[] attributes, int firstPos, int end);

    void loadData(DrawTextPart currentTextPart, AffineTransform ctm, FontRenderContext fontRenderContext);

    void release();
}
