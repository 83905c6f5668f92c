/*
 * Draws 3-D line chart data with the shared line drawer, supplying the grouping that decides
 * whether series are stacked.
 */
package org.apache.poi.xslf.draw.chart;

import org.apache.poi.xslf.usermodel.XSLFChart;
import org.apache.poi.xslf.usermodel.chart.Grouping;
import org.apache.poi.xslf.usermodel.chart.XSLFLine3DChartData;

public class DrawLine3DChart extends BaseDrawLineChart<XSLFLine3DChartData> {
    public DrawLine3DChart(XSLFChart chart, XSLFLine3DChartData chartData) {
        super(chart, chartData);
    }

    @Override
    public Grouping getGrouping() {
        return chartData.getGrouping();
    }
}
