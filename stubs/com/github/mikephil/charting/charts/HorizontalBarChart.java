// Stand-in for MPAndroidChart (com.github.mikephil.charting): bars running sideways; the x axis
// goes up the left side (bottom position) or right side, the y axes along the top and bottom.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Utils;

public class HorizontalBarChart extends BarChart {

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isSwapped() {
        return true;
    }

    @Override
    protected void calculateOffsets() {
        float[] legend = legendOffsets();
        float left = legend[0];
        float top = legend[1];
        float right = legend[2];
        float bottom = legend[3];
        Paint leftPaint = mAxisRendererLeft.getPaintAxisLabels();
        if (mAxisLeft.needsOffset()) {
            top += Utils.lineHeight(leftPaint) + mAxisLeft.getYOffset();
        }
        Paint rightPaint = mAxisRendererRight.getPaintAxisLabels();
        if (mAxisRight.needsOffset()) {
            bottom += Utils.lineHeight(rightPaint) + mAxisRight.getYOffset();
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            float xLabelWidth = mXAxis.mLabelWidth + mXAxis.getXOffset();
            XAxis.XAxisPosition position = mXAxis.getPosition();
            if (position == XAxis.XAxisPosition.BOTTOM || position == XAxis.XAxisPosition.BOTH_SIDED) {
                left += xLabelWidth;
            }
            if (position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.BOTH_SIDED) {
                right += xLabelWidth;
            }
        }
        float[] extra = extraOffsetsPx();
        float minOffset = Utils.convertDpToPixel(mMinOffset);
        mViewPortHandler.restrainViewPort(Math.max(minOffset, left + extra[0]), Math.max(minOffset, top + extra[1]),
                Math.max(minOffset, right + extra[2]), Math.max(minOffset, bottom + extra[3]));
        prepareValuePxMatrix();
    }
}
