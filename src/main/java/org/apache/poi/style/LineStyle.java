/*
 * Enumerates border line kinds, each holding the CSS keyword that BordersStyles writes into
 * border-style.
 */
package org.apache.poi.style;

public enum LineStyle {
    NONE("none"),
    DASHED("dashed"),
    DOTTED("dotted"),
    SOLID("solid"),
    DOUBLE("double"),
    WAVY("wavy"),
    INSET("inset"),
    OUTSET("outset");

    public String value;

    LineStyle(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
