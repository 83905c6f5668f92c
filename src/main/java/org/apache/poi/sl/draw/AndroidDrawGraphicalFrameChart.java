/*
 * Renders the chart held by a slide graphic frame onto a Graphics2D. draw works out the frame's
 * anchor, loads its chart and reads the chart's series through an XSLFChartDelegate. It stops
 * early with a log message if the anchor is empty, the chart is missing or there are no series.
 * With more than one series it hands the whole list to one combined drawer. With exactly one,
 * getSpecificDrawChart picks a drawer by the data's runtime type. The chart and anchor fields are
 * written by draw and then read by the private helpers, so those helpers only work during a draw
 * call.
 */
package org.apache.poi.sl.draw;

import com.vallezo.common.util.JLog;
import com.vallezo.common.util.RectUtils;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import org.apache.poi.sl.usermodel.GraphicalFrame;
import org.apache.poi.xslf.draw.chart.AbstractDrawChart;
import org.apache.poi.xslf.draw.chart.DrawArea3DChart;
import org.apache.poi.xslf.draw.chart.DrawAreaChart;
import org.apache.poi.xslf.draw.chart.DrawBar3DChart;
import org.apache.poi.xslf.draw.chart.DrawBarChart;
import org.apache.poi.xslf.draw.chart.DrawBubbleChart;
import org.apache.poi.xslf.draw.chart.DrawCombinedChart;
import org.apache.poi.xslf.draw.chart.DrawDoughnutChart;
import org.apache.poi.xslf.draw.chart.DrawLine3DChart;
import org.apache.poi.xslf.draw.chart.DrawLineChart;
import org.apache.poi.xslf.draw.chart.DrawPie3DChart;
import org.apache.poi.xslf.draw.chart.DrawPieChart;
import org.apache.poi.xslf.draw.chart.DrawRadarChart;
import org.apache.poi.xslf.draw.chart.DrawScatterChart;
import org.apache.poi.xslf.draw.chart.DrawStockChart;
import org.apache.poi.xslf.draw.chart.DrawSurface3DChart;
import org.apache.poi.xslf.draw.chart.DrawSurfaceChart;
import org.apache.poi.xslf.usermodel.XSLFChart;
import org.apache.poi.xslf.usermodel.XSLFChartDelegate;
import org.apache.poi.xslf.usermodel.XSLFGraphicFrame;
import org.apache.poi.xslf.usermodel.chart.XSLFArea3DChartData;
import org.apache.poi.xslf.usermodel.chart.XSLFAreaChartData;
import org.apache.poi.xslf.usermodel.chart.XSLFBar3DChartData;
import org.apache.poi.xslf.usermodel.chart.XSLFBarChartData;
import org.apache.poi.xslf.usermodel.chart.XSLFBubbleChartData;
import org.apache.poi.xslf.usermodel.chart.XSLFChartData;
import org.apache.poi.xslf.usermodel.chart.XSLFDoughnutChartData;
import org.apache.poi.xslf.usermodel.chart.XSLFLine3DChartData;
import org.apache.poi.xslf.usermodel.chart.XSLFLineChartData;
import org.apache.poi.xslf.usermodel.chart.XSLFPie3DChartData;
import org.apache.poi.xslf.usermodel.chart.XSLFPieChartData;
import org.apache.poi.xslf.usermodel.chart.XSLFRadarChartData;
import org.apache.poi.xslf.usermodel.chart.XSLFScatterChartData;
import org.apache.poi.xslf.usermodel.chart.XSLFStockChartData;
import org.apache.poi.xslf.usermodel.chart.XSLFSurface3DChartData;
import org.apache.poi.xslf.usermodel.chart.XSLFSurfaceChartData;

/**
 * Draw charts related to XSLFGraphicFrame in the Android system
 */
public class AndroidDrawGraphicalFrameChart implements DrawGraphicalFrameChart {
    private static final String TAG = AndroidDrawGraphicalFrameChart.class.getSimpleName();

    /**
     * Assigned in draw before either helper runs; the helpers pass this chart to every drawer they
     * build.
     */
    private XSLFChart chart;
    private XSLFChartDelegate delegate;
    /**
     * Drawing bounds of the frame, from DrawShape.getAnchor; every drawer paints into this
     * rectangle.
     */
    private Rectangle2D anchor;

    /**
     * Used when the delegate returns two or more series, so differing data types share one plot
     * area.
     */
    private void drawCombinedChart(Graphics2D graphics, List<XSLFChartData> series) {
        new DrawCombinedChart(chart, series).draw(graphics, anchor);
    }

    /**
     * A null drawer means the data type was not recognised; that case was already logged, so
     * nothing is drawn.
     */
    private void drawSpecialChart(Graphics2D graphics, XSLFChartData data) {
        AbstractDrawChart drawChart = getSpecificDrawChart(chart, data);
        if(drawChart != null) {
            drawChart.draw(graphics, anchor);
        }
    }

    /**
     * Walks an instanceof chain and wraps the data in the drawer for the first type it matches,
     * sharing the chart for styling. For example, XSLFPie3DChartData gets a DrawPie3DChart. It is
     * public and static, so it needs none of this object's fields.
     */
    public static AbstractDrawChart getSpecificDrawChart(XSLFChart chart, XSLFChartData data) {
        if (data instanceof XSLFLineChartData) {
            return new DrawLineChart(chart, (XSLFLineChartData) data);
        } else if (data instanceof XSLFLine3DChartData) {
            return new DrawLine3DChart(chart, (XSLFLine3DChartData) data);
        } else if (data instanceof XSLFPieChartData) {
            return new DrawPieChart(chart, (XSLFPieChartData) data);
        } else if (data instanceof XSLFPie3DChartData) {
            return new DrawPie3DChart(chart, (XSLFPie3DChartData) data);
        } else if (data instanceof XSLFBarChartData) {
            return new DrawBarChart(chart, (XSLFBarChartData) data);
        } else if (data instanceof XSLFBar3DChartData) {
            return new DrawBar3DChart(chart, (XSLFBar3DChartData) data);
        } else if (data instanceof XSLFAreaChartData) {
            return new DrawAreaChart(chart, (XSLFAreaChartData) data);
        } else if (data instanceof XSLFArea3DChartData) {
            return new DrawArea3DChart(chart, (XSLFArea3DChartData) data);
        } else if (data instanceof XSLFScatterChartData) {
            return new DrawScatterChart(chart, (XSLFScatterChartData) data);
        } else if (data instanceof XSLFStockChartData) {
            return new DrawStockChart(chart, (XSLFStockChartData) data);
        } else if (data instanceof XSLFBubbleChartData) {
            return new DrawBubbleChart(chart, (XSLFBubbleChartData) data);
        } else if (data instanceof XSLFRadarChartData) {
            return new DrawRadarChart(chart, (XSLFRadarChartData) data);
        } else if (data instanceof XSLFDoughnutChartData) {
            return new DrawDoughnutChart(chart, (XSLFDoughnutChartData) data);
        } else if (data instanceof XSLFSurfaceChartData) {
            return new DrawSurfaceChart(chart, (XSLFSurfaceChartData) data);
        } else if (data instanceof XSLFSurface3DChartData) {
            return new DrawSurface3DChart(chart, (XSLFSurface3DChartData) data);
        }
        // No branch matched, so the type name is logged and null is returned for the caller to
        // skip.
        JLog.e(TAG, "Can't draw data:" + data.getClass().getSimpleName());
        return null;
    }

    @Override
    public boolean canDraw(GraphicalFrame<?, ?> shape) {
        // draw casts to XSLFGraphicFrame without checking, so callers must check here first.
        return shape instanceof XSLFGraphicFrame;
    }

    @Override
    public void draw(GraphicalFrame<?, ?> shape, Graphics2D graphics) {
        XSLFGraphicFrame frame = (XSLFGraphicFrame) shape;
        anchor = DrawShape.getAnchor(graphics, frame);
        // An empty or null anchor gives no area to paint, so the chart is not even loaded.
        if (RectUtils.isNullOrEmpty(anchor)) {
            JLog.e(TAG, "anchor is empty");
            return;
        }
        chart = frame.getChart();
        if(chart == null) {
            JLog.e(TAG, "chart is null");
            return;
        }
        // The delegate is rebuilt on each draw, so its series always come from the current chart.
        delegate = new XSLFChartDelegate(chart);
        List<XSLFChartData> series = delegate.getSeries();
        if (series == null || series.isEmpty()){
            JLog.e(TAG, "No char data");
            return;
        }
        // For example, a bar series plus a line series gives size 2 and goes to the combined
        // drawer.
        if (series.size() > 1) {
            drawCombinedChart(graphics, series);
        } else {
            drawSpecialChart(graphics, series.get(0));
        }
    }

}
