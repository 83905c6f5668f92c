/*
 * Ties the four bar-chart groupings to their chart-schema values; valueOf maps a schema value back
 * to its constant.
 */
package org.apache.poi.xslf.usermodel.chart;

import java.util.HashMap;
import java.util.Map;

import org.openxmlformats.schemas.drawingml.x2006.chart.STBarGrouping;

/**
 * How the series of a bar chart are laid out (c:grouping of c:barChart).
 */
public enum BarGrouping {
    STANDARD(STBarGrouping.STANDARD),
    CLUSTERED(STBarGrouping.CLUSTERED),
    STACKED(STBarGrouping.STACKED),
    PERCENT_STACKED(STBarGrouping.PERCENT_STACKED);

    final STBarGrouping.Enum underlying;

    BarGrouping(STBarGrouping.Enum underlying) {
        this.underlying = underlying;
    }

    private static final Map<STBarGrouping.Enum, BarGrouping> BY_VALUE = new HashMap<>();

    static {
        // The map is built here because the constants are constructed before BY_VALUE exists.
        for (BarGrouping value : values()) {
            BY_VALUE.put(value.underlying, value);
        }
    }

    /**
     * Gives null for a value that has no constant.
     */
    static BarGrouping valueOf(STBarGrouping.Enum value) {
        return BY_VALUE.get(value);
    }
}
