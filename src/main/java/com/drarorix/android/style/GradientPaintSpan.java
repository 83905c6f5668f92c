/*
 * Text span that sets one given shader, possibly null, on the text paint for both measuring and
 * drawing.
 */
package com.drarorix.android.style;

import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class GradientPaintSpan extends MetricAffectingSpan {

    private Shader shader;

    public GradientPaintSpan(Shader paint) {
        this.shader = paint;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setShader(shader);
    }

    @Override
    public void updateMeasureState(TextPaint ds) {
        ds.setShader(shader);
    }
}
