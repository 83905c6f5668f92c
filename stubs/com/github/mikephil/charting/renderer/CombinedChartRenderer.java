// Stand-in for MPAndroidChart (com.github.mikephil.charting): draws a combined chart with one
// renderer per kind of data, in the order bars, bubbles, lines, candles, points.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public class CombinedChartRenderer extends DataRenderer {

    protected final List<DataRenderer> mRenderers = new ArrayList<>();

    public CombinedChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        // Fixed order, all five always; the library follows the chart's draw order and creates
        // renderers only for the kinds of data present.
        mRenderers.add(new BarChartRenderer(chart, animator, viewPortHandler, false));
        mRenderers.add(new BubbleChartRenderer(chart, animator, viewPortHandler));
        mRenderers.add(new LineChartRenderer(chart, animator, viewPortHandler));
        mRenderers.add(new CandleStickChartRenderer(chart, animator, viewPortHandler));
        mRenderers.add(new ScatterChartRenderer(chart, animator, viewPortHandler));
    }

    @Override
    public void drawData(Canvas c) {
        for (DataRenderer renderer : mRenderers) {
            renderer.drawData(c);
        }
    }

    @Override
    public void drawValues(Canvas c) {
        for (DataRenderer renderer : mRenderers) {
            renderer.drawValues(c);
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        for (DataRenderer renderer : mRenderers) {
            renderer.drawHighlighted(c, indices);
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        for (DataRenderer renderer : mRenderers) {
            renderer.drawExtras(c);
        }
    }
}
