package db;

import org.jsoup.nodes.TextNode;

/**
 * A text node's part of the search buffer: its text runs from start (inclusive) to end (exclusive).
 */
public class TextSegment {

    public final TextNode node;
    public final int start;
    public final int end;

    public TextSegment(TextNode node, int start, int end) {
        this.node = node;
        this.start = start;
        this.end = end;
    }

    /**
     * Whether the buffer offset falls in this segment. A start offset is the first char of a match,
     * so it lies in [start, end); an end offset is one past the last char, so it lies in
     * (start, end].
     */
    public boolean containsOffset(int offset, boolean isStart) {
        return isStart ? offset >= start && offset < end : offset > start && offset <= end;
    }
}
