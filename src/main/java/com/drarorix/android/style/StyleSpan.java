package com.drarorix.android.style;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Applies a java.awt.Font style (PLAIN 0, BOLD 1, ITALIC 2, both 3, the same values as the
 * Typeface styles) to the text's typeface. A style the typeface lacks is faked: bold by a thicker
 * stroke, italic by skewing.
 */
public class StyleSpan extends MetricAffectingSpan {

    private final int style;

    public StyleSpan(int style) {
        this.style = style;
    }

    public int getStyle() {
        return style;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        apply(ds, style);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint, style);
    }

    private static void apply(TextPaint paint, int style) {
        Typeface old = paint.getTypeface();
        int oldStyle = old == null ? Typeface.NORMAL : old.getStyle();
        int want = oldStyle | style;
        Typeface typeface = old == null ? Typeface.defaultFromStyle(want) : Typeface.create(old, want);
        int fake = want & ~typeface.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(typeface);
    }
}
