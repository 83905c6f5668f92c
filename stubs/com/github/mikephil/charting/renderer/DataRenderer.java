// Stand-in for MPAndroidChart (com.github.mikephil.charting): draws a chart's data, its value texts
// and its highlights; one subclass per chart kind.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class DataRenderer {

    protected final ChartAnimator mAnimator;
    protected final ViewPortHandler mViewPortHandler;
    protected final Paint mRenderPaint;
    protected final Paint mHighlightPaint;
    protected final Paint mValuePaint;

    public DataRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
        mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRenderPaint.setStyle(Paint.Style.FILL);
        mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightPaint.setStyle(Paint.Style.STROKE);
        mHighlightPaint.setColor(Color.rgb(255, 187, 115));
        mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValuePaint.setColor(Color.rgb(63, 63, 63));
        mValuePaint.setTextAlign(Paint.Align.CENTER);
    }

    public abstract void drawData(Canvas c);

    public abstract void drawValues(Canvas c);

    public abstract void drawHighlighted(Canvas c, Highlight[] indices);

    public void drawExtras(Canvas c) {
    }

    /** Draws one value text centred at x with its baseline at y. */
    protected void drawValue(Canvas c, String text, float x, float y, int color, float textSize) {
        if (text == null || text.isEmpty()) {
            return;
        }
        mValuePaint.setColor(color);
        mValuePaint.setTextSize(textSize);
        c.drawText(text, x, y, mValuePaint);
    }

    /** Number of a data set's entries the x animation phase shows. */
    protected int visibleCount(IDataSet<?> set) {
        return (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX());
    }

    /** The data set a highlight names, when it is one of the given data's sets. */
    protected static IDataSet<?> dataSetFor(Chart<?> chart, ChartData<?> data, Highlight h) {
        ChartData<?> all = chart.getData();
        if (all == null || data == null) {
            return null;
        }
        IDataSet<?> set = all.getDataSetByIndex(h.getDataSetIndex());
        return set != null && data.getDataSets().contains(set) ? set : null;
    }

    /** The entry a highlight names. */
    protected static Entry entryFor(IDataSet<? extends Entry> set, Highlight h) {
        return Chart.entryForHighlight(set, h);
    }
}
