/*
 * Feeds the shared bar drawer from 3-D bar chart data: the bar grouping, the bar direction from
 * the underlying chart XML and the gap width are each read straight from the chart data.
 */
package org.apache.poi.xslf.draw.chart;

import org.apache.poi.xslf.usermodel.XSLFChart;
import org.apache.poi.xslf.usermodel.chart.BarGrouping;
import org.apache.poi.xslf.usermodel.chart.XSLFBar3DChartData;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTBarDir;

public class DrawBar3DChart extends BaseDrawBarChart<XSLFBar3DChartData> {

    public DrawBar3DChart(XSLFChart chart, XSLFBar3DChartData chartData) {
        super(chart, chartData);
    }

    @Override
    public BarGrouping getBarGrouping() {
        return chartData.getBarGrouping();
    }

    @Override
    public CTBarDir getCTBarDir() {
        return chartData.getInternalChart().getBarDir();
    }

    @Override
    public Integer getGapWidth() {
        return chartData.getGapWidth();
    }
}
