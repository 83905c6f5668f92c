/*
 * Links the three line and area chart groupings to their chart-schema values; valueOf finds the
 * constant for a schema value.
 */
package org.apache.poi.xslf.usermodel.chart;

import java.util.HashMap;
import java.util.Map;

import org.openxmlformats.schemas.drawingml.x2006.chart.STGrouping;

/**
 * How the series of a line or area chart are laid out (c:grouping).
 */
public enum Grouping {
    STANDARD(STGrouping.STANDARD),
    STACKED(STGrouping.STACKED),
    PERCENT_STACKED(STGrouping.PERCENT_STACKED);

    final STGrouping.Enum underlying;

    Grouping(STGrouping.Enum underlying) {
        this.underlying = underlying;
    }

    private static final Map<STGrouping.Enum, Grouping> BY_VALUE = new HashMap<>();

    static {
        // This runs once all constants exist, and each constant adds its schema value as a key.
        for (Grouping value : values()) {
            BY_VALUE.put(value.underlying, value);
        }
    }

    /**
     * Gives null for an unmapped value.
     */
    static Grouping valueOf(STGrouping.Enum value) {
        return BY_VALUE.get(value);
    }
}
