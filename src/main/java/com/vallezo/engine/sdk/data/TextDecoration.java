/*
 * Carries the decoration settings for a run of text: which lines are drawn (under, over, through),
 * their style, width, offset and color. The width and offset stay as unparsed strings such as
 * "1px", and every setter returns this so calls can be chained. The fields are package-private, so
 * other classes in this package can read or set them directly.
 */
package com.vallezo.engine.sdk.data;

/**
 * <p>
 * This class presents data for text font decoration.
 */
public class TextDecoration {

    boolean underline = false;
    boolean overLine = false;
    boolean lineThrough = false;
    /**
     * Same value that LineStyle.parse falls back to, so an unset style and an unrecognized style
     * name behave alike.
     */
    LineStyle lineStyle = LineStyle.TEXT_SOLID;
    /**
     * Kept as a unit-bearing string and never parsed here; it is up to the consumer to interpret
     * it.
     */
    String lineWidth = "1px";
    /**
     * Null until set, unlike lineWidth, which has a default.
     */
    String lineOffset;
    /**
     * Zero until set; as an Android color int, that is fully transparent.
     */
    int color;

    public TextDecoration setLineStyle(LineStyle lineStyle) {
        this.lineStyle = lineStyle;
        return this;
    }

    /**
     * Accepts a style name in any case; null or an unknown name stores TEXT_SOLID instead of
     * failing.
     */
    public TextDecoration setLineStyle(String lineStyle) {
        this.lineStyle = LineStyle.parse(lineStyle);
        return this;
    }

    public int getColor() {
        return color;
    }

    public String getLineOffset() {
        return lineOffset;
    }

    /**
     * Returns the style of line.
     *
     * @see LineStyle
     */
    public LineStyle getLineStyle() {
        return lineStyle;
    }

    /**
     * The width of line.
     */
    public String getLineWidth() {
        return lineWidth;
    }

    /**
     * Check whether or not line through.
     */
    public boolean isLineThrough() {
        return lineThrough;
    }

    /**
     * Check whether or not the line is over line.
     */
    public boolean isOverLine() {
        return overLine;
    }

    /**
     * Check whether or not the text is underlined
     */
    public boolean isUnderline() {
        return underline;
    }

    public TextDecoration setColor(int color) {
        this.color = color;
        return this;
    }

    public TextDecoration setLineOffset(String lineOffset) {
        this.lineOffset = lineOffset;
        return this;
    }

    public TextDecoration setLineThrough(boolean lineThrough) {
        this.lineThrough = lineThrough;
        return this;
    }

    public TextDecoration setLineWidth(String lineWidth) {
        this.lineWidth = lineWidth;
        return this;
    }

    public TextDecoration setOverLine(boolean overLine) {
        this.overLine = overLine;
        return this;
    }

    public TextDecoration setUnderline(boolean underline) {
        this.underline = underline;
        return this;
    }

    @Override
    public String toString() {
        return "TextDecoration{" +
                "underline=" + underline +
                ", overLine=" + overLine +
                ", lineThrough=" + lineThrough +
                ", lineStyle=" + lineStyle +
                ", lineWidth='" + lineWidth + '\'' +
                ", lineOffset='" + lineOffset + '\'' +
                ", color=" + color +
                '}';
    }
}
