/*
 * Adapts POI path-gradient paints for Android: isPOIPaint detects a PathGradientPaint, and
 * getShader turns it into an Android shader.
 */
package com.vallezo.poi.service;

import android.graphics.LinearGradient;
import android.graphics.Shader;

import com.drarorix.android.poi.POIService;
import com.drarorix.android.util.ColorUtils;

import java.awt.Paint;

import org.apache.poi.sl.draw.PathGradientPaint;

public class AndroidPOIService implements POIService {

    public AndroidPOIService() {
    }

    @Override
    public boolean isPOIPaint(Paint p) {
        return p instanceof PathGradientPaint;
    }

    @Override
    public Shader getShader(Paint p) {
        PathGradientPaint pathPaint = (PathGradientPaint)p;
        // Callers must check isPOIPaint first or the cast fails; the gradient spans x from 0 to
        // the last fraction, such as 0 to 1.
        return new LinearGradient(0, 0, pathPaint.fractions[pathPaint.fractions.length - 1], 0, ColorUtils.toColorInt(pathPaint.colors),
                pathPaint.fractions, Shader.TileMode.CLAMP);
    }
}
