// Stand-in for MPAndroidChart (com.github.mikephil.charting): round charts (pie, radar) drawn in a
// circle in the content rectangle, starting at the top and going clockwise.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

public abstract class PieRadarChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    /** Smallest offset on each side, in dp. */
    protected float mMinOffset = 0f;
    /** Angle in degrees where the first slice or web axis starts (270 is the top). */
    protected float mRotationAngle = 270f;

    public PieRadarChartBase(Context context) {
        super(context);
    }

    public PieRadarChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void calcMinMax() {
    }

    @Override
    protected void calculateOffsets() {
        float[] legend = legendOffsets();
        float[] extra = extraOffsetsPx();
        float minOffset = Utils.convertDpToPixel(mMinOffset);
        mViewPortHandler.restrainViewPort(Math.max(minOffset, legend[0] + extra[0]),
                Math.max(minOffset, legend[1] + extra[1]), Math.max(minOffset, legend[2] + extra[2]),
                Math.max(minOffset, legend[3] + extra[3]));
    }

    public void setMinOffset(float minOffset) {
        mMinOffset = minOffset;
    }

    public float getMinOffset() {
        return mMinOffset;
    }

    public float getRotationAngle() {
        return mRotationAngle;
    }

    public MPPointF getCenterOffsets() {
        RectF c = mViewPortHandler.getContentRect();
        return new MPPointF(c.centerX(), c.centerY());
    }

    /** Radius of the circle the chart fills. */
    public float getRadius() {
        RectF c = mViewPortHandler.getContentRect();
        return Math.min(c.width(), c.height()) / 2f;
    }

    /** Angle of a point around the centre, clockwise from the rotation angle (0 to 360). */
    protected float angleFromStart(float x, float y) {
        MPPointF c = getCenterOffsets();
        double angle = Math.toDegrees(Math.atan2(y - c.y, x - c.x));
        float a = (float) ((angle - mRotationAngle) % 360.0);
        return a < 0 ? a + 360f : a;
    }

    protected float distanceToCenter(float x, float y) {
        MPPointF c = getCenterOffsets();
        return (float) Math.hypot(x - c.x, y - c.y);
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
        mRenderer.drawData(canvas);
        if (valuesToHighlight()) {
            mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        }
        mRenderer.drawExtras(canvas);
        mRenderer.drawValues(canvas);
        mLegendRenderer.renderLegend(canvas);
        drawDescription(canvas);
        drawMarkers(canvas);
    }
}
