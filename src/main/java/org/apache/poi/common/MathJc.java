/*
 * Math justification values with their attribute strings. from matches case-sensitively, and a
 * null or unknown value becomes LEFT.
 */
package org.apache.poi.common;

public enum MathJc {
    LEFT("left"),
    RIGHT("right"),
    CENTER("center"),
    CENTER_GROUP("centerGroup"),;

    private String value;

    MathJc(String value) {
        this.value = value;
    }

    public static MathJc from(String v) {
        for (MathJc jc : MathJc.values()) {
            if (jc.value.equals(v)) {
                return jc;
            }
        }

        return LEFT;
    }

    public String getValue() {
        return value;
    }
}
