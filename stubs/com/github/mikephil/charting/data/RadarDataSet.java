// Stand-in for MPAndroidChart (com.github.mikephil.charting): one polygon on a radar web, a value
// per web axis.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class RadarDataSet extends BaseDataSet<RadarEntry> implements IRadarDataSet {

    private float mLineWidth = Utils.convertDpToPixel(2.5f);

    public RadarDataSet(List<RadarEntry> values, String label) {
        super(values, label);
    }

    /** Radar entries sit on the web axes in order, so an entry's x is its index. */
    @Override
    public void calcMinMax() {
        super.calcMinMax();
        if (!mValues.isEmpty()) {
            mXMin = 0f;
            mXMax = mValues.size() - 1;
        }
    }

    /** Width in pixels. */
    @Override
    public float getLineWidth() {
        return mLineWidth;
    }
}
