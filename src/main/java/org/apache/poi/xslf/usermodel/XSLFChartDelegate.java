/*
 * Reads the plot area of an XSLF chart and wraps each chart-type group in it as an XSLFChartData,
 * alongside maps of its category and value axes keyed by axis id. getSeries builds both axis maps,
 * walks every chart-type array in a fixed order and caches the resulting list. getSeriesCount only
 * reports that cached size, so it stays 0 until getSeries has run once.
 */
package org.apache.poi.xslf.usermodel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.xddf.usermodel.chart.XDDFCategoryAxis;
import org.apache.poi.xddf.usermodel.chart.XDDFChartAxis;
import org.apache.poi.xddf.usermodel.chart.XDDFValueAxis;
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
import org.openxmlformats.schemas.drawingml.x2006.chart.CTArea3DChart;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTAreaChart;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTBar3DChart;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTBarChart;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTBubbleChart;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTCatAx;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTDoughnutChart;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTLine3DChart;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTLineChart;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTPie3DChart;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTPieChart;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTPlotArea;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTRadarChart;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTScatterChart;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTStockChart;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTSurface3DChart;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTSurfaceChart;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTValAx;

public class XSLFChartDelegate {

    private XSLFChart chart;

    /**
     * Size of the cached list, set once when getSeries first builds it.
     */
    private long seriesCount = 0;

    /**
     * Lazily built by getSeries; null means not built yet, and once built it is never rebuilt, so
     * later changes to the plot area XML are not reflected.
     */
    private List<XSLFChartData> series;

    public XSLFChartDelegate(XSLFChart chart) {
        this.chart = chart;
    }

    /**
     * Fetched from the chart on each call rather than stored, so the axis maps read the CT objects
     * present at call time.
     */
    public CTPlotArea getCTPlotArea() {
        return chart.getCTChart().getPlotArea();
    }

    /**
     * Wraps every catAx element of the plot area in a new XDDFCategoryAxis, keyed by its axis id.
     * The value type is the general XDDFChartAxis, which is what the chart data constructors below
     * receive.
     */
    public Map<Long, XDDFChartAxis> getCategoryAxes() {
        CTPlotArea plotArea = getCTPlotArea();
        int numOfAxis = plotArea.sizeOfCatAxArray();
        Map<Long, XDDFChartAxis> map = new HashMap<>(numOfAxis);
        for (int i = 0; i < numOfAxis; i++) {
            CTCatAx catAx = plotArea.getCatAxArray(i);
            // Axis ids are how chart groups in the XML point at their axes; if two axes share an
            // id, HashMap.put keeps the later one.
            map.put(catAx.getAxId().getVal(), new XDDFCategoryAxis(catAx));
        }
        return map;
    }

    public XSLFChart getChart() {
        return chart;
    }

    /**
     * Builds one XSLFChartData per chart-type element in the plot area, in type order, and returns
     * the same list object on every later call.
     */
    public List<XSLFChartData> getSeries() {
        if (series != null)
            return series;
        series = new ArrayList<>();

        CTPlotArea plotArea = getCTPlotArea();

        // Built once and shared by every axis-based group constructed below.
        Map<Long, XDDFChartAxis> catAxes = getCategoryAxes();
        Map<Long, XDDFValueAxis> valAxes = getValueAxes();

        // Loop order fixes list order: entries are grouped by type rather than by XML position, so
        // a plot area whose XML lists a line chart before a bar chart still yields [bar, line].
        for (int i = 0; i < plotArea.sizeOfAreaChartArray(); i++) {
            CTAreaChart ctAreaChart = plotArea.getAreaChartArray(i);
            series.add(new XSLFAreaChartData(chart, ctAreaChart, catAxes, valAxes));
        }
        for (int i = 0; i < plotArea.sizeOfArea3DChartArray(); i++) {
            CTArea3DChart ctArea3DChart = plotArea.getArea3DChartArray(i);
            series.add(new XSLFArea3DChartData(chart, ctArea3DChart, catAxes, valAxes));
        }
        for (int i = 0; i < plotArea.sizeOfBarChartArray(); i++) {
            CTBarChart ctBarChart = plotArea.getBarChartArray(i);
            series.add(new XSLFBarChartData(chart, ctBarChart, catAxes, valAxes));
        }
        for (int i = 0; i < plotArea.sizeOfBar3DChartArray(); i++) {
            CTBar3DChart ctBar3DChart = plotArea.getBar3DChartArray(i);
            series.add(new XSLFBar3DChartData(chart, ctBar3DChart, catAxes, valAxes));
        }
        // Doughnut and pie groups get no axis maps, since these chart types carry no axes.
        for (int i = 0; i < plotArea.sizeOfDoughnutChartArray(); i++) {
            CTDoughnutChart ctDoughnutChart = plotArea.getDoughnutChartArray(i);
            series.add(new XSLFDoughnutChartData(chart, ctDoughnutChart));
        }
        for (int i = 0; i < plotArea.sizeOfLineChartArray(); i++) {
            CTLineChart ctLineChart = plotArea.getLineChartArray(i);
            series.add(new XSLFLineChartData(chart, ctLineChart, catAxes, valAxes));
        }
        for (int i = 0; i < plotArea.sizeOfLine3DChartArray(); i++) {
            CTLine3DChart ctLine3DChart = plotArea.getLine3DChartArray(i);
            series.add(new XSLFLine3DChartData(chart, ctLine3DChart, catAxes, valAxes));
        }
        for (int i = 0; i < plotArea.sizeOfPieChartArray(); i++) {
            CTPieChart ctPieChart = plotArea.getPieChartArray(i);
            series.add(new XSLFPieChartData(chart, ctPieChart));
        }
        for (int i = 0; i < plotArea.sizeOfPie3DChartArray(); i++) {
            CTPie3DChart ctPie3DChart = plotArea.getPie3DChartArray(i);
            series.add(new XSLFPie3DChartData(chart, ctPie3DChart));
        }
        for (int i = 0; i < plotArea.sizeOfRadarChartArray(); i++) {
            CTRadarChart ctRadarChart = plotArea.getRadarChartArray(i);
            series.add(new XSLFRadarChartData(chart, ctRadarChart, catAxes, valAxes));
        }
        for (int i = 0; i < plotArea.sizeOfScatterChartArray(); i++) {
            CTScatterChart ctScatterChart = plotArea.getScatterChartArray(i);
            series.add(new XSLFScatterChartData(chart, ctScatterChart, catAxes, valAxes));
        }
        for (int i = 0; i < plotArea.sizeOfSurfaceChartArray(); i++) {
            CTSurfaceChart ctSurfaceChart = plotArea.getSurfaceChartArray(i);
            series.add(new XSLFSurfaceChartData(chart, ctSurfaceChart, catAxes, valAxes));
        }
        for (int i = 0; i < plotArea.sizeOfSurface3DChartArray(); i++) {
            CTSurface3DChart ctSurface3DChart = plotArea.getSurface3DChartArray(i);
            series.add(new XSLFSurface3DChartData(chart, ctSurface3DChart, catAxes, valAxes));
        }
        // Stock and bubble come after the surface types, so they end the list when present.
        for (int i = 0; i < plotArea.sizeOfStockChartArray(); i++) {
            CTStockChart ctStockChart = plotArea.getStockChartArray(i);
            series.add(new XSLFStockChartData(chart, ctStockChart, catAxes, valAxes));
        }
        for (int i = 0; i < plotArea.sizeOfBubbleChartArray(); i++) {
            CTBubbleChart ctBubbleChart = plotArea.getBubbleChartArray(i);
            series.add(new XSLFBubbleChartData(chart, ctBubbleChart, catAxes, valAxes));
        }

        // Only written here, so the count matches the list as built, even if a caller later adds
        // to or removes from the returned list.
        seriesCount = series.size();
        return series;
    }

    /**
     * 0 before the first getSeries call, and also for a plot area with no chart groups.
     */
    public long getSeriesCount() {
        return seriesCount;
    }

    /**
     * Same scheme as getCategoryAxes, but reading the valAx elements and wrapping each in an
     * XDDFValueAxis; a scatter chart's two value axes both land here under their own ids.
     */
    public Map<Long, XDDFValueAxis> getValueAxes() {
        CTPlotArea plotArea = getCTPlotArea();
        int numOfAxis = plotArea.sizeOfValAxArray();
        Map<Long, XDDFValueAxis> map = new HashMap<>(numOfAxis);
        for (int i = 0; i < numOfAxis; i++) {
            CTValAx valAx = plotArea.getValAxArray(i);
            map.put(valAx.getAxId().getVal(), new XDDFValueAxis(valAx));
        }
        return map;
    }
}
