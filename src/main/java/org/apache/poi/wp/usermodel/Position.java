package org.apache.poi.wp.usermodel;

/**
 * This element is used to specify position of an object
 */
public enum Position {
    /**
     * No property settings
     */
    NONE,
    /**
     * Absolute position{@code position:absolute;}
     */
    ABSOLUTE,
    /**
     * Float left image{@code float:left;}
     */
    FLOAT_LEFT,
    /**
     * Float right image{@code float:right;}
     */
    FLOAT_RIGHT,
    /**
     * Middle image{@code vertical-align:middle;}
     */
    MIDDLE,
    /**
     * Bottom image{@code vertical-align:bottom;}
     */
    BOTTOM;

    /**
     * Get position by string
     *
     * @param position absolute position or other
     * @return position
     */
    public static Position positionOf(String position) {
        // Only the exact lowercase "absolute" maps to a value. Any other string, including null or
        // "Absolute", gives NONE.
        if ("absolute".equals(position)) {
            return ABSOLUTE;
        }
        return NONE;
    }

    /**
     * Convert position enumeration to inline style
     *
     * @return style string
     */
    public String getStyle() {
        switch (this) {
            case ABSOLUTE:
                return "position:absolute;";
            case FLOAT_LEFT:
                return "float:left;";
            case FLOAT_RIGHT:
                return "float:right;";
            case MIDDLE:
                return "vertical-align:middle;";
            case BOTTOM:
                return "vertical-align:bottom;";
            // NONE yields an empty string, so it adds nothing to an inline style.
            default:
                return "";
        }
    }
}
