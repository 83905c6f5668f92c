// Stand-in for MPAndroidChart (com.github.mikephil.charting): draws bar data sets: each bar from
// zero to its value, barWidth x units wide (stacked bars segment by segment), with shadows, value
// texts above or inside the bars, and the highlighted bar tinted.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChartRenderer extends BarLineScatterCandleBubbleRenderer {

    private final boolean mHorizontal;
    private final Paint mShadowPaint = new Paint();

    public BarChartRenderer(BarLineChartBase<?> chart, ChartAnimator animator, ViewPortHandler viewPortHandler,
                            boolean horizontal) {
        super(chart, animator, viewPortHandler);
        mHorizontal = horizontal;
        mShadowPaint.setStyle(Paint.Style.FILL);
    }

    protected BarData getBarData() {
        ChartData<?> data = mChart.getData();
        if (data instanceof CombinedData) {
            return ((CombinedData) data).getBarData();
        }
        return (BarData) data;
    }

    private boolean drawValueAboveBar() {
        // Outside a BarChart this is always true here; the library asks the chart as a bar data
        // provider, so a CombinedChart's draw-value-above-bar setting counts there.
        return !(mChart instanceof BarChart) || ((BarChart) mChart).isDrawValueAboveBarEnabled();
    }

    /** Pixel rectangle of a bar segment from y0 to y1 at x. */
    private RectF barRect(Transformer trans, float x, float y0, float y1, float barWidth) {
        float phaseY = mAnimator.getPhaseY();
        RectF r = new RectF(x - barWidth / 2f, y1 * phaseY, x + barWidth / 2f, y0 * phaseY);
        trans.rectValueToPixel(r);
        return r;
    }

    @Override
    public void drawData(Canvas c) {
        BarData data = getBarData();
        if (data == null) {
            return;
        }
        float barWidth = data.getBarWidth();
        // Shadows come only on a BarChart here; in the library a CombinedChart's bar-shadow
        // setting applies as well.
        boolean shadow = mChart instanceof BarChart && ((BarChart) mChart).isDrawBarShadowEnabled();
        RectF content = mViewPortHandler.getContentRect();
        for (BarDataSet set : data.getDataSets()) {
            if (!set.isVisible() || set.getEntryCount() == 0) {
                continue;
            }
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            int count = visibleCount(set);
            for (int i = 0; i < count; i++) {
                BarEntry e = set.getEntryForIndex(i);
                if (shadow) {
                    RectF r = barRect(trans, e.getX(), 0f, 1f, barWidth);
                    if (mHorizontal) {
                        r.left = content.left;
                        r.right = content.right;
                    } else {
                        r.top = content.top;
                        r.bottom = content.bottom;
                    }
                    mShadowPaint.setColor(set.getBarShadowColor());
                    c.drawRect(r, mShadowPaint);
                }
                float[] vals = e.getYVals();
                if (vals == null) {
                    mRenderPaint.setStyle(Paint.Style.FILL);
                    mRenderPaint.setColor(set.getColor(i));
                    c.drawRect(barRect(trans, e.getX(), 0f, e.getY(), barWidth), mRenderPaint);
                } else {
                    float pos = 0f;
                    float neg = 0f;
                    for (int k = 0; k < vals.length; k++) {
                        float v = vals[k];
                        float from;
                        float to;
                        if (v >= 0) {
                            from = pos;
                            to = pos + v;
                            pos = to;
                        } else {
                            from = neg;
                            to = neg + v;
                            neg = to;
                        }
                        mRenderPaint.setStyle(Paint.Style.FILL);
                        mRenderPaint.setColor(set.getColor(k));
                        c.drawRect(barRect(trans, e.getX(), from, to, barWidth), mRenderPaint);
                    }
                }
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        BarData data = getBarData();
        if (data == null) {
            return;
        }
        boolean above = drawValueAboveBar();
        float gap = Utils.convertDpToPixel(4.5f);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            BarDataSet set = data.getDataSetByIndex(s);
            if (!set.isVisible() || !set.isDrawValuesEnabled()) {
                continue;
            }
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            float textSize = set.getValueTextSize();
            for (int i = 0; i < visibleCount(set); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float[] vals = e.getYVals();
                if (vals == null) {
                    String text = set.getValueFormatter().getFormattedValue(e.getY(), e, s, mViewPortHandler);
                    drawBarValue(c, text, barRect(trans, e.getX(), 0f, e.getY(), data.getBarWidth()), e.getY() < 0,
                            above, gap, set.getValueTextColor(), textSize);
                } else {
                    float pos = 0f;
                    float neg = 0f;
                    for (float v : vals) {
                        float from = v >= 0 ? pos : neg;
                        float to = from + v;
                        if (v >= 0) pos = to; else neg = to;
                        String text = set.getValueFormatter().getFormattedValue(v, e, s, mViewPortHandler);
                        RectF r = barRect(trans, e.getX(), from, to, data.getBarWidth());
                        // Each stacked segment's value is centred in its segment here; the library
                        // places it at the segment's end, offset like a single bar's value.
                        drawValue(c, text, r.centerX(), r.centerY() + textSize / 3f, set.getValueTextColor(), textSize);
                    }
                }
            }
        }
    }

    /** A bar's value past its end (above) or just inside it. */
    private void drawBarValue(Canvas c, String text, RectF r, boolean negative, boolean above, float gap, int color,
                              float textSize) {
        if (mHorizontal) {
            mValuePaint.setTextSize(textSize);
            float w = mValuePaint.measureText(text == null ? "" : text);
            float x;
            if (!negative) {
                x = above ? r.right + gap + w / 2f : r.right - gap - w / 2f;
            } else {
                x = above ? r.left - gap - w / 2f : r.left + gap + w / 2f;
            }
            drawValue(c, text, x, r.centerY() + textSize / 3f, color, textSize);
            return;
        }
        float y;
        if (!negative) {
            y = above ? r.top - gap : r.top + gap + textSize;
        } else {
            y = above ? r.bottom + gap + textSize : r.bottom - gap;
        }
        drawValue(c, text, r.centerX(), y, color, textSize);
    }

    /** Tints the highlighted bar with the highlight colour and alpha, and places the marker at its end. */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BarData data = getBarData();
        for (Highlight h : indices) {
            IDataSet<?> found = dataSetFor(mChart, data, h);
            if (!(found instanceof BarDataSet) || !found.isHighlightEnabled()) {
                continue;
            }
            BarDataSet set = (BarDataSet) found;
            Entry e = entryFor(set, h);
            if (!(e instanceof BarEntry)) {
                continue;
            }
            BarEntry be = (BarEntry) e;
            // Always the whole stack here; the library tints only the touched segment unless
            // full-bar highlighting is on.
            float top = be.isStacked() ? be.getPositiveSum() : be.getY();
            float bottom = be.isStacked() ? -be.getNegativeSum() : 0f;
            RectF r = barRect(mChart.getTransformer(set.getAxisDependency()), be.getX(), bottom, top, data.getBarWidth());
            mHighlightPaint.setStyle(Paint.Style.FILL);
            mHighlightPaint.setColor(set.getHighLightColor());
            mHighlightPaint.setAlpha(set.getHighLightAlpha());
            c.drawRect(r, mHighlightPaint);
            mHighlightPaint.setAlpha(255);
            mHighlightPaint.setStyle(Paint.Style.STROKE);
            if (mHorizontal) {
                h.setDraw(be.getY() >= 0 ? r.right : r.left, r.centerY());
            } else {
                // For a negative bar the marker goes to the bar's bottom here; the library always
                // uses the top.
                h.setDraw(r.centerX(), be.getY() >= 0 ? r.top : r.bottom);
            }
        }
    }
}
