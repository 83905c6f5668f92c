/*
 * Draws pie chart data with the shared pie drawer unchanged: first series only, full pie,
 * per-point colors.
 */
package org.apache.poi.xslf.draw.chart;

import org.apache.poi.xslf.usermodel.XSLFChart;
import org.apache.poi.xslf.usermodel.chart.XSLFPieChartData;

/**
 * @Description:Draw the XSLF chart of PieChart
 */
public class DrawPieChart extends BaseDrawPieChart<XSLFPieChartData> {

    public DrawPieChart(XSLFChart chart, XSLFPieChartData chartData) {
        super(chart, chartData);
    }
}
