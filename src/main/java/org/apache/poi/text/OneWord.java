/*
 * Holds one measured word: its text, its rectangle (already transformed by Line), its absolute
 * position, and a settable index of its slot in the line's word list. Two words are equal only
 * when text, rectangle, pos and index all match.
 */
package org.apache.poi.text;

import java.awt.geom.Rectangle2D;
import java.util.Objects;

public class OneWord {

    private final String text;

    private final Rectangle2D rectangle;

    /**
     * Absolute position: the line's startPos plus the word's list index when it was created;
     * Line.getWordByPos searches by it.
     */
    private final int pos;

    /**
     * Set by Line right after construction to the word's list index.
     */
    private int index;

    public OneWord(String text, Rectangle2D rectangle, int pos) {
        this.text = text;
        this.rectangle = rectangle;
        this.pos = pos;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OneWord oneWord = (OneWord) o;
        return pos == oneWord.pos &&
                index == oneWord.index &&
                rectangle.equals(oneWord.rectangle) &&
                text.equals(oneWord.text);
    }

    public int getIndex() {
        return index;
    }

    public int getPos() {
        return pos;
    }

    public Rectangle2D getRectangle() {
        return rectangle;
    }

    public String getText() {
        return text;
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, rectangle, pos, index);
    }

    /**
     * Counts characters; Line's combine methods subtract it from the remaining selection count.
     */
    public int length() {
        return text.length();
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public char[] toCharArray() {
        return text.toCharArray();
    }

    @Override
    public String toString() {
        return "OneWord{" +
                "text='" + text + '\'' +
                ", pos=" + pos +
                ", index=" + index +
                '}';
    }
}
