// Stand-in for MPAndroidChart (com.github.mikephil.charting): draws candles: the shadow line from
// low to high and the body from open to close (increasing, decreasing or neutral colour and style),
// the body narrowed by the bar space on each side.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class CandleStickChartRenderer extends BarLineScatterCandleBubbleRenderer {

    public CandleStickChartRenderer(BarLineChartBase<?> chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    protected CandleData getCandleData() {
        ChartData<?> data = mChart.getData();
        if (data instanceof CombinedData) {
            return ((CombinedData) data).getCandleData();
        }
        return (CandleData) data;
    }

    private static int orSetColor(int color, CandleDataSet set, int i) {
        // -1 is opaque white as an int colour, so white falls back to the set colour here; the
        // library's "no colour" value is ColorTemplate.COLOR_NONE.
        return color == -1 ? set.getColor(i) : color;
    }

    @Override
    public void drawData(Canvas c) {
        CandleData data = getCandleData();
        if (data == null) {
            return;
        }
        float phaseY = mAnimator.getPhaseY();
        for (CandleDataSet set : data.getDataSets()) {
            if (!set.isVisible()) {
                continue;
            }
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            float half = 0.5f - set.getBarSpace();
            for (int i = 0; i < visibleCount(set); i++) {
                CandleEntry e = set.getEntryForIndex(i);
                MPPointF high = trans.getPixelForValues(e.getX(), e.getHigh() * phaseY);
                MPPointF low = trans.getPixelForValues(e.getX(), e.getLow() * phaseY);
                mRenderPaint.setStyle(Paint.Style.STROKE);
                mRenderPaint.setStrokeWidth(set.getShadowWidth());
                mRenderPaint.setColor(orSetColor(set.getShadowColor(), set, i));
                // One line from high to low here; the library draws two segments that stop at the
                // body, so a hollow body stays empty.
                c.drawLine(high.x, high.y, low.x, low.y, mRenderPaint);

                RectF body = new RectF(e.getX() - half, e.getOpen() * phaseY, e.getX() + half, e.getClose() * phaseY);
                trans.rectValueToPixel(body);
                if (e.getClose() > e.getOpen()) {
                    mRenderPaint.setColor(orSetColor(set.getIncreasingColor(), set, i));
                    mRenderPaint.setStyle(set.getIncreasingPaintStyle());
                    c.drawRect(body, mRenderPaint);
                } else if (e.getClose() < e.getOpen()) {
                    mRenderPaint.setColor(orSetColor(set.getDecreasingColor(), set, i));
                    mRenderPaint.setStyle(set.getDecreasingPaintStyle());
                    c.drawRect(body, mRenderPaint);
                } else {
                    mRenderPaint.setColor(orSetColor(set.getNeutralColor(), set, i));
                    mRenderPaint.setStyle(Paint.Style.STROKE);
                    c.drawLine(body.left, body.top, body.right, body.top, mRenderPaint);
                }
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        CandleData data = getCandleData();
        if (data == null) {
            return;
        }
        for (int s = 0; s < data.getDataSetCount(); s++) {
            CandleDataSet set = data.getDataSetByIndex(s);
            if (!set.isVisible() || !set.isDrawValuesEnabled()) {
                continue;
            }
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            for (int i = 0; i < visibleCount(set); i++) {
                CandleEntry e = set.getEntryForIndex(i);
                MPPointF p = trans.getPixelForValues(e.getX(), e.getHigh() * mAnimator.getPhaseY());
                String text = set.getValueFormatter().getFormattedValue(e.getHigh(), e, s, mViewPortHandler);
                drawValue(c, text, p.x, p.y - set.getValueTextSize() / 2f, set.getValueTextColor(), set.getValueTextSize());
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        CandleData data = getCandleData();
        for (Highlight h : indices) {
            IDataSet<?> set = dataSetFor(mChart, data, h);
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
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
