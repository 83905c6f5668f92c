/*
 * Lists horizontal text alignments, each with its CSS keyword. toStyle depends on declaration
 * order: NONE, START and LEFT, which come first, produce an empty string.
 */
package org.apache.poi.style;

public enum TextAlign {
    NONE("none"),
    START("start"),
    LEFT("left"),
    END("end"),
    RIGHT("right"),
    CENTER("center"),
    JUSTIFY("justify"),
    JUSTIFY_LAST("justify");

    public String value;

    TextAlign(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String toStyle() {
        if (this.ordinal() <= LEFT.ordinal()) {
            return "";
        }

        StringBuilder style = new StringBuilder();
        style.append("text-align:").append(value).append(';');

        // JUSTIFY_LAST also justifies the final line, which gives
        // "text-align:justify;text-align-last:justify;".
        if (this == JUSTIFY_LAST) {
            style.append("text-align-last:").append(value).append(';');
        }

        return style.toString();
    }
}
