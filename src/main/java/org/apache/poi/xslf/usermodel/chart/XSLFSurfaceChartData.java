/*
 * Wraps a surface chart element from chart XML so that its series, axis ids and wireframe flag can
 * be read and edited through the generic chart-data API. The constructor wraps each series element
 * in document order. It then makes sure the chart lists axis ids before passing them, with both
 * axis maps, to the base class. Series wrappers keep the very element the chart holds, so edits
 * through them change the chart XML directly. Series axes are added separately through
 * defineSeriesAxis.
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
import org.apache.poi.xddf.usermodel.chart.XDDFSeriesAxis;
import org.apache.poi.xddf.usermodel.chart.XDDFValueAxis;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTAxDataSource;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTDLbls;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTDPt;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTNumDataSource;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTSerTx;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTSurfaceChart;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTSurfaceSer;

public class XSLFSurfaceChartData extends XSLFChartData<CTSurfaceChart> {
    /**
     * The surface chart element that every read and write in this class goes to.
     */
    private CTSurfaceChart chart;

    @Override
    public CTSurfaceChart getInternalChart() {
        return chart;
    }

    @Internal
    public XSLFSurfaceChartData(XDDFChart parent, CTSurfaceChart chart, Map<Long, XDDFChartAxis> categoryAxes, Map<Long, XDDFValueAxis> valueAxes) {
        super(parent);
        this.chart = chart;
        // Each wrapper is built from its element's own category and value data sources and added
        // in document order.
        for (CTSurfaceSer series : chart.getSerList()) {
            this.series.add(new Series(series, series.getCat(), series.getVal()));
        }

        // Runs after the series loop, and may write axis ids into the chart element before they
        // are read back.
        defineAxes(categoryAxes, valueAxes);
    }

    /**
     * When the chart lists no axis ids, this writes every category axis id and then every value
     * axis id, in map iteration order. If any id is already present, the maps are not written and
     * the existing ids are used as they stand. For example, an empty chart with category axis 1
     * and value axis 2 ends with ids [1, 2].
     */
    private void defineAxes(Map<Long, XDDFChartAxis> categoryAxes, Map<Long, XDDFValueAxis> valueAxes) {
        if (chart.sizeOfAxIdArray() == 0) {
            for (Long id : categoryAxes.keySet()) {
                chart.addNewAxId().setVal(id);
            }
            for (Long id : valueAxes.keySet()) {
                chart.addNewAxId().setVal(id);
            }
        }

        // Passes the resulting id array to the base class overload together with both maps.
        defineAxes(chart.getAxIdArray(), categoryAxes, valueAxes);
    }

    @Override
    public void setVaryColors(Boolean varyColors) {
        // not supported
    }

    @Override
    @Internal
    public void removeCTSeries(int index) {
        // Deletes the series element at the given position in the chart's series list.
        chart.removeSer(index);
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public class Series extends XSLFSeries<CTSurfaceSer> {
        private CTSurfaceSer series;

        public Series(CTSurfaceSer ser, XDDFDataSource<?> categories, XDDFNumericalDataSource<? extends Number> values) {
            super(categories, values);
            this.series = ser;
        }

        // Builds the data-source wrappers from the raw category and value elements through the
        // factory, then stores the element.
        public Series(CTSurfaceSer ser, CTAxDataSource categories, CTNumDataSource values) {
            super(
                    XSLFDataSourcesFactory.fromDataSource(categories),
                    XSLFDataSourcesFactory.fromDataSource(values));
            this.series = ser;
        }

        @Override
        public CTSurfaceSer getInternalSeries() {
            return this.series;
        }

        @Override
        public CTAxDataSource getAxDS() {
            return this.series.getCat();
        }

        @Override
        public CTDLbls getCTDLBls() {
            // Surface series expose no data-labels element, so callers get null.
            return null;
        }

        @Override
        public List<CTDPt> getDPtList() {
            // Every call fails, because surface series carry no per-point settings.
            throw new IllegalStateException("Surface data series don't support data point settings.");
        }

        @Override
        public CTNumDataSource getNumDS() {
            return this.series.getVal();
        }

        @Override
        public CTSerTx getSeriesText() {
            // Creates an empty text element on first access, so reading the title also adds it to
            // the XML.
            if (this.series.isSetTx()) {
                return this.series.getTx();
            } else {
                return this.series.addNewTx();
            }
        }

        @Override
        public XDDFShapeProperties getShapeProperties() {
            // Returns a new wrapper around the existing shape properties on each call, or null
            // when none are set; nothing is created.
            if (this.series.isSetSpPr()) {
                XDDFShapeProperties properties = new XDDFShapeProperties(this.series.getSpPr());
                return properties;
            }
            return null;
        }

        @Override
        public void setIndex(long index) {
            // Requires the series to already have an idx element, because it is not created here.
            this.series.getIdx().setVal(index);
        }

        @Override
        public void setOrder(long order) {
            this.series.getOrder().setVal(order);
        }

        @Override
        public void setShapeProperties(XDDFShapeProperties properties) {
            // Null clears the shape properties. Otherwise the given XML replaces the existing
            // element or is set into a newly added one.
            if (properties == null) {
                if (this.series.isSetSpPr()) {
                    this.series.unsetSpPr();
                }
            } else {
                if (this.series.isSetSpPr()) {
                    this.series.setSpPr(properties.getXmlObject());
                } else {
                    this.series.addNewSpPr().set(properties.getXmlObject());
                }
            }
        }

        @Override
        public void setShowLeaderLines(boolean showLeaderLines) {
            // not supported
        }
    }

    /**
     * Appends the series axis id to the chart's axis id list without checking for duplicates, and
     * leaves the category and value maps untouched.
     */
    public void defineSeriesAxis(XDDFSeriesAxis seriesAxis) {
        chart.addNewAxId().setVal(seriesAxis.getId());
    }

    public Boolean isWireframe() {
        // Null means the wireframe element is absent, which is distinct from an explicit false.
        return chart.isSetWireframe() ? chart.getWireframe().getVal() : null;
    }

    public void setWireframe(Boolean wireframe) {
        // Null removes the element. Otherwise the value is stored in the existing element or in a
        // newly added one.
        if (wireframe == null) {
            if (chart.isSetWireframe()) {
                chart.unsetWireframe();
            }
        } else {
            if (chart.isSetWireframe()) {
                chart.getWireframe().setVal(wireframe);
            } else {
                chart.addNewWireframe().setVal(wireframe);
            }
        }
    }
}
