/*
 * Serves glyph bitmaps from one shared instance. getGlyphImage turns the glyph and its drawing
 * inputs into a string key and returns the stored image on a hit; on a miss it calls render and
 * stores the result if it is not null. Lookups reorder the access-ordered map, which is why
 * getGlyphImage is synchronized. Empty glyphs give null and are not stored, so they are rendered
 * again on each request.
 */
package com.vallezo.harfbuzz.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Renders glyphs to bitmaps and keeps the recently used ones. A glyph is drawn with a Paint on the
 * glyph's typeface at the attributes' size, skew and emboldening; the colour table, when given, is
 * the colour of the glyph (its last entry), and pixels whose alpha is below the threshold are
 * cleared.
 */
public final class GlyphCache {

    private static final int MAX_ENTRIES = 512;
    private static final GlyphCache INSTANCE = new GlyphCache();

    /**
     * Access order makes get move an entry to the end. After each put, the map drops its eldest,
     * least recently used entry once it holds 513.
     */
    private final Map<String, GlyphImage> cache = new LinkedHashMap<String, GlyphImage>(64, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, GlyphImage> eldest) {
            return size() > MAX_ENTRIES;
        }
    };

    private GlyphCache() {
    }

    public static GlyphCache getInstance() {
        return INSTANCE;
    }

    /**
     * The bitmap of the glyph, or null when the glyph is empty (a space or one the font lacks).
     */
    public synchronized GlyphImage getGlyphImage(GlyphAttributes attributes, int glyphId, int[] colorTable, int threshold) {
        HBTypeface typeface = attributes.getTypeface();
        if (typeface == null || glyphId <= 0 || attributes.getPixelHeight() <= 0) {
            return null;
        }
        // A null or empty table draws in black; otherwise only the last entry counts, so {gray,
        // red} draws red.
        int color = colorTable == null || colorTable.length == 0 ? Color.BLACK : colorTable[colorTable.length - 1];
        // The same glyph in two colours or at two thresholds gets two keys and two bitmaps.
        String key = typeface.getFilePath() + '|' + glyphId + '|' + attributes.getPixelWidth() + '|'
                + attributes.getPixelHeight() + '|' + attributes.getStrength() + '|' + attributes.getSkewX() + '|'
                + attributes.isAntiAlias() + '|' + color + '|' + threshold;
        GlyphImage image = cache.get(key);
        if (image == null) {
            image = render(attributes, typeface, glyphId, color, threshold);
            if (image != null) {
                cache.put(key, image);
            }
        }
        return image;
    }

    private static GlyphImage render(GlyphAttributes attributes, HBTypeface typeface, int glyphId, int color, int threshold) {
        String text = new String(Character.toChars(glyphId));
        Paint paint = new Paint();
        paint.setAntiAlias(attributes.isAntiAlias());
        paint.setTypeface(typeface.getTypeface());
        paint.setTextSize(attributes.getPixelHeight());
        paint.setTextScaleX(attributes.getPixelHeight() == 0 ? 1f : attributes.getPixelWidth() / attributes.getPixelHeight());
        paint.setTextSkewX(attributes.getSkewX());
        paint.setColor(color);
        if (attributes.getStrength() > 0) {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            // At height 32 with strength 64, the stroke is 32 × 64 / 64 / 64 = 0.5 px.
            paint.setStrokeWidth(attributes.getPixelHeight() * attributes.getStrength() / 64f / 64f);
        }
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // A skew of -0.25 at height 20 gives pad 1 + 5 = 6, which makes the bitmap 12 px wider and
        // taller than the bounds.
        int pad = 1 + (int) Math.ceil(Math.abs(attributes.getSkewX()) * attributes.getPixelHeight());
        int width = bounds.width() + 2 * pad;
        int height = bounds.height() + 2 * pad;
        if (bounds.isEmpty()) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int left = bounds.left - pad;
        // Bounds are measured from the baseline, so top is negative; bounds.top -15 with pad 1
        // puts the baseline at y 16.
        int top = -bounds.top + pad;
        canvas.drawText(text, -left, top, paint);
        if (threshold > 0) {
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            for (int i = 0; i < pixels.length; i++) {
                // With threshold 128, an anti-aliased edge pixel of alpha 100 becomes fully
                // transparent; threshold 0 skips this pass.
                if (Color.alpha(pixels[i]) < threshold) {
                    pixels[i] = Color.TRANSPARENT;
                }
            }
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        // The advance and line height are in 1/64 pixel units.
        long advance = (long) (paint.measureText(text) * 64);
        long lineHeight = (long) ((paint.descent() - paint.ascent()) * 64);
        return new GlyphImage(bitmap, left, top, 0, 0, (long) left * 64, (long) top * 64, advance, lineHeight);
    }
}
