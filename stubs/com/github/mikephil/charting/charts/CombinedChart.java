// Stand-in for MPAndroidChart (com.github.mikephil.charting): bars, bubbles, lines, candles and
// points on one set of axes.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;

public class CombinedChart extends BarLineChartBase<CombinedData> {

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        super.init();
        mRenderer = new CombinedChartRenderer(this, mAnimator, mViewPortHandler);
    }

    /** Bars take in half their width beyond the first and last x. */
    @Override
    protected void calcMinMax() {
        super.calcMinMax();
        if (mData.getBarData() != null && mData.hasEntries()) {
            float half = mData.getBarData().getBarWidth() / 2f;
            mXAxis.calculate(mData.getXMin() - half, mData.getXMax() + half);
        }
    }
}
