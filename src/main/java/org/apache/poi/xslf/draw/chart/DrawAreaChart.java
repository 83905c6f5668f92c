/*
 * Binds plain area chart data to the shared area drawer; all drawing behaviour is inherited
 * unchanged.
 */
package org.apache.poi.xslf.draw.chart;

import org.apache.poi.xslf.usermodel.XSLFChart;
import org.apache.poi.xslf.usermodel.chart.XSLFAreaChartData;

public class DrawAreaChart extends BaseDrawAreaChart<XSLFAreaChartData> {
    public DrawAreaChart(XSLFChart chart, XSLFAreaChartData chartData) {
        super(chart, chartData);
    }
}
