/*
 * Groups the text lines drawn under one transform and rotation degree into a block whose character
 * positions run from startPos to endPos, and answers geometry and search queries over those lines.
 * addLine numbers each Line, grows the union rectangle and moves endPos forward by the line's
 * size, so lines must be added in reading order. Point lookups compare the point with line
 * rectangles, and treat the line order as reversed when the first line lies past the last one
 * along the stacking axis. search moves one shared SearchOptions cursor across the lines and, for
 * each hit, builds a Selection whose context text comes from the combine methods.
 */
package org.apache.poi.text;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

// 行信息集合
// 能通过该坐标点获取行索引
public class Piece {

    private int index;
    private AffineTransform transform;
    /**
     * Rotation of the text; Utils.isHorizontal on it decides whether lines stack along Y
     * (horizontal text) or along X.
     */
    private long degree;

    /**
     * endPos starts equal to startPos, so an empty Piece covers no positions; each addLine adds
     * that line's size to endPos.
     */
    private int startPos;
    private int endPos;

    private List<Line> lines;
    /**
     * Union of all line rectangles, starting as an empty Rectangle2D.Double.
     */
    private Rectangle2D rectangle;

    public Piece(AffineTransform transform, long degree, int startPos) {
        this.transform = transform;
        this.degree = degree;
        this.startPos = startPos;
        this.endPos = startPos;
        this.lines = new ArrayList<>();
        this.rectangle = new Rectangle2D.Double();
    }

    /**
     * The Selection takes the match's rectangles, then the context budget is split evenly between
     * the two sides: middle = (contentLength - query length) / 2, so contentLength 20 with query
     * "abcd" allows 8 characters on each side.
     */
    private void combineSearch(SearchOptions options, Selection selection) {
        selection.getDisplayRectangle().addAll(options.getRectangleList());

        StringBuilder builder = new StringBuilder();
        int middle = (options.getContentLength() - options.getSearchText().length()) / 2;
        // When contentLength is no larger than the query, for example 4 and "abcd", there is no
        // room for context, so the Selection keeps only its rectangles and gets no texts or
        // positions.
        if (middle <= 0) {
            return;
        }

        // 整合左侧文本
        combineLeftText(
                builder, null, options.getStartLineIndex(), options.getStartWordIndex(), middle);
        String leftText = builder.toString();

        // 整合选中文本并另源文本存在跨行的可能
        builder.setLength(0);
        // Whole words of the match are gathered, so the span can hold characters before or after
        // the query; the substring steps below move them into the left and right context.
        combineSelectText(
                builder, null,
                options.getStartLineIndex(), options.getEndLineIndex(),
                options.getStartWordIndex(), options.getEndWordIndex());
        String selectText = builder.toString();

        // 整合右侧文本
        builder.setLength(0);
        // Starting one word past the end word keeps the matched word out of the right context.
        combineRightText(
                builder, null, options.getEndLineIndex(), options.getEndWordIndex() + 1, middle);
        String rightText = builder.toString();

        // 提取搜索文本的起始位置
        int firstIndex = selectText.indexOf(options.getSearchText());
        String left = leftText + selectText.substring(0, firstIndex);

        int endIndex = firstIndex + options.getSearchText().length();
        String right = selectText.substring(endIndex) + rightText;
        selection.setLeftText(left);
        selection.setRightText(right);

        selection.setStartPosition(
                getPosition(options.getStartLineIndex(), options.getStartWordIndex()));
        selection.setEndPosition(
                getPosition(options.getEndLineIndex(), options.getEndWordIndex()));
    }

    private void combineSelectTextImpl(
            StringBuilder builder, List<Rectangle2D> rects,
            int startLine, int endLine, int startWord, int endWord) {
        for (int index = startLine; index <= endLine; index++) {
            Line line = lines.get(index);

            if (index == startLine && index == endLine) {
                line.combineSelectText(builder, rects, startWord, endWord + 1);
            } else if (index == startLine) {
                line.combineSelectText(builder, rects, startWord, line.size());
            } else if (index == endLine) {
                line.combineSelectText(builder, rects, 0, endWord + 1);
            } else {
                line.combineSelectText(builder, rects, 0, line.size());
            }

            // 判断是否段落并且不在最后一行
            if (line.isParagraphEnd() && index != endLine) {
                builder.append("\n");
            }
        }
    }

    /**
     * The line's index is its position in this list, and getText relies on that. Because
     * TextHandler starts each new Line at getEndPos(), the positions of consecutive lines are
     * contiguous.
     */
    public void addLine(Line line) {
        line.setIndex(lines.size());
        this.lines.add(line);
        Utils.union(this.rectangle, line.getRectangle());
        this.endPos += line.size();
    }

    /**
     * Gathers up to number characters before the given word, moving backwards through lines. Each
     * Line call returns the budget still left, and the flag is true only on the starting line. The
     * walk stops before any earlier line that ends a paragraph, so left context stays inside the
     * current paragraph.
     */
    public void combineLeftText(
            StringBuilder builder, List<Rectangle2D> rects, int lineIndex, int wordIndex, int number) {
        if (number <= 0) {
            return;
        }

        for (int index = lineIndex; index >= 0; index--) {
            Line line = lines.get(index);
            if (index != lineIndex && line.isParagraphEnd()) {
                break;
            }

            number = line.combineLeftText(builder, rects, wordIndex, number, index == lineIndex);
            if (number <= 0) {
                break;
            }
        }
    }

    /**
     * Gathers up to number characters going forward, one line at a time. The walk stops after a
     * paragraph-ending line has been included, so the right context reaches the end of the
     * paragraph but does not go into the next one.
     */
    public void combineRightText(
            StringBuilder builder, List<Rectangle2D> rects, int lineIndex, int wordIndex, int number) {
        if (number <= 0) {
            return;
        }

        for (int index = lineIndex; index < lines.size(); index++) {
            Line line = lines.get(index);
            number = line.combineRightText(builder, rects, wordIndex, number, index == lineIndex);
            if (number <= 0) {
                break;
            }
            // 在段落将作为结束行
            if (line.isParagraphEnd()) {
                break;
            }
        }
    }

    public void combineSelectText(
            StringBuilder builder, List<Rectangle2D> rects,
            int startLine, int endLine, int startWord, int endWord) {
        if (startLine > endLine) {
            combineSelectTextImpl(builder, rects, endLine, startLine, endWord, startWord);
        } else if (startLine == endLine && startWord > endWord) {
            lines.get(startLine).combineSelectText(builder, rects, endWord, startWord + 1);
        } else {
            combineSelectTextImpl(builder, rects, startLine, endLine, startWord, endWord);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Piece piece = (Piece) obj;
        return degree == piece.degree &&
                index == piece.index &&
                startPos == piece.startPos &&
                endPos == piece.endPos &&
                Objects.equals(rectangle, piece.rectangle) &&
                Utils.transformEquals(transform, piece.transform) &&
                Objects.equals(lines, piece.lines);
    }

    public long getDegree() {
        return this.degree;
    }

    public int getEndPos() {
        return endPos;
    }

    public int getIndex() {
        return index;
    }

    public Line getLine(int index) {
        return this.lines.get(index);
    }

    /**
     * Returns the first line whose half-open range [startPos, endPos) holds pos, or null when no
     * line does, including when there are no lines.
     */
    public Line getLineByPos(int pos) {
        for (Line line : lines) {
            if (line.getStartPos() <= pos && line.getEndPos() > pos) {
                return line;
            }
        }
        return null;
    }

    public int getLineIndex(Point2D point) {
        if (lines.isEmpty()) {
            return -1;
        }

        boolean horizon = isHorizontal();
        int size = this.lines.size();

        // 适配上下翻转的文本
        if (isReverse()) {
            // In reversed order the last line comes first on screen, so the scan starts at the
            // second-to-last line and answers index + 1 when it passes the point.
            for (int index = size - 2; index >= 0; index--) {
                Rectangle2D next = lines.get(index).getRectangle();
                if (next.contains(point.getX(), point.getY())) {
                    return index;
                } else if ((horizon && next.getY() > point.getY()) || (!horizon && next.getX() > point.getX())) {
                    return index + 1;
                }
            }
            return 0;
        } else {
            for (int index = 1; index < size; index++) {
                Rectangle2D next = lines.get(index).getRectangle();
                if (next.contains(point.getX(), point.getY())) {
                    return index;
                } else if ((horizon && next.getY() > point.getY()) || (!horizon && next.getX() > point.getX())) {
                    return index - 1;
                }
            }
            return size - 1;
        }
    }

    public int getLineIndexExact(Point2D pt, int eps) {
        if (lines.isEmpty()) {
            return -1;
        }

        boolean horizontal = isHorizontal();
        int size = lines.size();
        if (isReverse()) {
            for (int i = size - 1; i >= 0; i--) {
                Rectangle2D prev = lines.get(i).getRectangle();
                if (prev.contains(pt.getX(), pt.getY())) {
                    return i;
                }

                // 非严格包含，需计算范围
                if ((horizontal && !(prev.getX() > pt.getX() || prev.getMaxX() < pt.getX())) ||
                        (!horizontal && !(prev.getY() > pt.getY() || prev.getMaxY() < pt.getY()))) {
                    // 最后一行单独考虑
                    if (i > 0) {
                        // In reversed order the line that follows on screen is the one at i - 1.
                        Rectangle2D next = lines.get(i - 1).getRectangle();

                        if (horizontal) {
                            if (next.getY() > pt.getY()) {
                                // 命中相邻文本，若差距过多，可能只是高度的一部分
                                return (pt.getY() - prev.getMaxY()) > eps ? -1 : i;
                            }
                        } else {
                            if (next.getX() > pt.getX()) {
                                // 命中相邻文本，若差距过多，可能只是宽度的一部分
                                return (pt.getX() - prev.getMaxX()) > eps ? -1 : i;
                            }
                        }
                    } else {
                        // The line with nothing after it on screen accepts any point within eps
                        // past its far edge.
                        if ((horizontal && (pt.getY() - prev.getMaxY()) <= eps) ||
                                (!horizontal && (pt.getX() - prev.getMaxX()) <= eps)) {
                            return i;
                        }
                    }
                }
            }
        } else {
            // When the next line starts before the point, the loop moves on so that the next line
            // can claim the point.
            for (int i = 0; i < size; i++) {
                Rectangle2D prev = lines.get(i).getRectangle();
                if (prev.contains(pt.getX(), pt.getY())) {
                    return i;
                }

                // 非严格包含，需计算范围
                if ((horizontal && !(prev.getX() > pt.getX() || prev.getMaxX() < pt.getX())) ||
                        (!horizontal && !(prev.getY() > pt.getY() || prev.getMaxY() < pt.getY()))) {
                    // 最后一行单独考虑
                    if (i < (size - 1)) {
                        Rectangle2D next = lines.get(i + 1).getRectangle();

                        if (horizontal) {
                            if (next.getY() > pt.getY()) {
                                // 命中相邻文本，若差距过多，可能只是高度的一部分
                                return (pt.getY() - prev.getMaxY()) > eps ? -1 : i;
                            }
                        } else {
                            if (next.getX() > pt.getX()) {
                                // 命中相邻文本，若差距过多，可能只是宽度的一部分
                                return (pt.getX() - prev.getMaxX()) > eps ? -1 : i;
                            }
                        }
                    } else {
                        // The last line has no following line, so only the eps distance past its
                        // far edge is checked.
                        if ((horizontal && (pt.getY() - prev.getMaxY()) <= eps) ||
                                (!horizontal && (pt.getX() - prev.getMaxX()) <= eps)) {
                            return i;
                        }
                    }
                }
            }
        }

        return -1;
    }

    public List<Line> getLines() {
        return lines;
    }

    /**
     * lineIndex must be a valid list index, or List.get throws.
     */
    public int getPosition(int lineIndex, int wordIndex) {
        return lines.get(lineIndex).getPostion(wordIndex);
    }

    public Rectangle2D getRectangle() {
        return this.rectangle;
    }

    public int getStartPos() {
        return startPos;
    }

    /**
     * Lines are joined with "\n" after each paragraph-ending line except the final one; this
     * compares getIndex() with the last position, so it depends on the numbering done in addLine.
     */
    public String getText() {
        StringBuilder builder = new StringBuilder();

        for (Line line : lines) {
            builder.append(line.getText());

            // 非最后一行输出换行符
            if (line.isParagraphEnd() && line.getIndex() != (lines.size() - 1)) {
                builder.append("\n");
            }
        }
        return builder.toString();
    }

    public AffineTransform getTransform() {
        return transform;
    }

    /**
     * Equals endPos - startPos, because addLine adds the same line sizes to endPos.
     */
    public int getWordLength() {
        int size = 0;
        for (Line line : lines) {
            size += line.size();
        }
        return size;
    }

    @Override
    public int hashCode() {
        return Objects.hash(lines, rectangle, transform, degree, index, startPos, endPos);
    }

    public boolean isEmpty() {
        return lines.isEmpty();
    }

    public boolean isHorizontal() {
        return Utils.isHorizontal(degree);
    }

    /**
     * With fewer than two lines the order is never reversed. For horizontal text whose first line
     * has top Y 100 and last line Y 20, the result is true.
     */
    public boolean isReverse() {
        if (this.lines == null || this.lines.size() < 2) {
            return false;
        }

        Line line = lines.get(0);
        boolean horizontal = isHorizontal();

        RectangularShape rect0 = line.getRectangle();
        RectangularShape rect1 = lines.get(this.lines.size() - 1).getRectangle();

        if (horizontal) {
            return rect0.getY() > rect1.getY();
        } else {
            return rect0.getX() > rect1.getX();
        }
    }

    /**
     * A null query adds nothing. The Lines record their match progress in options; after each
     * complete match the Selection is stored and a fresh one is started.
     */
    public void search(SearchOptions options, List<Selection> selections) {
        if (options.getSearchText() == null) {
            return;
        }

        Selection selection = new Selection(options.getSearchText());
        for (int index = 0; index < lines.size(); index++) {
            lines.get(index).search(options, index);
            if (options.searchSucess()) {
                combineSearch(options, selection);

                selections.add(selection);
                selection = new Selection(options.getSearchText());
                // searchNext moves the next scan to the word after the match.
                options.searchNext();
                // Together with the loop increment this searches the same line again, so several
                // matches in one line are all found.
                index--;
            }
        }
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int size() {
        return lines.size();
    }

    @Override
    public String toString() {
        return "Piece{degree=" + degree + ", index=" + index + ", startPos=" + startPos +
                ", endPos=" + endPos + ", text='" + getText() + '\'' + '}';
    }
}
