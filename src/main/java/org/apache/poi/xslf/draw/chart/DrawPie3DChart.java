/*
 * Draws 3-D pie chart data as a flat pie with the shared pie drawer; nothing is overridden.
 */
package org.apache.poi.xslf.draw.chart;

import org.apache.poi.xslf.usermodel.XSLFChart;
import org.apache.poi.xslf.usermodel.chart.XSLFPie3DChartData;

public class DrawPie3DChart extends BaseDrawPieChart<XSLFPie3DChartData> {

    public DrawPie3DChart(XSLFChart chart, XSLFPie3DChartData chartData) {
        super(chart, chartData);
    }
}
