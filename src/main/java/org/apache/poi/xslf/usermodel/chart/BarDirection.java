/*
 * Ties each bar direction to its chart-schema value; valueOf(STBarDir.Enum) turns a schema value
 * back into a constant through a map filled once when the class loads.
 */
package org.apache.poi.xslf.usermodel.chart;

import java.util.HashMap;
import java.util.Map;

import org.openxmlformats.schemas.drawingml.x2006.chart.STBarDir;

/**
 * Whether the bars of a bar chart are horizontal (BAR) or vertical (COL).
 */
public enum BarDirection {
    BAR(STBarDir.BAR),
    COL(STBarDir.COL);

    final STBarDir.Enum underlying;

    BarDirection(STBarDir.Enum underlying) {
        this.underlying = underlying;
    }

    private static final Map<STBarDir.Enum, BarDirection> BY_VALUE = new HashMap<>();

    static {
        // The map is filled here, after every constant exists, because enum constructors run
        // before BY_VALUE is assigned.
        for (BarDirection value : values()) {
            BY_VALUE.put(value.underlying, value);
        }
    }

    static BarDirection valueOf(STBarDir.Enum value) {
        return BY_VALUE.get(value);
    }
}
