/*
 * Text span that paints characters in a fixed color, which can also be read as one int from a
 * Parcel.
 */
package com.drarorix.android.style;

import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public class ForegroundColorSpan extends CharacterStyle implements UpdateAppearance {

    private final int mColor;

    public ForegroundColorSpan(int color) {
        mColor = color;
    }

    public ForegroundColorSpan(Parcel src) {
        mColor = src.readInt();
    }

    public int getForegroundColor() {
        return mColor;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Clearing the shader lets the plain color show instead of a shader left by an earlier
        // span.
        ds.setShader(null);
        ds.setColor(mColor);
    }
}
