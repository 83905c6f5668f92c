// Stand-in for MPAndroidChart (com.github.mikephil.charting): draws the x axis' labels, grid and
// line, below or above the content (beside it, left or right, on a horizontal bar chart).
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.FSize;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer extends AxisRenderer {

    protected final XAxis mXAxis;
    private final boolean mSwapped;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans, boolean swapped) {
        super(viewPortHandler, trans, xAxis);
        mXAxis = xAxis;
        mSwapped = swapped;
    }

    @Override
    public void computeAxis(float min, float max) {
        super.computeAxis(min, max);
        computeSize();
    }

    /** Stores the size of the longest label on the axis. */
    protected void computeSize() {
        FSize size = Utils.calcTextSize(getPaintAxisLabels(), mXAxis.getLongestLabel());
        mXAxis.mLabelWidth = Math.round(size.width);
        mXAxis.mLabelHeight = Math.round(Utils.lineHeight(mAxisLabelPaint));
    }

    /** Pixel positions of the labels along the axis (x, or y when swapped). */
    private float[] labelPositions() {
        float[] values = mXAxis.isCenterAxisLabelsEnabled() ? mXAxis.mCenteredEntries : mXAxis.mEntries;
        float[] pts = new float[mXAxis.mEntryCount * 2];
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            pts[i * 2] = values[i];
            pts[i * 2 + 1] = 0f;
        }
        mTrans.pointValuesToPixel(pts);
        float[] out = new float[mXAxis.mEntryCount];
        for (int i = 0; i < out.length; i++) {
            out[i] = mSwapped ? pts[i * 2 + 1] : pts[i * 2];
        }
        return out;
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        Paint paint = getPaintAxisLabels();
        RectF content = mViewPortHandler.getContentRect();
        float[] positions = labelPositions();
        float yOffset = mXAxis.getYOffset();
        float lineHeight = Utils.lineHeight(paint);
        float descent = paint.getFontMetrics().descent;
        XAxis.XAxisPosition position = mXAxis.getPosition();
        for (int i = 0; i < positions.length; i++) {
            String label = mXAxis.getFormattedLabel(i);
            if (label.isEmpty()) {
                continue;
            }
            float p = positions[i];
            if (mSwapped) {
                if (p < content.top - 1f || p > content.bottom + 1f) {
                    continue;
                }
                float baseline = p + lineHeight / 2f - descent;
                if (position == XAxis.XAxisPosition.BOTTOM || position == XAxis.XAxisPosition.BOTH_SIDED) {
                    paint.setTextAlign(Paint.Align.RIGHT);
                    c.drawText(label, content.left - mXAxis.getXOffset(), baseline, paint);
                }
                if (position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.BOTH_SIDED) {
                    paint.setTextAlign(Paint.Align.LEFT);
                    c.drawText(label, content.right + mXAxis.getXOffset(), baseline, paint);
                }
                if (position == XAxis.XAxisPosition.BOTTOM_INSIDE) {
                    paint.setTextAlign(Paint.Align.LEFT);
                    c.drawText(label, content.left + mXAxis.getXOffset(), baseline, paint);
                }
                if (position == XAxis.XAxisPosition.TOP_INSIDE) {
                    paint.setTextAlign(Paint.Align.RIGHT);
                    c.drawText(label, content.right - mXAxis.getXOffset(), baseline, paint);
                }
                continue;
            }
            if (p < content.left - 1f || p > content.right + 1f) {
                continue;
            }
            paint.setTextAlign(Paint.Align.CENTER);
            if (position == XAxis.XAxisPosition.BOTTOM || position == XAxis.XAxisPosition.BOTH_SIDED) {
                c.drawText(label, p, content.bottom + yOffset + lineHeight - descent, paint);
            }
            if (position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.BOTH_SIDED) {
                c.drawText(label, p, content.top - yOffset - descent, paint);
            }
            if (position == XAxis.XAxisPosition.BOTTOM_INSIDE) {
                c.drawText(label, p, content.bottom - yOffset - descent, paint);
            }
            if (position == XAxis.XAxisPosition.TOP_INSIDE) {
                c.drawText(label, p, content.top + yOffset + lineHeight - descent, paint);
            }
        }
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled()) {
            return;
        }
        mGridPaint.setColor(mXAxis.getGridColor());
        mGridPaint.setStrokeWidth(mXAxis.getGridLineWidth());
        mGridPaint.setPathEffect(mXAxis.getGridDashPathEffect());
        RectF content = mViewPortHandler.getContentRect();
        float[] pts = new float[mXAxis.mEntryCount * 2];
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            pts[i * 2] = mXAxis.mEntries[i];
        }
        mTrans.pointValuesToPixel(pts);
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            if (mSwapped) {
                float y = pts[i * 2 + 1];
                c.drawLine(content.left, y, content.right, y, mGridPaint);
            } else {
                float x = pts[i * 2];
                c.drawLine(x, content.top, x, content.bottom, mGridPaint);
            }
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawAxisLineEnabled()) {
            return;
        }
        mAxisLinePaint.setColor(mXAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(mXAxis.getAxisLineWidth());
        RectF content = mViewPortHandler.getContentRect();
        XAxis.XAxisPosition position = mXAxis.getPosition();
        boolean first = position == XAxis.XAxisPosition.BOTTOM || position == XAxis.XAxisPosition.BOTTOM_INSIDE
                || position == XAxis.XAxisPosition.BOTH_SIDED;
        boolean second = position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.TOP_INSIDE
                || position == XAxis.XAxisPosition.BOTH_SIDED;
        if (mSwapped) {
            if (first) c.drawLine(content.left, content.top, content.left, content.bottom, mAxisLinePaint);
            if (second) c.drawLine(content.right, content.top, content.right, content.bottom, mAxisLinePaint);
        } else {
            if (first) c.drawLine(content.left, content.bottom, content.right, content.bottom, mAxisLinePaint);
            if (second) c.drawLine(content.left, content.top, content.right, content.top, mAxisLinePaint);
        }
    }
}
