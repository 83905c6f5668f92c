// Stand-in for MPAndroidChart (com.github.mikephil.charting): draws a radar chart: the web (an axis
// per entry index and a ring per y-axis label value), each data set as a polygon, the axis labels
// and value texts, and a ring at the highlighted corner.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class RadarChartRenderer extends DataRenderer {

    protected final RadarChart mChart;
    private final Paint mWebPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final YAxisRenderer mYAxisValues;

    public RadarChartRenderer(RadarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mWebPaint.setStyle(Paint.Style.STROKE);
        mYAxisValues = new YAxisRenderer(viewPortHandler, chart.getYAxis(), new Transformer(viewPortHandler), false);
    }

    private MPPointF corner(int index, float value) {
        MPPointF center = mChart.getCenterOffsets();
        float r = (value - mChart.getYAxis().mAxisMinimum) * mChart.getFactor() * mAnimator.getPhaseY();
        double a = Math.toRadians(mChart.getRotationAngle() + index * mChart.getSliceAngle());
        return new MPPointF(center.x + (float) (r * Math.cos(a)), center.y + (float) (r * Math.sin(a)));
    }

    @Override
    public void drawData(Canvas c) {
        RadarData data = mChart.getData();
        if (data == null) {
            return;
        }
        // The library draws the web from drawExtras and the axis labels through separate radar
        // axis renderers; this stub draws the web in drawData and the labels in drawExtras.
        drawWeb(c, data.getMaxEntryCount());
        for (IRadarDataSet set : data.getDataSets()) {
            if (!set.isVisible() || set.getEntryCount() == 0) {
                continue;
            }
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                MPPointF p = corner(i, set.getEntryForIndex(i).getY());
                if (i == 0) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            path.close();
            // The library fills the polygon when the set's fill is enabled and strokes it only
            // with a positive line width or no fill; this stub never fills and always strokes.
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setStrokeWidth(set.getLineWidth());
            mRenderPaint.setColor(set.getColor());
            c.drawPath(path, mRenderPaint);
        }
    }

    private void drawWeb(Canvas c, int count) {
        if (count == 0) {
            return;
        }
        YAxis yAxis = mChart.getYAxis();
        MPPointF center = mChart.getCenterOffsets();
        mWebPaint.setStrokeWidth(mChart.getWebLineWidth());
        mWebPaint.setColor(mChart.getWebColor());
        for (int i = 0; i < count; i++) {
            MPPointF p = corner(i, yAxis.mAxisMaximum);
            c.drawLine(center.x, center.y, p.x, p.y, mWebPaint);
        }
        mYAxisValues.computeAxis(yAxis.mAxisMinimum, yAxis.mAxisMaximum);
        mWebPaint.setStrokeWidth(mChart.getWebLineWidthInner());
        mWebPaint.setColor(mChart.getWebColorInner());
        for (int j = 0; j < yAxis.mEntryCount; j++) {
            Path ring = new Path();
            for (int i = 0; i < count; i++) {
                MPPointF p = corner(i, yAxis.mEntries[j]);
                if (i == 0) {
                    ring.moveTo(p.x, p.y);
                } else {
                    ring.lineTo(p.x, p.y);
                }
            }
            ring.close();
            c.drawPath(ring, mWebPaint);
        }
    }

    @Override
    public void drawValues(Canvas c) {
        RadarData data = mChart.getData();
        if (data == null) {
            return;
        }
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IRadarDataSet set = data.getDataSetByIndex(s);
            if (!set.isVisible() || !set.isDrawValuesEnabled()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                RadarEntry e = set.getEntryForIndex(i);
                MPPointF p = corner(i, e.getY());
                String text = set.getValueFormatter().getFormattedValue(e.getY(), e, s, mViewPortHandler);
                drawValue(c, text, p.x, p.y - set.getValueTextSize() / 2f, set.getValueTextColor(), set.getValueTextSize());
            }
        }
    }

    /** Axis labels at the outer end of each web axis, and y-axis labels up the first axis. */
    @Override
    public void drawExtras(Canvas c) {
        RadarData data = mChart.getData();
        if (data == null) {
            return;
        }
        XAxis xAxis = mChart.getXAxis();
        YAxis yAxis = mChart.getYAxis();
        float lift = Utils.convertDpToPixel(4f);
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            mLabelPaint.setTextSize(xAxis.getTextSize());
            mLabelPaint.setColor(xAxis.getTextColor());
            mLabelPaint.setTextAlign(Paint.Align.CENTER);
            MPPointF center = mChart.getCenterOffsets();
            for (int i = 0; i < data.getMaxEntryCount(); i++) {
                String label = xAxis.getValueFormatter().getFormattedValue(i, xAxis);
                MPPointF p = corner(i, yAxis.mAxisMaximum);
                float dx = p.x - center.x;
                float dy = p.y - center.y;
                float len = (float) Math.hypot(dx, dy);
                float ox = len == 0f ? 0f : dx / len * lift * 2f;
                float oy = len == 0f ? 0f : dy / len * lift * 2f;
                c.drawText(label == null ? "" : label, p.x + ox, p.y + oy + mLabelPaint.getTextSize() / 3f, mLabelPaint);
            }
        }
        if (yAxis.isEnabled() && yAxis.isDrawLabelsEnabled()) {
            mLabelPaint.setTextSize(yAxis.getTextSize());
            mLabelPaint.setColor(yAxis.getTextColor());
            mLabelPaint.setTextAlign(Paint.Align.LEFT);
            for (int j = 0; j < yAxis.mEntryCount; j++) {
                MPPointF p = corner(0, yAxis.mEntries[j]);
                c.drawText(yAxis.getFormattedLabel(j), p.x + lift, p.y, mLabelPaint);
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        RadarData data = mChart.getData();
        for (Highlight h : indices) {
            IDataSet<?> set = dataSetFor(mChart, data, h);
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            Entry e = entryFor(set, h);
            if (e == null) {
                continue;
            }
            MPPointF p = corner((int) h.getX(), e.getY());
            h.setDraw(p.x, p.y);
            mHighlightPaint.setColor(set.getHighLightColor());
            mHighlightPaint.setStrokeWidth(set.getHighlightLineWidth());
            // The library draws the highlight lines and, when the set enables it, a highlight
            // circle with the set's own radii and colours; this stub draws only a fixed 4 dp ring
            // in the highlight colour.
            c.drawCircle(p.x, p.y, Utils.convertDpToPixel(4f), mHighlightPaint);
        }
    }
}
