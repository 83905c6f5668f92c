/*
 * Describes a requested font by family, weight and style plus an Origin that defaults to USER,
 * with equality and hashing over all four fields. Origins can be given as enum constants or as
 * integer ordinals, which Origin.valueOf maps back to constants. parseList turns a JSON array into
 * specs and yields an empty list instead of null when parsing fails.
 */
package com.vallezo.engine.sdk;

import android.util.Log;

import com.alibaba.fastjson2.TypeReference;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class FontSpec {
    public enum Origin{
        AUTHOR,
        AGENT,
        USER,;

        /**
         * Linear search over the three constants; 1 gives AGENT, and any value outside 0..2 gives
         * AUTHOR instead of an exception.
         */
        public static Origin valueOf(int ordinal) {

            for (Origin value : Origin.values()) {
                if (value.ordinal() == ordinal) {
                    return value;
                }
            }
            return Origin.AUTHOR;
        }
    }

    
    private String family;
    
    private String fontWeight;
    
    private String fontStyle;
    
    /**
     * USER unless a constructor or setter supplies another origin.
     */
    private Origin origin = Origin.USER;

    public FontSpec() {
    }

    public void setOrigin(Origin origin) {
        this.origin = origin;
    }

    public void setOrigin(int ordinal){
        origin = Origin.valueOf(ordinal);
    }

    public FontSpec(String family) {
        this.family = family;
    }
    
    public FontSpec(String family, String weight, String style) {
        this.family = family;
        this.fontWeight = weight;
        this.fontStyle = style;
    }
    
    public FontSpec(String family, String weight, String style, Origin origin) {
        this.family = family;
        this.fontWeight = weight;
        this.fontStyle = style;
        this.origin = origin;
    }

    /**
     * The int passes through Origin.valueOf, so 7 gives AUTHOR.
     */
    public FontSpec(String family, String weight, String style, int origin) {
        this.family = family;
        this.fontWeight = weight;
        this.fontStyle = style;
        this.origin = Origin.valueOf(origin);
    }

    /**
     * The anonymous TypeReference subclass carries the generic List<FontSpec> type to the parser
     * so elements are built as FontSpec objects. A null result is logged together with the input
     * and replaced by an immutable empty list, so callers must not add to it.
     */
    public static List<FontSpec> parseList(String json) {
        List<FontSpec> result = JsonUtils.fromJson(json, new TypeReference<List<FontSpec>>() {
        }.getType());
        if (result == null) {
            Log.e(FontSpec.class.getSimpleName(), "parse fontSpec list failed, json: " + json );
            return Collections.emptyList();
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FontSpec fontSpec = (FontSpec) o;
        // Null-safe on the three strings; the origin enum is compared by identity.
        return Objects.equals(family, fontSpec.family) 
                && Objects.equals(fontWeight, fontSpec.fontWeight) 
                && Objects.equals(fontStyle, fontSpec.fontStyle) 
                && origin == fontSpec.origin;
    }

    public String getFamily() {
        return family;
    }

    public String getFontStyle() {
        return fontStyle;
    }

    public String getFontWeight() {
        return fontWeight;
    }

    public Origin getOrigin() {
        return origin;
    }

    @Override
    public int hashCode() {
        return Objects.hash(family, fontWeight, fontStyle, origin);
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public void setFontStyle(String fontStyle) {
        this.fontStyle = fontStyle;
    }

    public void setFontWeight(String fontWeight) {
        this.fontWeight = fontWeight;
    }

    @Override
    public String toString() {
        return "FontSpec{" +
                "family='" + family + '\'' +
                ", fontWeight='" + fontWeight + '\'' +
                ", fontStyle='" + fontStyle + '\'' +
                ", origin=" + origin +
                '}';
    }
}
