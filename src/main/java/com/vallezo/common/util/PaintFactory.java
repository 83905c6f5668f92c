/*
 * Builds Android paints with dithering and antialiasing. Text paints default to size 12 or take
 * the typeface FontManager returns and the size of an AWT Font. Image paints also enable bitmap
 * filtering.
 */
package com.vallezo.common.util;

import android.graphics.Paint;
import android.text.TextPaint;

import com.drarorix.android.font.FontManager;

import java.awt.Font;

public class PaintFactory {
    public static TextPaint create() {
        return create(null);
    }

    public static TextPaint create(Font font) {
        TextPaint paint = new TextPaint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setTextSize(12);
        if (font != null) {
            paint.setTypeface(FontManager.getTypeface(font));
            // Overrides the default size of 12 with the font's fractional point size.
            paint.setTextSize(font.getSize2D());
        }
        return paint;
    }

    public static Paint createImagePaint() {
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        return paint;
    }
}
