// Stand-in for MPAndroidChart (com.github.mikephil.charting): a web with an axis per entry index;
// each data set is a polygon whose corners sit at their values along the axes.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.renderer.RadarChartRenderer;
import com.github.mikephil.charting.utils.Utils;

/**
 * No data or no entries gives 360 here. The library divides 360 by the largest entry count, which
 * gives infinity for zero entries and fails when there is no data.
 */
public class RadarChart extends PieRadarChartBase<RadarData> {

    private YAxis mYAxis;
    private float mWebLineWidth = 2.5f;
    private float mInnerWebLineWidth = 1.5f;
    private int mWebColor = Color.rgb(122, 122, 122);
    private int mWebColorInner = Color.rgb(122, 122, 122);

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        super.init();
        mYAxis = new YAxis(YAxis.AxisDependency.LEFT);
        mRenderer = new RadarChartRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    protected void calcMinMax() {
        boolean has = mData.hasEntries();
        mYAxis.calculate(has ? mData.getYMin(YAxis.AxisDependency.LEFT) : 0f,
                has ? mData.getYMax(YAxis.AxisDependency.LEFT) : 0f);
        mXAxis.calculate(0f, Math.max(0, mData.getMaxEntryCount() - 1));
    }

    public YAxis getYAxis() {
        return mYAxis;
    }

    /** Angle between two web axes in degrees. */
    public float getSliceAngle() {
        int count = mData == null ? 0 : mData.getMaxEntryCount();
        return count == 0 ? 360f : 360f / count;
    }

    /** Pixels per value unit along a web axis. */
    public float getFactor() {
        return mYAxis.mAxisRange == 0f ? 0f : getRadius() / mYAxis.mAxisRange;
    }

    /** The corner under the touch: nearest web axis, then the data set whose value is nearest. */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || mData.getMaxEntryCount() == 0) {
            return null;
        }
        float angle = angleFromStart(x, y);
        int index = Math.round(angle / getSliceAngle()) % mData.getMaxEntryCount();
        float distance = distanceToCenter(x, y);
        Highlight best = null;
        float bestDiff = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IRadarDataSet set = mData.getDataSetByIndex(i);
            if (index >= set.getEntryCount()) {
                continue;
            }
            RadarEntry e = set.getEntryForIndex(index);
            float r = (e.getY() - mYAxis.mAxisMinimum) * getFactor();
            float diff = Math.abs(r - distance);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = new Highlight(index, e.getY(), i);
            }
        }
        return best;
    }

    /** Width in dp. */
    public void setWebLineWidth(float width) {
        // Widths are clamped to 0 to 10 dp here. The library takes any width and converts it to
        // pixels when it is set rather than when it is read.
        mWebLineWidth = Math.max(0f, Math.min(width, 10f));
    }

    public float getWebLineWidth() {
        return Utils.convertDpToPixel(mWebLineWidth);
    }

    /** Width in dp. */
    public void setWebLineWidthInner(float width) {
        mInnerWebLineWidth = Math.max(0f, Math.min(width, 10f));
    }

    public float getWebLineWidthInner() {
        return Utils.convertDpToPixel(mInnerWebLineWidth);
    }

    public void setWebColor(int color) {
        mWebColor = color;
    }

    public int getWebColor() {
        return mWebColor;
    }

    public void setWebColorInner(int color) {
        mWebColorInner = color;
    }

    public int getWebColorInner() {
        return mWebColorInner;
    }
}
