/*
 * Binds 3-D area chart data to the shared area drawer; only the data type differs, all drawing is
 * inherited.
 */
package org.apache.poi.xslf.draw.chart;

import org.apache.poi.xslf.usermodel.XSLFChart;
import org.apache.poi.xslf.usermodel.chart.XSLFArea3DChartData;

public class DrawArea3DChart extends BaseDrawAreaChart<XSLFArea3DChartData> {
    public DrawArea3DChart(XSLFChart chart, XSLFArea3DChartData chartData) {
        super(chart, chartData);
    }
}
