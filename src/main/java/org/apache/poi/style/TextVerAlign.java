/*
 * Lists vertical alignments with their CSS keywords. toStyle writes "vertical-align:value;" for
 * each constant except NONE and AUTO, which come first in declaration order and give an empty
 * string.
 */
package org.apache.poi.style;

public enum TextVerAlign {
    NONE("none"),
    AUTO("auto"),
    TOP("top"),
    BOTTOM("bottom"),
    MIDDLE("middle"),
    BASELINE("baseline"),
    TEXT_TOP("text-top"),
    TEXT_BOTTOM("text-bottom"),
    SUB("sub"),
    SUPER("super");

    public String value;

    TextVerAlign(String value) {
        this.value = value;
    }

    public String toStyle() {
        if (this.ordinal() <= AUTO.ordinal()) {
            return "";
        }

        return "vertical-align:" + value + ";";
    }
}
