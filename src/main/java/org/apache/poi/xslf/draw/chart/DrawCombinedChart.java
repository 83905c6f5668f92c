/*
 * Draws one chart whose plot area holds several kinds of chart data, such as bars plus lines, in a
 * single MPAndroidChart CombinedChart. getChartData asks for a drawer per chart data, takes the
 * data each drawer builds and stores it in the CombinedData slot of its kind. When bar data is
 * present, hasBarData is set, so the x axis override, which runs after the data is set in
 * setChart, centres labels and widens the range.
 */
package org.apache.poi.xslf.draw.chart;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BubbleData;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.ScatterData;
import com.vallezo.common.util.JLog;

import java.util.List;

import org.apache.poi.sl.draw.AndroidDrawGraphicalFrameChart;
import org.apache.poi.xslf.usermodel.XSLFChart;
import org.apache.poi.xslf.usermodel.chart.XSLFChartData;

/**
 * @Description: DrawCombinedChart is used to deal with some charts which
 *               contains more than one type chartData.
 */
public class DrawCombinedChart extends AbstractDrawChart<XSLFChartData, CombinedChart,
        CombinedData, Entry>{

    /**
     * The chart data to merge; the first entry also serves as the base chart data.
     */
    private List<XSLFChartData> dataList;

    /**
     * Set when one of the chart data is drawn as BarData; the x axis then
     * centers its labels and gets extra room at the end.
     * */
    private boolean hasBarData;

    public DrawCombinedChart(XSLFChart chart, List<XSLFChartData> dataList){
        // dataList must not be empty: get(0) throws on an empty list.
        super(chart, dataList.get(0));
        this.dataList = dataList;
    }

    @Override
    public void init() {

    }

    @Override
    public CombinedChart getChart() {
        return new CombinedChart(getContext());
    }

    @Override
    public CombinedData getChartData() {
        CombinedData combinedData = new CombinedData();
        for(XSLFChartData data : dataList) {

            // Each entry gets the drawer for its own type, so its entries are built by that
            // drawer, not by createEntry here.
            AbstractDrawChart drawChart = AndroidDrawGraphicalFrameChart.getSpecificDrawChart(chart, data);
            //no drawer for this chart data
            if(drawChart == null) {
                continue;
            }

            //get the MPAndroidChart's ChartData
            ChartData chartData = drawChart.getChartData();
            // CombinedData keeps one data object per kind, so a second data of the same kind
            // replaces the first.
            if(chartData instanceof LineData){
                combinedData.setData((LineData) chartData);
                continue;
            }
            if(chartData instanceof BarData){
                combinedData.setData((BarData) chartData);
                hasBarData = true;
                continue;
            }
            if(chartData instanceof ScatterData){
                combinedData.setData((ScatterData) chartData);
                continue;
            }
            if(chartData instanceof CandleData){
                combinedData.setData((CandleData) chartData);
                continue;
            }
            if(chartData instanceof BubbleData){
                combinedData.setData((BubbleData) chartData);
                continue;
            }
            // Data of any other kind is logged and left out of the chart.
            JLog.e(TAG, "Can't draw data:%s", chartData.getClass().getSimpleName());
        }
        return combinedData;
    }


    @Override
    public Entry createEntry(Number x, Number y) {
        //no need to implement
        return null;
    }

    @Override
    public void setChart(CombinedChart chart) {
        setCombinedChart(chart);
        setChartData(chart);
        setAxis(chart);
    }

    @Override
    public void setCustomXAXis(CombinedChart chart, XAxis xAxis) {
        super.setCustomXAXis(chart, xAxis);
        // Bars are centred on their x value, so labels are centred and one unit is added at the
        // end; with xMax 3 the axis ends at 4.
        if(hasBarData) {
            xAxis.setCenterAxisLabels(true);
            xAxis.setAxisMaximum(chart.getData().getXMax() + 1);
        }
    }

    private void setChartData(CombinedChart chart) {
        chart.setData(getChartData());
    }

    private void setCombinedChart(CombinedChart combinedChart) {
        setLegend(combinedChart.getLegend());
        combinedChart.getDescription().setEnabled(false);
        combinedChart.setDrawGridBackground(false);
    }
}
