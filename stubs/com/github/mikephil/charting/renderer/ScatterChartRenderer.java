// Stand-in for MPAndroidChart (com.github.mikephil.charting): draws scatter data sets, a shape at
// each entry, their value texts and the highlight lines.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class ScatterChartRenderer extends BarLineScatterCandleBubbleRenderer {

    public ScatterChartRenderer(BarLineChartBase<?> chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    protected ScatterData getScatterData() {
        ChartData<?> data = mChart.getData();
        if (data instanceof CombinedData) {
            return ((CombinedData) data).getScatterData();
        }
        return (ScatterData) data;
    }

    @Override
    public void drawData(Canvas c) {
        ScatterData data = getScatterData();
        if (data == null) {
            return;
        }
        for (IScatterDataSet set : data.getDataSets()) {
            if (!set.isVisible() || set.getEntryCount() == 0) {
                continue;
            }
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            float size = Utils.convertDpToPixel(set.getScatterShapeSize());
            int count = visibleCount(set);
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                MPPointF p = trans.getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
                if (!mViewPortHandler.isInBounds(p.x, p.y)) {
                    continue;
                }
                mRenderPaint.setColor(set.getColor(i));
                drawShape(c, set.getScatterShape(), p.x, p.y, size);
            }
        }
    }

    protected void drawShape(Canvas c, ScatterChart.ScatterShape shape, float x, float y, float size) {
        float half = size / 2f;
        // Stroke width here grows with the shape, size / 8 with a floor of 1 pixel; the library's
        // cross, X and chevron shapes instead use a fixed stroke of 1 dp.
        mRenderPaint.setStrokeWidth(Math.max(1f, size / 8f));
        // Shapes are drawn straight from the shape enum, and the data set's shape hole radius and
        // hole colour are never applied here, unlike the library, whose circle and square shapes
        // can draw a hole.
        switch (shape) {
            case CIRCLE:
                mRenderPaint.setStyle(Paint.Style.FILL);
                c.drawCircle(x, y, half, mRenderPaint);
                break;
            case TRIANGLE: {
                mRenderPaint.setStyle(Paint.Style.FILL);
                Path path = new Path();
                path.moveTo(x, y - half);
                path.lineTo(x + half, y + half);
                path.lineTo(x - half, y + half);
                path.close();
                c.drawPath(path, mRenderPaint);
                break;
            }
            case CROSS:
                mRenderPaint.setStyle(Paint.Style.STROKE);
                c.drawLine(x - half, y, x + half, y, mRenderPaint);
                c.drawLine(x, y - half, x, y + half, mRenderPaint);
                break;
            case X:
                mRenderPaint.setStyle(Paint.Style.STROKE);
                c.drawLine(x - half, y - half, x + half, y + half, mRenderPaint);
                c.drawLine(x + half, y - half, x - half, y + half, mRenderPaint);
                break;
            case CHEVRON_UP:
                mRenderPaint.setStyle(Paint.Style.STROKE);
                c.drawLine(x, y - half, x + half, y, mRenderPaint);
                c.drawLine(x, y - half, x - half, y, mRenderPaint);
                break;
            case CHEVRON_DOWN:
                mRenderPaint.setStyle(Paint.Style.STROKE);
                c.drawLine(x, y + half, x + half, y, mRenderPaint);
                c.drawLine(x, y + half, x - half, y, mRenderPaint);
                break;
            default:
                mRenderPaint.setStyle(Paint.Style.FILL);
                c.drawRect(x - half, y - half, x + half, y + half, mRenderPaint);
                break;
        }
    }

    @Override
    public void drawValues(Canvas c) {
        ScatterData data = getScatterData();
        if (data == null) {
            return;
        }
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IScatterDataSet set = data.getDataSetByIndex(s);
            if (!set.isVisible() || !set.isDrawValuesEnabled()) {
                continue;
            }
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            float lift = Utils.convertDpToPixel(set.getScatterShapeSize()) / 2f + set.getValueTextSize() * 0.5f;
            for (int i = 0; i < visibleCount(set); i++) {
                Entry e = set.getEntryForIndex(i);
                MPPointF p = trans.getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
                if (!mViewPortHandler.isInBounds(p.x, p.y)) {
                    continue;
                }
                String text = set.getValueFormatter().getFormattedValue(e.getY(), e, s, mViewPortHandler);
                drawValue(c, text, p.x, p.y - lift, set.getValueTextColor(), set.getValueTextSize());
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        ScatterData data = getScatterData();
        for (Highlight h : indices) {
            IDataSet<?> set = dataSetFor(mChart, data, h);
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            // Unlike the library, there is no check that the entry lies inside the chart's visible
            // x range, so highlights outside it are still drawn.
            Entry e = entryFor(set, h);
            if (e == null) {
                continue;
            }
            MPPointF p = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
            h.setDraw(p.x, p.y);
            drawHighlightLines(c, p.x, p.y, set);
        }
    }
}
