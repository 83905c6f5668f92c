/*
 * Describes one font file by path, family, style and weight strings, an integer index and an
 * origin that starts as USER. Setters return this so an entry can be built in one chained
 * expression. equals and hashCode cover all six fields, so two entries built from the same values
 * match in maps and sets.
 */
package com.vallezo.engine.sdk;

import java.util.Objects;

public class FontEntry {
    public FontEntry(){
    }

    public FontEntry(String path) {
        fontPath = path;
    }
    private String fontPath;

    private String fontFamily;

    private String fontStyle;

    private String fontWeight;

    /**
     * Defaults to USER until set; the int overload of setOrigin can replace it with AUTHOR for an
     * unknown ordinal.
     */
    private FontSpec.Origin origin = FontSpec.Origin.USER;
    /**
     * Left at 0 unless set, and part of equality, so two entries differing only here are distinct.
     */
    private int fontIndex;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FontEntry fontEntry = (FontEntry) o;
        // Objects.equals lets each string field be null on both sides and still match.
        return fontIndex == fontEntry.fontIndex
                && origin == fontEntry.origin
                && Objects.equals(fontPath, fontEntry.fontPath)
                && Objects.equals(fontFamily, fontEntry.fontFamily)
                && Objects.equals(fontStyle, fontEntry.fontStyle)
                && Objects.equals(fontWeight, fontEntry.fontWeight);
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public int getFontIndex() {
        return fontIndex;
    }

    public String getFontPath() {
        return fontPath;
    }

    public String getFontStyle() {
        return fontStyle;
    }

    public String getFontWeight() {
        return fontWeight;
    }

    public FontSpec.Origin getOrigin() {
        return origin;
    }

    @Override
    public int hashCode() {
        return Objects.hash(fontPath, fontFamily, fontStyle, fontWeight, fontIndex, origin);
    }

    public FontEntry setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
        return this;
    }

    public FontEntry setFontIndex(int fontIndex) {
        this.fontIndex = fontIndex;
        return this;
    }

    public FontEntry setFontPath(String fontPath) {
        this.fontPath = fontPath;
        return this;
    }

    public FontEntry setFontStyle(String fontStyle) {
        this.fontStyle = fontStyle;
        return this;
    }

    public FontEntry setFontWeight(String fontWeight) {
        this.fontWeight = fontWeight;
        return this;
    }

    public FontEntry setOrigin(FontSpec.Origin origin) {
        this.origin = origin;
        return this;
    }

    /**
     * Converts through FontSpec.Origin.valueOf: 0, 1 and 2 give AUTHOR, AGENT and USER, and any
     * other value such as -1 or 5 gives AUTHOR, not the USER default.
     */
    public FontEntry setOrigin(int ordinal) {
        this.origin = FontSpec.Origin.valueOf(ordinal);
        return this;
    }

    @Override
    public String toString() {
        return "FontEntry{" +
                "fontPath='" + fontPath + '\'' +
                ", fontFamily='" + fontFamily + '\'' +
                ", fontStyle='" + fontStyle + '\'' +
                ", fontWeight='" + fontWeight + '\'' +
                ", fontIndex=" + fontIndex +
                ", origin=" + origin +
                '}';
    }

}
