// Stand-in for MPAndroidChart (com.github.mikephil.charting): works out an axis' label values and
// holds the paints its labels, grid and line are drawn with.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class AxisRenderer {

    protected final ViewPortHandler mViewPortHandler;
    protected final AxisBase mAxis;
    protected final Transformer mTrans;
    protected final Paint mAxisLabelPaint;
    protected final Paint mGridPaint;
    protected final Paint mAxisLinePaint;

    public AxisRenderer(ViewPortHandler viewPortHandler, Transformer trans, AxisBase axis) {
        mViewPortHandler = viewPortHandler;
        mTrans = trans;
        mAxis = axis;
        mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGridPaint = new Paint();
        mGridPaint.setColor(Color.GRAY);
        mGridPaint.setStrokeWidth(1f);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mAxisLinePaint = new Paint();
        mAxisLinePaint.setColor(Color.BLACK);
        mAxisLinePaint.setStrokeWidth(1f);
        mAxisLinePaint.setStyle(Paint.Style.STROKE);
    }

    /** The paint the labels are drawn with (its text size is the axis' once labels were drawn). */
    public Paint getPaintAxisLabels() {
        mAxisLabelPaint.setTextSize(mAxis.getTextSize());
        mAxisLabelPaint.setColor(mAxis.getTextColor());
        if (mAxis.getTypeface() != null) {
            mAxisLabelPaint.setTypeface(mAxis.getTypeface());
        }
        return mAxisLabelPaint;
    }

    /** Fills the axis' label values for the range min..max. */
    public void computeAxis(float min, float max) {
        computeAxisValues(Math.min(min, max), Math.max(min, max));
    }

    /**
     * Forced labels: exactly the label count, evenly from min to max. Otherwise a round step
     * (1, 2 or 5 times a power of ten, at least the granularity when that is on) so about the
     * label count fits, with labels on the multiples of the step inside the range.
     */
    protected void computeAxisValues(float min, float max) {
        int labelCount = mAxis.getLabelCount();
        double range = Math.abs(max - min);
        if (labelCount == 0 || range <= 0 || Double.isInfinite(range) || Double.isNaN(range)) {
            mAxis.mEntries = new float[0];
            mAxis.mCenteredEntries = new float[0];
            mAxis.mEntryCount = 0;
            return;
        }
        double interval;
        float[] entries;
        if (mAxis.isForceLabelsEnabled()) {
            interval = range / (labelCount - 1);
            entries = new float[labelCount];
            for (int i = 0; i < labelCount; i++) {
                entries[i] = i == labelCount - 1 ? max : (float) (min + i * interval);
            }
        } else {
            interval = roundStep(range / labelCount);
            if (mAxis.isGranularityEnabled() && interval < mAxis.getGranularity()) {
                interval = mAxis.getGranularity();
            }
            double first = Math.ceil(min / interval) * interval;
            if (mAxis.isCenterAxisLabelsEnabled()) {
                first -= interval;
            }
            double last = Math.floor(max / interval) * interval;
            int count = 0;
            for (double v = first; v <= last + interval * 1e-6; v += interval) {
                count++;
            }
            entries = new float[count];
            for (int i = 0; i < count; i++) {
                double v = first + i * interval;
                entries[i] = (float) (Math.abs(v) < interval * 1e-6 ? 0.0 : v);
            }
        }
        mAxis.mEntries = entries;
        mAxis.mEntryCount = entries.length;
        mAxis.mDecimals = interval < 1 ? (int) Math.ceil(-Math.log10(interval)) : 0;
        mAxis.mCenteredEntries = new float[entries.length];
        for (int i = 0; i < entries.length; i++) {
            mAxis.mCenteredEntries[i] = entries[i] + (float) interval / 2f;
        }
    }

    /** The smallest of 1, 2, 5, 10 times a power of ten that is not below raw. */
    private static double roundStep(double raw) {
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double residual = raw / magnitude;
        double step;
        if (residual <= 1) {
            step = 1;
        } else if (residual <= 2) {
            step = 2;
        } else if (residual <= 5) {
            step = 5;
        } else {
            step = 10;
        }
        return step * magnitude;
    }

    public abstract void renderAxisLabels(Canvas c);

    public abstract void renderGridLines(Canvas c);

    public abstract void renderAxisLine(Canvas c);
}
