/*
 * Names the line styles a text decoration can use and maps a style name to one of them.
 */
package com.vallezo.engine.sdk.data;

public enum LineStyle {
    DOTTED,
    DASHED,
    SOLID,
    TEXT_SOLID,
    DOUBLE,
    GROOVE,
    RIDGE;

    /**
     * Matching ignores letter case, so "dashed" becomes DASHED; null or unknown names fall back to
     * TEXT_SOLID.
     */
    public static LineStyle parse(String text) {
        if (text == null) {
            return LineStyle.TEXT_SOLID;
        }
        text = text.toUpperCase();
        for (LineStyle style : LineStyle.values()) {
            if (style.name().equals(text)) {
                return style;
            }
        }
        return LineStyle.TEXT_SOLID;
    }
}
