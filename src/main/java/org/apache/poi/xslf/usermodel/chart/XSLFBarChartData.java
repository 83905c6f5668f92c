/*
 * Wraps a bar-chart XML element and its ser elements so chart code can read and change bar
 * settings and series through the shared series API. The constructor gives the chart a BAR
 * direction when none is present, wraps each existing ser element in a Series, then settles the
 * axis IDs. On a chart with no axis IDs, category axis IDs are written before value axis IDs, and
 * the resulting array goes to the inherited defineAxes. Most optional settings follow one pattern:
 * null removes the element if present; otherwise the existing element is updated or a new one is
 * added.
 */
package org.apache.poi.xslf.usermodel.chart;

import java.util.List;
import java.util.Map;

import org.apache.poi.ooxml.util.POIXMLUnits;
import org.apache.poi.util.Internal;
import org.apache.poi.xddf.usermodel.XDDFShapeProperties;
import org.apache.poi.xddf.usermodel.chart.XDDFChart;
import org.apache.poi.xddf.usermodel.chart.XDDFChartAxis;
import org.apache.poi.xddf.usermodel.chart.XDDFDataSource;
import org.apache.poi.xddf.usermodel.chart.XDDFNumericalDataSource;
import org.apache.poi.xddf.usermodel.chart.XDDFValueAxis;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTAxDataSource;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTBarChart;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTBarSer;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTDLbls;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTDPt;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTNumDataSource;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTSerTx;

public class XSLFBarChartData extends XSLFChartData<CTBarChart> {

    public class Series extends XSLFSeries<CTBarSer> {

        /**
         * The series XML element that every getter and setter of this wrapper reads or writes
         * directly.
         */
        private CTBarSer series;

        /**
         * Converts the raw category and value elements into data sources through
         * XSLFDataSourcesFactory; the chart constructor uses this form when wrapping series
         * already in the XML.
         */
        public Series(CTBarSer series, CTAxDataSource categoryDataSource, CTNumDataSource valueDataSource) {
            super(XSLFDataSourcesFactory.fromDataSource(categoryDataSource),
                    XSLFDataSourcesFactory.fromDataSource(valueDataSource));
            this.series = series;
        }

        /**
         * Takes data sources that are already built, so no conversion from XML takes place.
         */
        public Series(CTBarSer series, XDDFDataSource<?> categoryDataSource,
                XDDFNumericalDataSource<? extends Number> valueDataSource) {
            super(categoryDataSource, valueDataSource);
            this.series = series;
        }

        @Override
        public CTBarSer getInternalSeries() {
            return series;
        }

        @Override
        public CTAxDataSource getAxDS() {
            return series.getCat();
        }

        @Override
        public CTDLbls getCTDLBls() {
            return series.getDLbls();
        }

        @Override
        public List<CTDPt> getDPtList() {
            return series.getDPtList();
        }

        /**
         * An absent invertIfNegative element reads as false, matching the default described on the
         * setter.
         */
        public boolean getInvertIfNegative() {
            if (series.isSetInvertIfNegative()) {
                return series.getInvertIfNegative().getVal();
            } else {
                return false;
            }
        }

        @Override
        public CTNumDataSource getNumDS() {
            return series.getVal();
        }

        @Override
        public CTSerTx getSeriesText() {
            // Reading the title adds an empty tx element when none exists, so this getter can
            // change the XML.
            return series.isSetTx() ? series.getTx() : series.addNewTx();
        }

        @Override
        public XDDFShapeProperties getShapeProperties() {
            // Returns null when no spPr element exists; otherwise it returns a new wrapper around
            // the existing spPr on each call.
            return series.isSetSpPr() ? new XDDFShapeProperties(series.getSpPr()) : null;
        }

        @Override
        public void setIndex(long index) {
            // Writes into the existing idx element and never adds one.
            series.getIdx().setVal(index);
        }

        /**
         * If Invert If Negative is true, that means that any data point with a negative value should have the 
         * inverted "complimentary color" of the associated data point. The Complimentary color is defined to be the opposite
         * color on the color wheel of the data point color. If false then inverting the colors should be ignored. 
         * If not present, the default is false.
         */
        public void setInvertIfNegative(boolean invert) {
            if (series.isSetInvertIfNegative()) {
                series.getInvertIfNegative().setVal(invert);
            } else {
                series.addNewInvertIfNegative().setVal(invert);
            }
        }

        @Override
        public void setOrder(long order) {
            series.getOrder().setVal(order);
        }

        @Override
        public void setShapeProperties(XDDFShapeProperties properties) {
            // Null removes spPr. Otherwise an existing spPr is replaced from the given properties'
            // XML, or a new spPr is added and filled from it.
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
            // The dLbls element is created first so the leader-line flag has a parent to live in.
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
     * The bar-chart XML element; set once in the constructor and used by every getter and setter
     * below.
     */
    private CTBarChart chart;

    @Override
    public CTBarChart getInternalChart() {
        return chart;
    }

    @Internal
    public XSLFBarChartData(XDDFChart parent, CTBarChart barChart, Map<Long, XDDFChartAxis> chartAxes,
            Map<Long, XDDFValueAxis> valueAxes) {
        super(parent);
        this.chart = barChart;

        // setBarDirection and getBarDirection call getBarDir without a null check, so a chart
        // without barDir gets one set to BAR here.
        if (barChart.getBarDir() == null) {
            barChart.addNewBarDir().setVal(BarDirection.BAR.underlying);
        }

        // Series is an inner class, so each wrapper is bound to this chart data and appended to
        // the inherited series list in XML order.
        for (CTBarSer ser : barChart.getSerList()) {
            series.add(new XSLFBarChartData.Series(ser, ser.getCat(), ser.getVal()));
        }

        defineAxes(chartAxes, valueAxes);
    }

    private void defineAxes(Map<Long, XDDFChartAxis> chartAxes, Map<Long, XDDFValueAxis> valueAxes) {
        // IDs are written only when the chart has none; IDs already in the XML are kept even if
        // they differ from the maps.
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

    public BarDirection getBarDirection() {
        return BarDirection.valueOf(chart.getBarDir().getVal());
    }

    public BarGrouping getBarGrouping() {
        BarGrouping result = null;
        if (chart.isSetGrouping()) {
            result = BarGrouping.valueOf(chart.getGrouping().getVal());
        }
        return result;
    }

    public Integer getGapWidth() {
        Integer result = null;
        if (chart.isSetGapWidth()) {
            // The parsed percentage is divided by 1000 and truncated by the int cast; for example,
            // a parsed value of 150000 gives 150.
            result = (int) (POIXMLUnits.parsePercent(chart.getGapWidth().xgetVal()) / 1000.0);
        }
        return result;
    }

    public Byte getOverlap() {
        Byte result = null;
        if (chart.isSetOverlap()) {
            // Integer division then a byte cast; for example, a parsed value of -25000 gives -25.
            result = (byte) (POIXMLUnits.parsePercent(chart.getOverlap().xgetVal()) / 1000);
        }
        return result;
    }

    @Override
    @Internal
    public void removeCTSeries(int index) {
        // Removes only the ser element at that position in the chart XML.
        chart.removeSer(index);
    }

    public void setBarDirection(BarDirection direction) {
        // Relies on the barDir element added by the constructor.
        chart.getBarDir().setVal(direction.underlying);
    }

    public void setBarGrouping(BarGrouping grouping) {
        if (grouping == null) {
            if (chart.isSetGrouping()) {
                chart.unsetGrouping();
            }
        } else {
            if (chart.isSetGrouping()) {
                chart.getGrouping().setVal(grouping.underlying);
            } else {
                chart.addNewGrouping().setVal(grouping.underlying);
            }
        }
    }

    public void setGapWidth(Integer gapWidth) {
        if (gapWidth == null) {
            if (chart.isSetGapWidth()) {
                chart.unsetGapWidth();
            }
        } else {
            if (chart.isSetGapWidth()) {
                // No range check is made on the gap width here.
                chart.getGapWidth().setVal(gapWidth);
            } else {
                chart.addNewGapWidth().setVal(gapWidth);
            }
        }
    }

    public void setOverlap(Byte overlap) {
        if (overlap == null) {
            if (chart.isSetOverlap()) {
                chart.unsetOverlap();
            }
        } else if (-100 <= overlap && 100 >= overlap) {
            if (chart.isSetOverlap()) {
                chart.getOverlap().setVal(overlap);
            } else {
                chart.addNewOverlap().setVal(overlap);
            }
        }
    }

    @Override
    public void setVaryColors(Boolean varyColors) {
        // Same pattern: null removes varyColors, any other value updates or adds it.
        if (varyColors == null) {
            if (chart.isSetVaryColors()) {
                chart.unsetVaryColors();
            }
        } else {
            if (chart.isSetVaryColors()) {
                chart.getVaryColors().setVal(varyColors);
            } else {
                chart.addNewVaryColors().setVal(varyColors);
            }
        }
    }
}
