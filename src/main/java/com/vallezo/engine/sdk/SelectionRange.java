package com.vallezo.engine.sdk;

/**
 * Represents a range of text between two positions.
 */
public class SelectionRange {
    VisiblePosition positionStart;
    VisiblePosition positionEnd;

    /**
     * Converts a JSON string into a SelectionRange object.
     *
     * @param jsonString The JSON representation of an SelectionRange object.
     * @return The SelectionRange object represented by the given JSON string.
     */
    public static SelectionRange fromJson(String jsonString) {
        return JsonUtils.fromJson(jsonString, SelectionRange.class);
    }

    /**
     * Both offset getters dereference their position, so each position must be set first.
     */
    public int getEndOffset() {
        return positionEnd.offset;
    }

    public VisiblePosition getPositionEnd() {
        return positionEnd;
    }

    public VisiblePosition getPositionStart() {
        return positionStart;
    }

    public int getStartOffset() {
        return positionStart.offset;
    }

    /**
     * @return The actual whole text of the range.
     */
    public String getText() {
        // Cuts from the start position's text only. Both offsets must index that same string, with
        // start not past end, or substring throws.
        return positionStart.text.substring(positionStart.offset, positionEnd.offset);
    }

    public SelectionRange setPositionEnd(VisiblePosition positionEnd) {
        this.positionEnd = positionEnd;
        return this;
    }

    public SelectionRange setPositionStart(VisiblePosition positionStart) {
        this.positionStart = positionStart;
        return this;
    }
}
