/*
 * Wraps a bubble-chart XML element for the shared chart-series API. The constructor does not turn
 * existing ser elements into Series objects; it only settles the axis IDs. On a chart with no axis
 * IDs, category axis IDs are written before value axis IDs, and the ID array is then passed to the
 * inherited defineAxes. The Series wrapper returns null for the category and numeric data
 * elements, and setVaryColors leaves the XML unchanged.
 */
package org.apache.poi.xslf.usermodel.chart;

import java.util.List;
import java.util.Map;

import org.apache.poi.util.Internal;
import org.apache.poi.xddf.usermodel.XDDFShapeProperties;
import org.apache.poi.xddf.usermodel.chart.XDDFChart;
import org.apache.poi.xddf.usermodel.chart.XDDFChartAxis;
import org.apache.poi.xddf.usermodel.chart.XDDFDataSource;
import org.apache.poi.xddf.usermodel.chart.XDDFNumericalDataSource;
import org.apache.poi.xddf.usermodel.chart.XDDFValueAxis;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTAxDataSource;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTBubbleChart;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTBubbleSer;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTDLbls;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTDPt;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTNumDataSource;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTSerTx;

public class XSLFBubbleChartData extends XSLFChartData<CTBubbleChart> {

    public class Series extends XSLFSeries<CTBubbleSer> {

        /**
         * The bubble series XML element read and written by every method of this wrapper.
         */
        private CTBubbleSer series;

        /**
         * Converts the raw category and value elements into data sources through
         * XSLFDataSourcesFactory.
         */
        public Series(CTBubbleSer series, CTAxDataSource categoryDataSource, CTNumDataSource valueDataSource) {
            super(XSLFDataSourcesFactory.fromDataSource(categoryDataSource),
                    XSLFDataSourcesFactory.fromDataSource(valueDataSource));
            this.series = series;
        }

        /**
         * Takes data sources that are already built, so no conversion from XML takes place.
         */
        public Series(CTBubbleSer series, XDDFDataSource<?> categoryDataSource,
                XDDFNumericalDataSource<? extends Number> valueDataSource) {
            super(categoryDataSource, valueDataSource);
            this.series = series;
        }

        @Override
        public CTBubbleSer getInternalSeries() {
            return series;
        }

        @Override
        public CTAxDataSource getAxDS() {
            // Always returns null, so callers of the shared API get no category element from a
            // bubble series.
            return null;
        }

        @Override
        public CTDLbls getCTDLBls() {
            return series.getDLbls();
        }

        @Override
        public List<CTDPt> getDPtList() {
            return series.getDPtList();
        }

        @Override
        public CTNumDataSource getNumDS() {
            // Always returns null, so callers of the shared API get no value element from a bubble
            // series.
            return null;
        }

        @Override
        public CTSerTx getSeriesText() {
            // Reading the title adds an empty tx element when none exists, so this getter can
            // change the XML.
            return series.isSetTx() ? series.getTx() : series.addNewTx();
        }

        @Override
        public XDDFShapeProperties getShapeProperties() {
            // Returns null when no spPr element exists, otherwise a new wrapper around it.
            return series.isSetSpPr() ? new XDDFShapeProperties(series.getSpPr()) : null;
        }

        @Override
        public void setIndex(long index) {
            // Writes into the existing idx element and never adds one.
            series.getIdx().setVal(index);
        }

        @Override
        public void setOrder(long order) {
            series.getOrder().setVal(order);
        }

        @Override
        public void setShapeProperties(XDDFShapeProperties properties) {
            // Null removes spPr. Otherwise an existing spPr is replaced from the given properties'
            // XML, or a new one is added and filled from it.
            if (null == properties) {
                if (series.isSetSpPr()) {
                    series.unsetSpPr();
                }
            } else {
                if (series.isSetSpPr()) {
                    series.setSpPr(properties.getXmlObject());
                } else {
                    series.addNewSpPr().set(properties.getXmlObject());
                }
            }
        }

        @Override
        public void setShowLeaderLines(boolean show) {
            // The dLbls element is created first so the leader-line flag has a parent.
            if (!series.isSetDLbls()) {
                series.addNewDLbls();
            }
            if (series.getDLbls().isSetShowLeaderLines()) {
                series.getDLbls().getShowLeaderLines().setVal(show);
            } else {
                series.getDLbls().addNewShowLeaderLines().setVal(show);
            }
        }
    }

    /**
     * The bubble-chart XML element; set once in the constructor.
     */
    private CTBubbleChart chart;

    @Override
    public CTBubbleChart getInternalChart() {
        return chart;
    }

    @Internal
    public XSLFBubbleChartData(XDDFChart parent, CTBubbleChart bubbleChart, Map<Long, XDDFChartAxis> chartAxes,
            Map<Long, XDDFValueAxis> valueAxes) {
        super(parent);
        this.chart = bubbleChart;

        // Unlike the bar chart, no loop wraps existing ser elements here.
        defineAxes(chartAxes, valueAxes);
    }

    private void defineAxes(Map<Long, XDDFChartAxis> chartAxes, Map<Long, XDDFValueAxis> valueAxes) {
        // IDs are written only when the chart has none; existing IDs are kept as they are.
        if (chart.sizeOfAxIdArray() == 0) { // fresh new chart
            for (Long axId : chartAxes.keySet()) {
                // category axes are added before the value axes
                chart.addNewAxId().setVal(axId);
            }
            for (Long axId : valueAxes.keySet()) {
                chart.addNewAxId().setVal(axId);
            }
        }
        // Passes the full axId array, whether read from the file or just written.
        defineAxes(chart.getAxIdArray(), chartAxes, valueAxes);
    }

    @Override
    @Internal
    public void removeCTSeries(int index) {
        // Removes only the ser element at that position in the chart XML.
        chart.removeSer(index);
    }

    @Override
    public void setVaryColors(Boolean varyColors) {
        // has no effect on bubble charts
    }
}
