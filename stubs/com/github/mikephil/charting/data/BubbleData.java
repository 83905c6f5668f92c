// Stand-in for MPAndroidChart (com.github.mikephil.charting): the bubble data sets of a chart.
package com.github.mikephil.charting.data;

import java.util.List;

public class BubbleData extends ChartData<BubbleDataSet> {

    public BubbleData(List<BubbleDataSet> dataSets) {
        super(dataSets);
    }
}
