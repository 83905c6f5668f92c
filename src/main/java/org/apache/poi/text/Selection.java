/*
 * Describes one search match: the query text, the rectangles of the matched characters, context
 * text on either side, and start and end positions taken from Piece.getPosition.
 * Piece.combineSearch fills it in, and Piece.search collects one per match.
 */
package org.apache.poi.text;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

public class Selection {

    /**
     * Piece copies the match rectangles into this list with addAll, so clearing the SearchOptions
     * list afterwards leaves it unchanged.
     */
    private List<Rectangle2D> displayRectangle;
    /**
     * leftText and rightText stay null when the context budget is zero or less.
     */
    private String leftText;
    private String rightText;
    private String text;
    private int startPosition;
    private int endPosition;

    public Selection(String text) {
        this.text = text;
        this.displayRectangle = new ArrayList<>();
    }

    public List<Rectangle2D> getDisplayRectangle() {
        return displayRectangle;
    }

    public int getEndPosition() {
        return endPosition;
    }

    public String getLeftText() {
        return leftText;
    }

    public String getRightText() {
        return rightText;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public String getText() {
        return text;
    }

    public Selection setDisplayRectangle(List<Rectangle2D> displayRectangle) {
        this.displayRectangle = displayRectangle;
        return this;
    }

    public Selection setEndPosition(int endPosition) {
        this.endPosition = endPosition;
        return this;
    }

    public Selection setLeftText(String leftText) {
        this.leftText = leftText;
        return this;
    }

    public Selection setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    public Selection setStartPosition(int startPosition) {
        this.startPosition = startPosition;
        return this;
    }

    public Selection setText(String text) {
        this.text = text;
        return this;
    }
}
