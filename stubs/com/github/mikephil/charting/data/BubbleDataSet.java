// Stand-in for MPAndroidChart (com.github.mikephil.charting): points drawn as circles whose area
// follows each entry's size.
package com.github.mikephil.charting.data;

import java.util.List;

public class BubbleDataSet extends BaseDataSet<BubbleEntry> {

    private float mMaxSize;

    public BubbleDataSet(List<BubbleEntry> values, String label) {
        super(values, label);
    }

    @Override
    public void calcMinMax() {
        mMaxSize = 0f;
        super.calcMinMax();
    }

    @Override
    protected void calcMinMax(BubbleEntry e) {
        super.calcMinMax(e);
        mMaxSize = Math.max(mMaxSize, e.getSize());
    }

    public float getMaxSize() {
        return mMaxSize;
    }
}
