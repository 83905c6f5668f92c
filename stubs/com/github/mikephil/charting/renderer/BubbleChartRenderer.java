// Stand-in for MPAndroidChart (com.github.mikephil.charting): draws bubbles; the largest bubble of a
// data set is one x unit across (at most the content height), the others by the square root of
// their size so their area follows it.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BubbleData;
import com.github.mikephil.charting.data.BubbleDataSet;
import com.github.mikephil.charting.data.BubbleEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BubbleChartRenderer extends BarLineScatterCandleBubbleRenderer {

    public BubbleChartRenderer(BarLineChartBase<?> chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    protected BubbleData getBubbleData() {
        ChartData<?> data = mChart.getData();
        if (data instanceof CombinedData) {
            return ((CombinedData) data).getBubbleData();
        }
        return (BubbleData) data;
    }

    private float radius(Transformer trans, BubbleDataSet set, BubbleEntry e) {
        MPPointF a = trans.getPixelForValues(0f, 0f);
        MPPointF b = trans.getPixelForValues(1f, 0f);
        float reference = Math.min(Math.abs(b.x - a.x), mViewPortHandler.contentHeight());
        float max = set.getMaxSize();
        // Always normalised here, with a negative size taken by its magnitude; the library lets
        // the data set turn normalising off, and then the raw size scales the reference.
        float share = max == 0f ? 1f : (float) Math.sqrt(Math.abs(e.getSize()) / max);
        return reference * share / 2f;
    }

    @Override
    public void drawData(Canvas c) {
        BubbleData data = getBubbleData();
        if (data == null) {
            return;
        }
        for (BubbleDataSet set : data.getDataSets()) {
            if (!set.isVisible()) {
                continue;
            }
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            for (int i = 0; i < visibleCount(set); i++) {
                BubbleEntry e = set.getEntryForIndex(i);
                MPPointF p = trans.getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
                mRenderPaint.setStyle(Paint.Style.FILL);
                // Coloured by entry index here; the library picks the colour by the entry's x cast
                // to int.
                mRenderPaint.setColor(set.getColor(i));
                c.drawCircle(p.x, p.y, radius(trans, set, e), mRenderPaint);
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        BubbleData data = getBubbleData();
        if (data == null) {
            return;
        }
        for (int s = 0; s < data.getDataSetCount(); s++) {
            BubbleDataSet set = data.getDataSetByIndex(s);
            if (!set.isVisible() || !set.isDrawValuesEnabled()) {
                continue;
            }
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            for (int i = 0; i < visibleCount(set); i++) {
                BubbleEntry e = set.getEntryForIndex(i);
                MPPointF p = trans.getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
                // Shows the entry's y here; the library labels a bubble with its size.
                String text = set.getValueFormatter().getFormattedValue(e.getY(), e, s, mViewPortHandler);
                drawValue(c, text, p.x, p.y + set.getValueTextSize() / 3f, set.getValueTextColor(), set.getValueTextSize());
            }
        }
    }

    /** Rings the highlighted bubble in the highlight colour. */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BubbleData data = getBubbleData();
        for (Highlight h : indices) {
            IDataSet<?> found = dataSetFor(mChart, data, h);
            if (!(found instanceof BubbleDataSet) || !found.isHighlightEnabled()) {
                continue;
            }
            BubbleDataSet set = (BubbleDataSet) found;
            Entry e = entryFor(set, h);
            if (!(e instanceof BubbleEntry)) {
                continue;
            }
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            MPPointF p = trans.getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
            h.setDraw(p.x, p.y);
            // Uses the set's highlight colour and line width here; the library darkens the
            // bubble's own colour and uses the highlight circle width.
            mHighlightPaint.setColor(set.getHighLightColor());
            mHighlightPaint.setStrokeWidth(set.getHighlightLineWidth());
            c.drawCircle(p.x, p.y, radius(trans, set, (BubbleEntry) e), mHighlightPaint);
        }
    }
}
