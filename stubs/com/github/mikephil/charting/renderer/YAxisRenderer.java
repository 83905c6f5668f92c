// Stand-in for MPAndroidChart (com.github.mikephil.charting): draws a y axis' labels (outside or
// inside the content, on its side), grid, zero line and axis line; on a horizontal bar chart the
// y axis runs along the top (left axis) or bottom (right axis).
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class YAxisRenderer extends AxisRenderer {

    protected final YAxis mYAxis;
    private final boolean mSwapped;
    private final Paint mZeroLinePaint = new Paint();

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans, boolean swapped) {
        super(viewPortHandler, trans, yAxis);
        mYAxis = yAxis;
        mSwapped = swapped;
        mZeroLinePaint.setStyle(Paint.Style.STROKE);
    }

    /** Pixel positions of the given values along the axis (y, or x when swapped). */
    private float[] positions(float[] values, int count) {
        float[] pts = new float[count * 2];
        for (int i = 0; i < count; i++) {
            pts[i * 2 + 1] = values[i];
        }
        mTrans.pointValuesToPixel(pts);
        float[] out = new float[count];
        for (int i = 0; i < count; i++) {
            out[i] = mSwapped ? pts[i * 2] : pts[i * 2 + 1];
        }
        return out;
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) {
            return;
        }
        Paint paint = getPaintAxisLabels();
        RectF content = mViewPortHandler.getContentRect();
        float[] pos = positions(mYAxis.mEntries, mYAxis.mEntryCount);
        boolean left = mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        boolean outside = mYAxis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        float lineHeight = Utils.lineHeight(paint);
        float descent = paint.getFontMetrics().descent;
        for (int i = 0; i < pos.length; i++) {
            String label = mYAxis.getFormattedLabel(i);
            if (label.isEmpty()) {
                continue;
            }
            if (mSwapped) {
                paint.setTextAlign(Paint.Align.CENTER);
                float y;
                if (left) {
                    y = outside ? content.top - mYAxis.getYOffset() - descent
                            : content.top + mYAxis.getYOffset() + lineHeight - descent;
                } else {
                    y = outside ? content.bottom + mYAxis.getYOffset() + lineHeight - descent
                            : content.bottom - mYAxis.getYOffset() - descent;
                }
                c.drawText(label, pos[i], y, paint);
                continue;
            }
            float x;
            if (left) {
                paint.setTextAlign(outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
                x = outside ? content.left - mYAxis.getXOffset() : content.left + mYAxis.getXOffset();
            } else {
                paint.setTextAlign(outside ? Paint.Align.LEFT : Paint.Align.RIGHT);
                x = outside ? content.right + mYAxis.getXOffset() : content.right - mYAxis.getXOffset();
            }
            // centred on the label value's line, moved by the axis' y offset
            float y = pos[i] + lineHeight / 2f - descent + mYAxis.getYOffset();
            c.drawText(label, x, y, paint);
        }
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mYAxis.isEnabled()) {
            return;
        }
        RectF content = mViewPortHandler.getContentRect();
        if (mYAxis.isDrawGridLinesEnabled()) {
            mGridPaint.setColor(mYAxis.getGridColor());
            mGridPaint.setStrokeWidth(mYAxis.getGridLineWidth());
            mGridPaint.setPathEffect(mYAxis.getGridDashPathEffect());
            float[] pos = positions(mYAxis.mEntries, mYAxis.mEntryCount);
            for (float p : pos) {
                drawAcross(c, p, content, mGridPaint);
            }
        }
        if (mYAxis.isDrawZeroLineEnabled()) {
            mZeroLinePaint.setColor(mYAxis.getZeroLineColor());
            // The zero line takes the grid line width, whereas the library uses the axis' own zero
            // line width.
            mZeroLinePaint.setStrokeWidth(mYAxis.getGridLineWidth());
            float[] zero = positions(new float[]{0f}, 1);
            drawAcross(c, zero[0], content, mZeroLinePaint);
        }
    }

    private void drawAcross(Canvas c, float p, RectF content, Paint paint) {
        if (mSwapped) {
            c.drawLine(p, content.top, p, content.bottom, paint);
        } else {
            c.drawLine(content.left, p, content.right, p, paint);
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawAxisLineEnabled()) {
            return;
        }
        mAxisLinePaint.setColor(mYAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(mYAxis.getAxisLineWidth());
        RectF content = mViewPortHandler.getContentRect();
        boolean left = mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        if (mSwapped) {
            float y = left ? content.top : content.bottom;
            c.drawLine(content.left, y, content.right, y, mAxisLinePaint);
        } else {
            float x = left ? content.left : content.right;
            c.drawLine(x, content.top, x, content.bottom, mAxisLinePaint);
        }
    }
}
