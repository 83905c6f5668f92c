// Stand-in for MPAndroidChart (com.github.mikephil.charting): a bar, plain or stacked; a stacked
// bar's y is the sum of its values.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    private float[] mYVals;
    private float mPositiveSum;
    private float mNegativeSum;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, float[] vals) {
        super(x, 0f);
        setVals(vals);
    }

    /** The stacked values, or null for a plain bar. */
    public float[] getYVals() {
        return mYVals;
    }

    public void setVals(float[] vals) {
        mYVals = vals;
        mPositiveSum = 0f;
        mNegativeSum = 0f;
        float sum = 0f;
        if (vals != null) {
            for (float v : vals) {
                sum += v;
                if (v < 0) {
                    mNegativeSum += -v;
                } else {
                    mPositiveSum += v;
                }
            }
            setY(sum);
        }
    }

    public boolean isStacked() {
        return mYVals != null;
    }

    /** Top of the bar: the sum of the positive stack values (or y). */
    public float getPositiveSum() {
        return isStacked() ? mPositiveSum : Math.max(getY(), 0f);
    }

    /** Bottom of the bar below zero: the sum of the negative stack values (as a positive number). */
    public float getNegativeSum() {
        return isStacked() ? mNegativeSum : Math.max(-getY(), 0f);
    }
}
