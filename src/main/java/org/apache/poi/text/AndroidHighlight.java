/*
 * Measures highlight rectangles for one text part with Android text layout. loadData clears the
 * old state, stores the part and measures its whole text once; that sets the line height and the
 * vertical offset dy, which every later rectangle reuses. A range that starts at 0 is measured
 * directly and cached under a "first-last" key. Any other range takes its width as the difference
 * of two such prefix widths. loadData must come first, because each measurement reads textPart.
 */
package org.apache.poi.text;

import android.graphics.Paint;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.vallezo.common.util.PaintFactory;
import com.drarorix.android.common.AttributedData;
import com.drarorix.android.util.BridgeUtils;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.sl.draw.DrawTextPart;

public class AndroidHighlight implements Highlight {

    private DrawTextPart textPart;

    /**
     * Offset added to the start y of every returned rectangle: the layout's first-line ascent
     * minus the paint's font ascent. It is set together with height.
     */
    private double dy;

    /**
     * -1 means "not measured yet". getMetrics computes height and dy only while this is negative,
     * so the whole-text measurement made by loadData serves every later range until release.
     */
    private double height = -1;

    /**
     * Holds only prefix rectangles (firstPos 0), placed at the origin, keyed by getKey.
     */
    private Map<String, Rectangle2D> cache = new HashMap<>();

    private StaticLayout createStaticLayout(CharSequence c, TextPaint paint, int width) {
        // Normal alignment, spacing multiplier 1, extra spacing 0, include padding true; the text
        // wraps at the given width.
        return new StaticLayout(c, paint, width, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
    }

    private String getKey(int firstPos, int lastPos) {
        // For example, firstPos 0 and lastPos 5 give the key "0-5".
        return firstPos + "-" + lastPos;
    }

    /**
     * Copies the range's attributes into a SpannableString and picks a TextPaint from the font
     * found in them, falling back to Font.DEFAULT_FONT. It returns the desired width as x and the
     * shared height as y.
     */
    private Point2D getMetrics(int firstPos, int lastPos) {
        AttributedCharacterIterator iterator = getIterator(null, firstPos, lastPos);

        String text = BridgeUtils.convertCharacterIterator(iterator);

        List<AttributedData> attributedDataList = BridgeUtils.collectAttributeData(iterator, text);
        SpannableString spannableString = new SpannableString(text);
        BridgeUtils.setSpannableWithAttributeData(spannableString, attributedDataList);

        TextPaint textPaint = getPaint(BridgeUtils.getFontFromAttributedData(attributedDataList, Font.DEFAULT_FONT));

        float width = Layout.getDesiredWidth(spannableString, textPaint);

        if (height < 0) {
            StaticLayout staticLayout = createStaticLayout(spannableString, textPaint, (int) (width + 1));
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            dy = staticLayout.getLineAscent(0) - fontMetrics.ascent;
            height = staticLayout.getHeight();
        }

        return new Point2D.Double(width, height);
    }

    private TextPaint getPaint(Font font) {
        return PaintFactory.create(font);
    }

    /**
     * Measures the full range 0..end only to set height and dy; the returned size is discarded.
     */
    private void getTextPartMetrics() {
        AttributedString attributedString = textPart.getAttributedString();
        AttributedCharacterIterator iterator = attributedString.getIterator();
        int firstPos = 0;
        int lastPos = iterator.getEndIndex();

        getMetrics(firstPos, lastPos);
    }

    @Override
    public double getHeight() {
        return height;
    }

    @Override
    public Rectangle2D getHighlight(Point2D start, int firstPos, int lastPos) {
        String key = getKey(firstPos, lastPos);
        Rectangle2D cacheRect = cache.get(key);
        if (cacheRect != null) {
            return cacheRect;
        }

        // A prefix range is measured directly. The caller gets the rectangle moved to start, while
        // the cache keeps it at the origin.
        if (firstPos == 0) {
            Point2D point2D = getMetrics(firstPos, lastPos);
            double width = point2D.getX();
            double height = point2D.getY();

            Rectangle2D.Double rectangle2D = new Rectangle2D.Double(0, 0, width, height);
            cache.put(key, rectangle2D);

            double startX = start.getX();
            double startY = start.getY() + dy;

            width = point2D.getX();
            height = point2D.getY();

            return new Rectangle2D.Double(startX, startY, width, height);
        }

        // Both recursive calls start at 0, so each is either measured or taken from the cache. For
        // example, prefixes 0-3 (width 30) and 0-7 (width 72) give range 3-7 a width of 42; x
        // comes from start, not from the prefix.
        Rectangle2D startRect = getHighlight(start, 0, firstPos);
        Rectangle2D endRect = getHighlight(start, 0, lastPos);

        double startX = start.getX();
        double startY = start.getY() + dy;
        double width = endRect.getWidth() - startRect.getWidth();

        return new Rectangle2D.Double(startX, startY, width, height);
    }

    @Override
    public AttributedCharacterIterator getIterator(AttributedCharacterIterator.Attribute[] ignored, int firstPos, int end) {
        AttributedString attributedString = textPart.getAttributedString();
        return attributedString.getIterator(ignored, firstPos, end);
    }

    @Override
    public void loadData(DrawTextPart textPart, AffineTransform ignored, FontRenderContext ignored2) {
        // Clearing first drops the previous part's cache and resets height to -1, so the new part
        // gets its own height and dy.
        release();
        this.textPart = textPart;
        getTextPartMetrics();
    }

    @Override
    public void release() {
        this.textPart = null;
        cache.clear();
        this.height = -1;
    }
}
