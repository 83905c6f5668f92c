// Stand-in for MPAndroidChart (com.github.mikephil.charting): line, bar, scatter, candle and bubble
// data drawn together on one chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public class CombinedData extends ChartData<IDataSet<? extends Entry>> {

    private LineData mLineData;
    private BarData mBarData;
    private ScatterData mScatterData;
    private CandleData mCandleData;
    private BubbleData mBubbleData;

    public CombinedData() {
        super();
    }

    public void setData(LineData data) {
        mLineData = data;
        notifyDataChanged();
    }

    public void setData(BarData data) {
        mBarData = data;
        notifyDataChanged();
    }

    public void setData(ScatterData data) {
        mScatterData = data;
        notifyDataChanged();
    }

    public void setData(CandleData data) {
        mCandleData = data;
        notifyDataChanged();
    }

    public void setData(BubbleData data) {
        mBubbleData = data;
        notifyDataChanged();
    }

    public LineData getLineData() {
        return mLineData;
    }

    public BarData getBarData() {
        return mBarData;
    }

    public ScatterData getScatterData() {
        return mScatterData;
    }

    public CandleData getCandleData() {
        return mCandleData;
    }

    public BubbleData getBubbleData() {
        return mBubbleData;
    }

    /** The data of each kind that is set, in drawing order. */
    public List<ChartData<?>> getAllData() {
        // Fixed to bar, bubble, line, candle, scatter, the default draw order of MPAndroidChart's
        // CombinedChart; MPAndroidChart's getAllData lists line, bar, scatter, candle, bubble, and
        // the chart keeps a draw order that can be changed.
        List<ChartData<?>> all = new ArrayList<>();
        if (mBarData != null) all.add(mBarData);
        if (mBubbleData != null) all.add(mBubbleData);
        if (mLineData != null) all.add(mLineData);
        if (mCandleData != null) all.add(mCandleData);
        if (mScatterData != null) all.add(mScatterData);
        return all;
    }

    /** All data sets of all kinds, in the order of getAllData. */
    @Override
    public List<IDataSet<? extends Entry>> getDataSets() {
        List<IDataSet<? extends Entry>> sets = new ArrayList<>();
        for (ChartData<?> data : getAllData()) {
            sets.addAll(data.getDataSets());
        }
        return sets;
    }
}
