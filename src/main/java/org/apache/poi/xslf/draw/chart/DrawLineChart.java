/*
 * Draws plain line chart data with the shared line drawer, supplying the grouping that decides
 * stacking and percent scaling.
 */
package org.apache.poi.xslf.draw.chart;

import org.apache.poi.xslf.usermodel.XSLFChart;
import org.apache.poi.xslf.usermodel.chart.Grouping;
import org.apache.poi.xslf.usermodel.chart.XSLFLineChartData;

public class DrawLineChart extends BaseDrawLineChart<XSLFLineChartData> {
    public DrawLineChart(XSLFChart chart, XSLFLineChartData chartData) {
        super(chart, chartData);
    }

    @Override
    public Grouping getGrouping() {
        return chartData.getGrouping();
    }
}
