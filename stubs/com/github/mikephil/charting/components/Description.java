// Stand-in for MPAndroidChart (com.github.mikephil.charting): a text drawn in the chart's bottom
// right corner.
package com.github.mikephil.charting.components;

import android.graphics.Paint;

import com.github.mikephil.charting.utils.Utils;

public class Description extends ComponentBase {

    private String mText = "Description Label";
    private Paint.Align mTextAlign = Paint.Align.RIGHT;

    public Description() {
        mTextSize = Utils.convertDpToPixel(8f);
    }

    public void setText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }

    public Paint.Align getTextAlign() {
        return mTextAlign;
    }
}
