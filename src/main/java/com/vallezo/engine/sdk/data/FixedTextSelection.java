/*
 * Holds one piece of page text with its bounding rectangle, page number, character offset and
 * length, built from JSON through JsonUtils. fromJson reads a single object and parseList reads an
 * array; the setters return the same instance so values can be set in one chained expression.
 */
package com.vallezo.engine.sdk.data;

import android.graphics.RectF;

import com.alibaba.fastjson2.TypeReference;
import com.vallezo.engine.sdk.JsonUtils;

import java.util.Collections;
import java.util.List;

public class FixedTextSelection {

    private String text;
    private RectF rectangle;
    private int pageNumber;
    private int textOffset;
    private int textLength;

    /**
     * Parsing is delegated to JsonUtils, which receives the constructor reference as a factory for
     * the result object.
     */
    public static FixedTextSelection fromJson(String json) {
        return JsonUtils.fromJson(json, FixedTextSelection.class, FixedTextSelection::new);
    }

    public static List<FixedTextSelection> parseList(String json) {
        // The anonymous TypeReference subclass keeps the generic element type at runtime, so array
        // elements are bound to FixedTextSelection rather than to generic maps.
        List<FixedTextSelection> selections = JsonUtils.fromJson(json, new TypeReference<List<FixedTextSelection>>() {
        }.getType());
        // A null parse result becomes an empty list, so callers such as extractPageText can
        // iterate without a null check; that empty list cannot be modified.
        return selections == null ? Collections.emptyList() : selections;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public RectF getRectangle() {
        return rectangle;
    }

    public String getText() {
        return text;
    }

    public int getTextLength() {
        return textLength;
    }

    public int getTextOffset() {
        return textOffset;
    }

    public FixedTextSelection setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public FixedTextSelection setRectangle(RectF rectangle) {
        this.rectangle = rectangle;
        return this;
    }

    public FixedTextSelection setText(String text) {
        this.text = text;
        return this;
    }

    public FixedTextSelection setTextLength(int textLength) {
        this.textLength = textLength;
        return this;
    }

    public FixedTextSelection setTextOffset(int textOffset) {
        this.textOffset = textOffset;
        return this;
    }

    @Override
    public String toString() {
        return "FixedTextSelection{" +
                "text='" + text + '\'' +
                ", rectangle=" + rectangle +
                ", pageNumber=" + pageNumber +
                ", textOffset=" + textOffset +
                ", textLength=" + textLength +
                '}';
    }
}
