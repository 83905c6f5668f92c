// Stand-in for MPAndroidChart (com.github.mikephil.charting): maps values to pixels of the
// content rectangle, x from the x-axis range and y from the y-axis range (swapped for horizontal
// bar charts, whose x axis runs up the left side).
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class Transformer {

    protected final ViewPortHandler mViewPortHandler;
    private float mXMin;
    private float mXRange = 1f;
    private float mYMin;
    private float mYRange = 1f;
    private boolean mYInverted;
    private final boolean mSwapped;

    public Transformer(ViewPortHandler viewPortHandler) {
        this(viewPortHandler, false);
    }

    public Transformer(ViewPortHandler viewPortHandler, boolean swapped) {
        mViewPortHandler = viewPortHandler;
        mSwapped = swapped;
    }

    public void prepare(float xMin, float xRange, float yMin, float yRange, boolean yInverted) {
        mXMin = xMin;
        mXRange = xRange == 0f ? 1f : xRange;
        mYMin = yMin;
        mYRange = yRange == 0f ? 1f : yRange;
        mYInverted = yInverted;
    }

    private float xFraction(float x) {
        return (x - mXMin) / mXRange;
    }

    private float yFraction(float y) {
        float f = (y - mYMin) / mYRange;
        return mYInverted ? 1f - f : f;
    }

    /** Turns (x, y) value pairs into pixel pairs, in place. */
    public void pointValuesToPixel(float[] pts) {
        RectF c = mViewPortHandler.getContentRect();
        for (int i = 0; i + 1 < pts.length; i += 2) {
            float fx = xFraction(pts[i]);
            float fy = yFraction(pts[i + 1]);
            if (mSwapped) {
                pts[i] = c.left + fy * c.width();
                pts[i + 1] = c.bottom - fx * c.height();
            } else {
                pts[i] = c.left + fx * c.width();
                pts[i + 1] = c.bottom - fy * c.height();
            }
        }
    }

    /** Pixel of one value pair. */
    public MPPointF getPixelForValues(float x, float y) {
        float[] pts = {x, y};
        pointValuesToPixel(pts);
        return new MPPointF(pts[0], pts[1]);
    }

    /** Turns a rectangle in values (left/right in x, top/bottom in y) into pixels, in place. */
    public void rectValueToPixel(RectF r) {
        float[] pts = {r.left, r.top, r.right, r.bottom};
        pointValuesToPixel(pts);
        r.set(Math.min(pts[0], pts[2]), Math.min(pts[1], pts[3]), Math.max(pts[0], pts[2]), Math.max(pts[1], pts[3]));
    }

    /** Value pair of a pixel (the inverse of pointValuesToPixel). */
    public MPPointF getValuesByTouchPoint(float px, float py) {
        RectF c = mViewPortHandler.getContentRect();
        float fx;
        float fy;
        if (mSwapped) {
            fy = c.width() == 0 ? 0 : (px - c.left) / c.width();
            fx = c.height() == 0 ? 0 : (c.bottom - py) / c.height();
        } else {
            fx = c.width() == 0 ? 0 : (px - c.left) / c.width();
            fy = c.height() == 0 ? 0 : (c.bottom - py) / c.height();
        }
        if (mYInverted) {
            fy = 1f - fy;
        }
        return new MPPointF(mXMin + fx * mXRange, mYMin + fy * mYRange);
    }
}
