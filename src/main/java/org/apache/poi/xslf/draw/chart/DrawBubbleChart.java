/*
 * Draws bubble chart data as an MPAndroidChart BubbleChart. setChart applies legend and offset
 * styling, then sets data built by getChartData with one BubbleDataSet per series, each with
 * color, value labels and formatter taken from that series, and finally configures the axes. Every
 * bubble gets the same size, so only the x and y positions vary.
 */
package org.apache.poi.xslf.draw.chart;

import com.github.mikephil.charting.charts.BubbleChart;
import com.github.mikephil.charting.data.BaseDataSet;
import com.github.mikephil.charting.data.BubbleData;
import com.github.mikephil.charting.data.BubbleDataSet;
import com.github.mikephil.charting.data.BubbleEntry;

import java.util.ArrayList;

import org.apache.poi.xslf.usermodel.XSLFChart;
import org.apache.poi.xslf.usermodel.chart.XSLFBubbleChartData;
import org.apache.poi.xslf.usermodel.chart.XSLFChartData;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTDLbls;

public class DrawBubbleChart extends AbstractDrawChart<XSLFBubbleChartData, BubbleChart,
        BubbleData, BubbleEntry> {

    public DrawBubbleChart(XSLFChart chart, XSLFBubbleChartData chartData) {
        super(chart, chartData);
    }

    @Override
    public void init() {

    }

    @Override
    public <N extends Number> BubbleEntry createEntry(N x, N y) {
        //bubble size is not read from the series, use constant 5 value
        return new BubbleEntry(x.floatValue(), y.floatValue(), 5f);
    }

    @Override
    public BubbleChart getChart() {
        return new BubbleChart(getContext());
    }

    @Override
    public BubbleData getChartData() {
        ArrayList dataSets = new ArrayList<>();
        // Series are read by index from 0 up to seriesCount, giving one data set per series in
        // order.
        for(int i = 0; i < seriesCount; i++) {
            XSLFChartData.XSLFSeries series = chartData.getXSLFSeries(i);
            BaseDataSet<BubbleEntry> bubbleDataSet = new BubbleDataSet(getValues(series), getLabel(series));
            bubbleDataSet.setAxisDependency(yAxisDependency);
            CTDLbls ctdLbls = series.getCTDLBls();
            setDataSetColor(bubbleDataSet, series, i);
            setDataSetDrawValues(bubbleDataSet, ctdLbls);
            setDataSetValueTextColor(bubbleDataSet, ctdLbls);
            setDataSetValueFormatter(bubbleDataSet, series, ctdLbls);
            dataSets.add(bubbleDataSet);
        }
        return new BubbleData(dataSets);
    }

    @Override
    public void setChart(BubbleChart chart) {
        setBubbleChart(chart);
        // Data is set before the axes are configured so axis setup works on the filled chart.
        setChartData(chart);
        setAxis(chart);
    }

    private void setBubbleChart(BubbleChart chart) {
        setLegend(chart.getLegend());
        // The description label is switched off so no extra text is drawn in a corner of the
        // chart.
        chart.getDescription().setEnabled(false);
        chart.setDrawMarkers(false);
        chart.setMinOffset(5);
    }

    private void setChartData(BubbleChart chart) {
        chart.setData(getChartData());
    }
}
