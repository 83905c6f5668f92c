// Stand-in for MPAndroidChart (com.github.mikephil.charting): what the renderers of charts on axes
// share: their chart (for data and transformers) and the highlight lines through an entry.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class BarLineScatterCandleBubbleRenderer extends DataRenderer {

    protected final BarLineChartBase<?> mChart;

    public BarLineScatterCandleBubbleRenderer(BarLineChartBase<?> chart, ChartAnimator animator,
                                              ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    /** The vertical and horizontal highlight lines through (x, y), as the data set asks. */
    protected void drawHighlightLines(Canvas c, float x, float y, IDataSet<?> set) {
        RectF content = mViewPortHandler.getContentRect();
        mHighlightPaint.setColor(set.getHighLightColor());
        mHighlightPaint.setStrokeWidth(set.getHighlightLineWidth());
        mHighlightPaint.setPathEffect(set.getDashPathEffectHighlight());
        if (set.isVerticalHighlightIndicatorEnabled()) {
            Path path = new Path();
            path.moveTo(x, content.top);
            path.lineTo(x, content.bottom);
            c.drawPath(path, mHighlightPaint);
        }
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            Path path = new Path();
            path.moveTo(content.left, y);
            path.lineTo(content.right, y);
            c.drawPath(path, mHighlightPaint);
        }
        mHighlightPaint.setPathEffect(null);
    }
}
