// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by any registry):
// unit conversions and text measuring used by the charts and the app's chart code.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;

public final class Utils {

    private Utils() {
    }

    private static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /** dp to pixels with the screen density. */
    public static float convertDpToPixel(float dp) {
        return dp * density();
    }

    /** pixels to dp with the screen density. */
    public static float convertPixelsToDp(float px) {
        return px / density();
    }

    /** Width of the text and height of its glyphs as the paint draws them. */
    public static FSize calcTextSize(Paint paint, String text) {
        String s = text == null ? "" : text;
        Rect bounds = new Rect();
        paint.getTextBounds(s, 0, s.length(), bounds);
        return new FSize(paint.measureText(s), bounds.height());
    }

    public static float calcTextWidth(Paint paint, String text) {
        return text == null ? 0f : paint.measureText(text);
    }

    /** Height of one line of text (ascent to descent). */
    public static float lineHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }
}
