/*
 * Turns the series of a line chart into MPAndroidChart line data and configures the LineChart that
 * shows them. setChart styles the chart, then sets the data built by getChartData with one
 * LineDataSet per series, then sets up the axes, whose x override reads the data's x range. For
 * STACKED and PERCENT_STACKED groupings, init sets isStackedBar and getYValue adds each y to the
 * running total kept per x in stackValues, so init has to run before entries are created.
 */
package org.apache.poi.xslf.draw.chart;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.poi.xslf.usermodel.XSLFChart;
import org.apache.poi.xslf.usermodel.chart.Grouping;
import org.apache.poi.xslf.usermodel.chart.XSLFChartData;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTDLbls;

/**
 * @Description: the base chart of the LineChart
 */
public abstract  class BaseDrawLineChart<T extends XSLFChartData> extends AbstractDrawChart<T, LineChart,
        LineData, Entry> {
    /**
     * True for STACKED and PERCENT_STACKED groupings; set by init and read by getYValue.
     */
    protected boolean isStackedBar;

    /**
     * Maps an x value to the sum of the y values seen so far at that x across series.
     */
    protected Map<Float, Float> stackValues = new HashMap<>();

    @Override
    public LineChart getChart() {
        return new LineChart(getContext());
    }

    @Override
    public LineData getChartData() {
        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        for (int i = 0; i < seriesCount; i++) {
            XSLFChartData.XSLFSeries series = chartData.getXSLFSeries(i);
            LineDataSet lineDataSet = new LineDataSet(getValues(series), getLabel(series));
            lineDataSet.setAxisDependency(yAxisDependency);
            // Line width is taken in dp, so one pixel is converted to dp to draw a line one pixel
            // wide.
            lineDataSet.setLineWidth(Utils.convertPixelsToDp(1f));
            lineDataSet.setDrawCircles(false);
            CTDLbls ctdLbls = series.getCTDLBls();
            setDataSetColor(lineDataSet, series, i);
            setDataSetDrawValues(lineDataSet, ctdLbls);
            setDataSetValueTextColor(lineDataSet, ctdLbls);
            setDataSetValueFormatter(lineDataSet, series, ctdLbls);
            dataSets.add(lineDataSet);
        }
        return new LineData(dataSets);
    }

    @Override
    public void setChart(LineChart chart) {
        // Data has to be set before setAxis, because the x axis override below reads
        // chart.getData().getXMax().
        setLineChart(chart);
        setChartData(chart);
        setAxis(chart);
    }

    @Override
    public void setCustomXAXis(LineChart chart, XAxis axis) {
        super.setCustomXAXis(chart, axis);
        // Pads the x range by 0.4 on each side so the first and last points are not drawn on the
        // edge; with xMax 4 the axis spans -0.4 to 4.4.
        axis.setAxisMinimum(-0.4f);
        axis.setAxisMaximum(chart.getData().getXMax() + 0.4f);
    }

    @Override
    public void setCustomYAxisLeft(LineChart chart, YAxis axisLeft) {
        super.setCustomYAxisLeft(chart, axisLeft);
        // Percent-stacked charts cap the left axis at 1 and turn granularity off so steps smaller
        // than the set granularity are allowed.
        if (isPercentChart()) {
            axisLeft.setAxisMaximum(1f);
            axisLeft.setGranularityEnabled(false);
        }
    }

    public BaseDrawLineChart(XSLFChart chart, T chartData) {
        super(chart, chartData);
    }

    private void setChartData(LineChart chart) {
        chart.setData(getChartData());
    }

    private void setLineChart(LineChart chart) {
        setLegend(chart.getLegend());
        chart.getDescription().setEnabled(false);
        chart.setDrawMarkers(false);
        chart.setDrawGridBackground(false);
        chart.setMinOffset(5);
        chart.setExtraTopOffset(12f);
        chart.setExtraRightOffset(12f);
        chart.setExtraBottomOffset(5f);
    }

    @Override
    public <N extends Number> Entry createEntry(N x, N y) {
        float xVal = x.floatValue();
        float yVal = y.floatValue();
        return new Entry(xVal, getYValue(xVal, yVal));
    }

    public abstract Grouping getGrouping();

    /**
     * Returns yVal unchanged unless stacked; otherwise adds the total already stored for xVal,
     * stores the new total and returns it. With series values 2 then 3 at x 1, the first call
     * returns 2 and the second returns 5.
     */
    public float getYValue(float xVal, float yVal) {
        //if is not stack bar, return yVal directly
        if(!isStackedBar) return yVal;
        Float value = stackValues.get(xVal);
        if(value != null) yVal += value;
        stackValues.put(xVal, yVal);
        return yVal;
    }

    @Override
    public void init() {
        Grouping grouping = getGrouping();
        isStackedBar = grouping == Grouping.PERCENT_STACKED || grouping == Grouping.STACKED;
    }

    public boolean isPercentChart() {
        return getGrouping() == Grouping.PERCENT_STACKED;
    }

    @Override
    public void setLegendForm(Legend legend) {
        legend.setForm(Legend.LegendForm.LINE);
        legend.setFormLineWidth(1.4f);
        legend.setFormSize(12);
    }
}
