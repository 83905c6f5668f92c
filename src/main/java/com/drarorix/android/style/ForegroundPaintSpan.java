/*
 * Text span that turns an AWT paint into an Android shader through PaintUtils and sets it on the
 * text paint both when measuring and when drawing.
 */
package com.drarorix.android.style;

import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import com.drarorix.android.util.PaintUtils;

import java.awt.Paint;

public class ForegroundPaintSpan extends MetricAffectingSpan {

    private Paint paint;

    public ForegroundPaintSpan(Paint paint) {
        this.paint = paint;
    }

    private void apply(TextPaint ds) {
        Shader shader = PaintUtils.getShader(paint);
        ds.setShader(shader);
        // With a shader, alpha is set fully opaque; a null shader clears any previous one and
        // leaves alpha unchanged.
        if (shader != null) {
            ds.setAlpha(255);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        apply(ds);
    }

    @Override
    public void updateMeasureState(TextPaint ds) {
        apply(ds);
    }
}
