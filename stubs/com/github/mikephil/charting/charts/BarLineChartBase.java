// Stand-in for MPAndroidChart (com.github.mikephil.charting): charts on an x axis and two y axes
// (line, bar, scatter, bubble, candle, combined). Values are scaled from the axis ranges into the
// content rectangle; the axes, grid, data, highlights, values, legend and marker are drawn in turn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.AxisRenderer;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected YAxisRenderer mAxisRendererLeft;
    protected YAxisRenderer mAxisRendererRight;
    protected XAxisRenderer mXAxisRenderer;
    protected boolean mDrawGridBackground;
    protected Paint mGridBackgroundPaint;
    protected boolean mDrawBorders;
    protected Paint mBorderPaint;
    /** Smallest offset on each side, in dp. */
    protected float mMinOffset = 15f;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mPinchZoomEnabled;
    protected boolean mDoubleTapToZoomEnabled = true;
    /** Widest x range shown at once; a narrower one shows a window starting at mViewLeftX. */
    protected float mVisibleXRangeMaximum = Float.MAX_VALUE;
    protected float mVisibleXRangeMinimum = 0f;
    protected float mViewLeftX = Float.NaN;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** True for charts whose x axis runs up the side (horizontal bars). */
    protected boolean isSwapped() {
        return false;
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler, isSwapped());
        mRightAxisTransformer = new Transformer(mViewPortHandler, isSwapped());
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer, isSwapped());
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer, isSwapped());
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer, isSwapped());
        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setStyle(Paint.Style.FILL);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mBorderPaint = new Paint();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
        mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
    }

    @Override
    protected void calcMinMax() {
        // With no entries, this stub gives the axes the range 0 to 0. The library's calcMinMax
        // reads the data's minimum and maximum without this check.
        float xMin = 0f;
        float xMax = 0f;
        if (mData.hasEntries()) {
            xMin = mData.getXMin();
            xMax = mData.getXMax();
        }
        mXAxis.calculate(xMin, xMax);
        calcYMinMax();
    }

    protected void calcYMinMax() {
        boolean has = mData.hasEntries();
        mAxisLeft.calculate(has ? mData.getYMin(YAxis.AxisDependency.LEFT) : 0f,
                has ? mData.getYMax(YAxis.AxisDependency.LEFT) : 0f);
        mAxisRight.calculate(has ? mData.getYMin(YAxis.AxisDependency.RIGHT) : 0f,
                has ? mData.getYMax(YAxis.AxisDependency.RIGHT) : 0f);
    }

    @Override
    protected void computeAxes() {
        mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
        mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum);
        mXAxisRenderer.computeAxis(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum);
    }

    /** Room for the legend, the y-axis labels beside the content and the x-axis labels. */
    @Override
    protected void calculateOffsets() {
        float[] legend = legendOffsets();
        float left = legend[0];
        float top = legend[1];
        float right = legend[2];
        float bottom = legend[3];
        Paint labelPaint = mAxisRendererLeft.getPaintAxisLabels();
        if (mAxisLeft.needsOffset()) {
            left += mAxisLeft.getRequiredWidthSpace(labelPaint);
        }
        labelPaint = mAxisRendererRight.getPaintAxisLabels();
        if (mAxisRight.needsOffset()) {
            right += mAxisRight.getRequiredWidthSpace(labelPaint);
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            // This uses the unrotated label height. The library adds the rotated label height
            // here, so rotated x labels get less room in this stub.
            float xLabelHeight = mXAxis.mLabelHeight + mXAxis.getYOffset();
            XAxis.XAxisPosition position = mXAxis.getPosition();
            if (position == XAxis.XAxisPosition.BOTTOM || position == XAxis.XAxisPosition.BOTH_SIDED) {
                bottom += xLabelHeight;
            }
            if (position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.BOTH_SIDED) {
                top += xLabelHeight;
            }
        }
        float[] extra = extraOffsetsPx();
        float minOffset = Utils.convertDpToPixel(mMinOffset);
        mViewPortHandler.restrainViewPort(Math.max(minOffset, left + extra[0]), Math.max(minOffset, top + extra[1]),
                Math.max(minOffset, right + extra[2]), Math.max(minOffset, bottom + extra[3]));
        prepareValuePxMatrix();
    }

    /** Sets both transformers to the axis ranges (the visible x window when it is narrower). */
    protected void prepareValuePxMatrix() {
        float xMin = mXAxis.mAxisMinimum;
        float xRange = mXAxis.mAxisRange;
        // In this stub the visible range works by narrowing the transformers' x window, with the
        // left edge clamped into the axis. The library sets zoom limits on the view port instead.
        // Example: axis 0 to 100, maximum 20, left 95 gives the window 80 to 100.
        if (mVisibleXRangeMaximum < xRange) {
            float left = Float.isNaN(mViewLeftX) ? xMin : mViewLeftX;
            left = Math.max(xMin, Math.min(left, xMin + xRange - mVisibleXRangeMaximum));
            xMin = left;
            xRange = mVisibleXRangeMaximum;
        }
        mLeftAxisTransformer.prepare(xMin, xRange, mAxisLeft.mAxisMinimum, mAxisLeft.mAxisRange, mAxisLeft.isInverted());
        mRightAxisTransformer.prepare(xMin, xRange, mAxisRight.mAxisMinimum, mAxisRight.mAxisRange, mAxisRight.isInverted());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        if (!mViewPortHandler.hasChartDimens() && getWidth() > 0 && getHeight() > 0) {
            mViewPortHandler.setChartDimens(getWidth(), getHeight());
        }
        prepare();
        RectF content = mViewPortHandler.getContentRect();
        if (mDrawGridBackground) {
            canvas.drawRect(content, mGridBackgroundPaint);
        }
        // Unlike the library's onDraw, no limit lines are drawn here, either behind or in front of
        // the data.
        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);
        mXAxisRenderer.renderGridLines(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);

        int clip = canvas.save();
        canvas.clipRect(content);
        mRenderer.drawData(canvas);
        if (valuesToHighlight()) {
            mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        }
        canvas.restoreToCount(clip);

        mRenderer.drawExtras(canvas);
        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);
        mRenderer.drawValues(canvas);
        mLegendRenderer.renderLegend(canvas);
        // Here borders are drawn last, over the data, values and legend. The library draws them
        // together with the grid background, before the axes.
        if (mDrawBorders) {
            canvas.drawRect(content, mBorderPaint);
        }
        drawDescription(canvas);
        drawMarkers(canvas);
    }

    /**
     * The entry nearest the touch: first the entries whose x value is closest to the touched x
     * value, then of those the one nearest in pixels, within the highlight distance.
     */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) {
            return null;
        }
        float touchedX = mLeftAxisTransformer.getValuesByTouchPoint(x, y).x;
        float bestXDistance = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            if (!set.isVisible() || !set.isHighlightEnabled()) {
                continue;
            }
            for (int j = 0; j < set.getEntryCount(); j++) {
                bestXDistance = Math.min(bestXDistance, Math.abs(set.getEntryForIndex(j).getX() - touchedX));
            }
        }
        Highlight best = null;
        float bestDistance = mMaxHighlightDistance;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            if (!set.isVisible() || !set.isHighlightEnabled()) {
                continue;
            }
            Transformer trans = getTransformer(set.getAxisDependency());
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                // An entry counts here only when its x distance equals the smallest one across all
                // visible, highlight-enabled sets. The library's highlighter instead takes each
                // data set's own nearest entry to the touched x before comparing pixel distances.
                if (Math.abs(e.getX() - touchedX) != bestXDistance) {
                    continue;
                }
                MPPointF px = trans.getPixelForValues(e.getX(), e.getY());
                float distance = (float) Math.hypot(px.x - x, px.y - y);
                if (distance <= bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), e.getY(), px.x, px.y, i);
                }
            }
        }
        return best;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public AxisRenderer getRendererXAxis() {
        return mXAxisRenderer;
    }

    public YAxisRenderer getRendererLeftYAxis() {
        return mAxisRendererLeft;
    }

    public YAxisRenderer getRendererRightYAxis() {
        return mAxisRendererRight;
    }

    public void setMinOffset(float minOffset) {
        mMinOffset = minOffset;
    }

    public float getMinOffset() {
        return mMinOffset;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public boolean isScaleEnabled() {
        return mScaleXEnabled || mScaleYEnabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return mPinchZoomEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return mDoubleTapToZoomEnabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /** Narrowest and widest x range shown at once. */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        // In this stub the narrowest range is only stored and has no effect. The library turns
        // both values into zoom limits on the view port.
        mVisibleXRangeMinimum = minXRange;
        mVisibleXRangeMaximum = maxXRange;
        prepareIfReady();
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
        prepareIfReady();
    }

    /** Scrolls the shown x window so it starts at xValue (when the window is narrower than the axis). */
    public void moveViewToX(float xValue) {
        // Here the move is applied at once and the chart redrawn. The library queues a view port
        // job for it instead.
        mViewLeftX = xValue;
        prepareIfReady();
        invalidate();
    }

    private void prepareIfReady() {
        if (mData != null) {
            prepareValuePxMatrix();
        }
    }
}
