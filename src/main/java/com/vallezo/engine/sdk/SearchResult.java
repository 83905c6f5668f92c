/*
 * Holds one hit of a text search as a mutable value object. It records the hit's start and end pin
 * positions, its node-relative positions and offsets, the matched text with some text on each
 * side, and the XPaths where it begins and ends. Fields are filled through setters, and only the
 * four position setters return this for chaining. equals and hashCode let results be compared or
 * kept in hash-based collections.
 */
package com.vallezo.engine.sdk;

import java.util.Objects;

/**
 * Search result unit, which records the position, adjacent text, and XPath of the result.
 */
public class SearchResult {
    // The position of the search text range
    private PinPosition startPosition;
    private PinPosition endPosition;
    // Position relative to the node
    private int startNodePosition;
    private int endNodePosition;
    /**
     * Offsets are plain ints that default to 0, so an unset offset cannot be told apart from a
     * real offset of 0.
     */
    private int startOffset;
    private int endOffset;
    // Original text range
    private String text;
    // Partial adjacent text
    private String leftText;
    private String rightText;
    // Xpath of the search text
    private String startXPath;
    private String endXPath;

    /**
     * Requires the exact same class, so a subclass instance never equals a SearchResult; after
     * that, the chained condition becomes true as soon as any one of the eleven fields mismatches,
     * and the ternary turns that into false, while Objects.equals lets two null strings match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SearchResult result = (SearchResult) o;
        return startPosition != result.startPosition || endPosition != result.endPosition ||
            startNodePosition != result.startNodePosition || endNodePosition != result.endNodePosition ||
            startOffset != result.startOffset || endOffset != result.endOffset ||
            !Objects.equals(text, result.text) ||
            !Objects.equals(leftText, result.leftText) ||
            !Objects.equals(rightText, result.rightText) ||
            !Objects.equals(startXPath, result.startXPath) ||
            !Objects.equals(endXPath, result.endXPath) ? false : true;
    }

    public int getEndNodePosition() {
        return endNodePosition;
    }

    public int getEndOffset() {
        return endOffset;
    }

    public PinPosition getEndPosition() {
        return endPosition;
    }

    public String getEndXPath() {
        return endXPath;
    }

    public String getLeftText() {
        return leftText;
    }

    public String getRightText() {
        return rightText;
    }

    public int getStartNodePosition() {
        return startNodePosition;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public PinPosition getStartPosition() {
        return startPosition;
    }

    public String getStartXPath() {
        return startXPath;
    }

    public String getText() {
        return text;
    }

    /**
     * Hashes nine fields and leaves out the two node positions, so results that differ only there
     * collide; this stays consistent with equals, because two equal results already agree on every
     * hashed field.
     */
    @Override
    public int hashCode() {
        return Objects.hash(text, leftText, rightText, startXPath, endXPath,
            startPosition, endPosition, startOffset, endOffset);
    }

    public SearchResult setEndNodePosition(int endNodePosition) {
        this.endNodePosition = endNodePosition;
        return this;
    }

    /**
     * Unlike the position setters, this setter and the other text, offset and XPath setters return
     * void, so they end a call chain.
     */
    public void setEndOffset(int endOffset) {
        this.endOffset = endOffset;
    }

    public SearchResult setEndPosition(PinPosition endPosition) {
        this.endPosition = endPosition;
        return this;
    }

    public void setEndXPath(String endXPath) {
        this.endXPath = endXPath;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public SearchResult setStartNodePosition(int startNodePosition) {
        this.startNodePosition = startNodePosition;
        return this;
    }

    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }

    public SearchResult setStartPosition(PinPosition startPosition) {
        this.startPosition = startPosition;
        return this;
    }

    public void setStartXPath(String startXPath) {
        this.startXPath = startXPath;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return "SearchResult{" +
            "text='" + text + '\'' +
            ", leftText='" + leftText + '\'' +
            ", rightText='" + rightText + '\'' +
            ", startXPath='" + startXPath + '\'' +
            ", endXPath='" + endXPath + '\'' +
            ", startPosition=" + startPosition +
            ", endPosition=" + endPosition +
            ", startNodePosition=" + startNodePosition +
            ", endNodePosition=" + endNodePosition +
            ", startOffset=" + startOffset +
            ", endOffset=" + endOffset +
            '}';
    }
}
