/*
 * Sorts a number-format string into a coarse category and keeps the string on the returned
 * constant.
 */
package org.apache.poi.xslf.draw.formatter;

public enum FormatType {
    NONE, GENERAL, PERCENT, DATE, CUSTOM;

    /**
     * Held on the shared enum constant, so each setFormat call replaces the format seen by every
     * holder of that constant.
     */
    private String format;

    public FormatType setFormat(String format) {
        this.format = format;
        return this;
    }

    public String getFormat() {
        return this.format;
    }

    public static FormatType from(String format) {
        FormatType formatType;
        if (format == null)
            formatType = NONE;
        else if (format.contains("%"))
            formatType = PERCENT;
        else if (format.contains("yyyy/m/d"))
            formatType = DATE;
        else if (format.equalsIgnoreCase("General"))
            formatType = GENERAL;
        else
            formatType = CUSTOM;
        return formatType.setFormat(format);
    }
}
