/*
 * Draws doughnut chart data with the pie drawer but replaces its styling so a hole is shown, sized
 * from the chart data when given.
 */
package org.apache.poi.xslf.draw.chart;

import com.github.mikephil.charting.charts.PieChart;

import org.apache.poi.xslf.usermodel.XSLFChart;
import org.apache.poi.xslf.usermodel.chart.XSLFDoughnutChartData;

public class DrawDoughnutChart extends BaseDrawPieChart<XSLFDoughnutChartData> {

    public DrawDoughnutChart(XSLFChart chart, XSLFDoughnutChartData chartData) {
        super(chart, chartData);
    }

    @Override
    public void setPieChart(PieChart chart) {
        setLegend(chart.getLegend());
        Integer holeSize = chartData.getHoleSize();
        if(holeSize != null) {
            //only if the holeSize isn't default
            chart.setHoleRadius(holeSize);
        }
        chart.setDrawEntryLabels(false);
        chart.setDrawCenterText(false);
        chart.setDrawSlicesUnderHole(true);
        chart.setDrawHoleEnabled(true);
        chart.setDrawMarkers(false);
        chart.setMinOffset(5);
    }

}
