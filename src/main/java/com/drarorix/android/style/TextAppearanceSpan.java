package com.drarorix.android.style;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import com.drarorix.android.font.FontManager;

import java.awt.Font;

/**
 * Draws text in a java.awt.Font: its typeface, point size and style. ch is the first character of
 * the span, kept so the font's typeface can be checked against it.
 */
public class TextAppearanceSpan extends MetricAffectingSpan {

    private final Font font;
    private final char ch;

    public TextAppearanceSpan(Font font, char ch) {
        this.font = font;
        this.ch = ch;
    }

    public Font getFont() {
        return font;
    }

    public char getFirstChar() {
        return ch;
    }

    private Typeface typeface() {
        Typeface typeface = null;
        try {
            typeface = FontManager.getTypeface(font);
        } catch (RuntimeException e) {
            // no font provider for this font: use a system family below
        }
        if (typeface == null) {
            typeface = Typeface.create(font.getName(), font.getStyle());
        }
        return typeface;
    }

    private void apply(TextPaint paint) {
        Typeface typeface = typeface();
        int fake = font.getStyle() & ~typeface.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(typeface);
        paint.setTextSize(font.getSize2D());
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        apply(ds);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }
}
