/*
 * A Line holds one line's words, each a OneWord with its text, a rectangle rotated by the line's
 * transform, and a position counted from startPos. calculateWordBounds fills the words: it splits
 * each drawable text part into runs with breakText, measures each run with a Highlight, transforms
 * the rectangle, then unions the results into the line rectangle and sets endPos. Hit testing
 * (getWordIndex, getWordIndexExact), selection gathering (the combine methods) and character
 * search all work on that list. isReverse compares the first and last rectangles to detect lines
 * whose word order runs against the axis.
 */
package org.apache.poi.text;

import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import org.apache.poi.sl.draw.DrawMathPart;
import org.apache.poi.sl.draw.DrawTextPart;
import org.apache.poi.util.StringUtils;

/**
 * 行信息，里面包含每一行的文本内容, 以及文本内容的矩形尺寸
 */
public class Line {

    /**
     * Applied to every measured word rectangle so that it matches rotated text.
     */
    private AffineTransform transform;

    /**
     * Union of the word rectangles, filled by calculateWordBounds; empty until then.
     */
    private Rectangle2D rectangle = new Rectangle2D.Double();

    private List<OneWord> words;

    /**
     * Passed to Utils.isHorizontal, which decides whether hit testing and isReverse compare x or
     * y.
     */
    private long degree;

    private int index;

    /**
     * Position of the first word. Each word's pos is startPos plus its list index at creation, and
     * endPos is startPos plus the word count.
     */
    private int startPos;

    private int endPos;

    /**
     * Concatenated text of every measured part; null until calculateWordBounds runs, and equals
     * and hashCode read it.
     */
    private String text;

    private boolean paragraphEnd;

    public Line(AffineTransform transform, long degree, int startPos) {
        this.transform = transform;
        this.degree = degree;
        this.startPos = startPos;
        this.words = new ArrayList<>();
    }

    /**
     * 将一行文字内容切割, key 为切割元素的起始位置, value 为结束位置
     * 如果是一串连续的空白字符, 作为一个元素
     * 如果是一串连续的字母, 作为一个元素
     * 如果不是这两个类别, 作为单独一个字
     *
     * @param text 一行文字内容
     */
    private TreeMap<Integer, Integer> breakText(String text) {
        // Runs are keyed by start offset in a TreeMap, so iteration follows text order. For
        // example, with "ab  c," where Utils.isLetter accepts a, b and c but not ',', the result
        // is 0→2, 2→4, 4→5, 5→6.
        TreeMap<Integer, Integer> treeMap = new TreeMap<>();

        int length = text.length();

        int blankOrLetter = 0;
        int start = -1;
        int end = -1;

        for (int i = 0; i < length; i++) {
            char c = text.charAt(i);
            int temp = getCharType(c);
            if (temp > 0) {
                // A change between space and letter type closes the current run before a new one
                // opens.
                if (temp != blankOrLetter && start >= 0) {
                    treeMap.put(start, end);
                    start = -1;
                }

                if (start < 0) {
                    start = i;
                    end = i + 1;
                } else {
                    end++;
                }

                blankOrLetter = temp;
            } else {
                if (start >= 0) {
                    treeMap.put(start, end);
                    start = -1;
                }

                // A character of type 0 is always its own one-character entry.
                treeMap.put(i, i + 1);

                blankOrLetter = 0;
            }
        }

        // Flushes a run that reaches the end of the text.
        if (start >= 0) {
            treeMap.put(start, end);
        }

        return treeMap;
    }

    private void calculateOneWord(Graphics2D graphics2D, AffineTransform trans,
                                  List<DrawTextPart> textParts, Highlight highlight) {
        // Parts are skipped when they are math parts, have no attributed string, are placeholders,
        // are empty after removing newlines, or have a foreground colour for which
        // Utils.isTranslate is true.
        FontRenderContext context = graphics2D.getFontRenderContext();

        List<Rectangle2D> rectangles = new ArrayList<>();

        StringBuilder stringBuilder = new StringBuilder();

        for (DrawTextPart textPart : textParts) {
            if (textPart instanceof DrawMathPart) {
                continue;
            }

            AttributedString attributedString = textPart.getAttributedString();
            if (attributedString == null || textPart.isPlaceholderText()) {
                continue;
            }

            AttributedCharacterIterator iterator = attributedString.getIterator();
            String text = Utils.getString(iterator);
            if (Utils.isNullOrEmpty(Utils.removeNewlineSymbol(text))) {
                continue;
            }

            if (Utils.isTranslate(Utils.getForegroundColor(iterator))) {
                continue;
            }

            double startX = textPart.getX();
            double startY = textPart.getY();

            stringBuilder.append(text);

            // One point per part, mutated by calculateWordWidth so that each run starts at the
            // previous run's right edge.
            Point2D start = new Point2D.Double(startX, startY);

            // Must come before measuring, because getIterator and getHighlight read the loaded
            // part.
            highlight.loadData(textPart, trans, context);

            TreeMap<Integer, Integer> treeMap = breakText(text);
            for (Map.Entry<Integer, Integer> node : treeMap.entrySet()) {
                calculateWordWidth(rectangles, highlight, text, start, node.getKey(), node.getValue());
            }
        }

        // The untransformed rectangles matter only while measuring, for superscript merging;
        // release then unbinds the last part.
        rectangles.clear();
        highlight.release();
        // If every part was skipped, text is empty and the word list is cleared.
        text = stringBuilder.toString();
        if (StringUtils.isNullOrEmpty(text)) {
            words.clear();
        }
    }

    private void calculateWordWidth(List<Rectangle2D> rectangles, Highlight highlight,
                                    String text, Point2D start, int firstPos, int lastPos) {
        AttributedCharacterIterator iterator = highlight.getIterator(null, firstPos, lastPos);
        // getAttribute reads the attribute at the iterator's current index, the first character of
        // the range.
        boolean supScript = iterator.getAttribute(TextAttribute.SUPERSCRIPT) != null;

        // A superscript run is joined to the previous word and remeasured together. For example,
        // "x" at 3-4 followed by a superscript "2" at 4-5 becomes one word "x2" over 3-5, starting
        // at the old word's x.
        if (!words.isEmpty() && supScript) {
            OneWord lastWord = words.get(words.size() - 1);

            // 将当前的位置定位到上一个的起始位置, 与上一个合并后重新计算
            Rectangle2D lastRectangle = rectangles.get(rectangles.size() - 1);
            start.setLocation(lastRectangle.getX(), start.getY());
            int lastLength = lastWord.getText().length();
            words.remove(lastWord);
            firstPos -= lastLength;
        }

        // Returns the untransformed rectangle.
        Rectangle2D thisRectangle = highlight.getHighlight(start, firstPos, lastPos);

        // 将当前的位置定位到当前的尾端
        start.setLocation(thisRectangle.getMaxX(), start.getY());

        // 将矩形旋转与正常文字一致
        OneWord oneWord = new OneWord(text.substring(firstPos, lastPos),
                transformRectangle(thisRectangle, transform), startPos + words.size());
        oneWord.setIndex(words.size());

        words.add(oneWord);
        // The rectangles list keeps the untransformed rectangle, whose x the superscript merge
        // reuses, while the word keeps the transformed one.
        rectangles.add(thisRectangle);
    }

    private int getCharType(char c) {
        // isSpaceChar matches Unicode space separators such as space and no-break space, but not
        // tab, which therefore gets type 0.
        if (Character.isSpaceChar(c)) {
            return 1;
        }

        if (Utils.isLetter(c)) {
            return 2;
        }

        return 0;
    }

    private Rectangle2D transformRectangle(Rectangle2D thisRectangle, AffineTransform transform) {
        return Utils.transformRectangle(transform, thisRectangle);
    }

    /**
     * 计算 word list bounds
     *
     * @param graphics2D 用来计算宽度
     * @param textParts  用来分割每个字
     */
    public void calculateWordBounds(Graphics2D graphics2D, AffineTransform trans,
                                    List<DrawTextPart> textParts, Highlight highlight) {
        calculateOneWord(graphics2D, trans, textParts, highlight);

        // Utils.unionRectangle combines this line's word rectangles, and that result is merged
        // into the line rectangle.
        Rectangle2D combinedRect = Utils.unionRectangle(this);

        Utils.union(this.rectangle, combinedRect);

        // endPos is exclusive: three words from startPos 10 give 13.
        this.endPos = startPos + words.size();
    }

    // 获取字符串后, 不能根据空格来拼接文字
    public int combineLeftText(StringBuilder stringBuilder, List<Rectangle2D> rectangle2DList, int startIndex, int selectedCount, boolean inside) {
        // 如果超额了, 不需要计算
        if (selectedCount <= 0) {
            return 0;
        }

        // With inside set, the walk starts at the word before startIndex; otherwise it starts at
        // the last word. Each word is inserted at the front, so the text keeps reading order.
        int startAt = inside ? startIndex : words.size();
        startAt--;

        for (int i = startAt; i >= 0; i--) {
            OneWord oneWord = words.get(i);

            stringBuilder.insert(0, oneWord.getText());

            Utils.safeAdd(rectangle2DList, oneWord.getRectangle());

            // Whole words are taken, so the result can go below zero. For example, words "ab", "
            // ", "cd" with count 3 and inside false collect "cd" then " ", giving " cd" and
            // returning 0; a count of 1 would return -1 after "cd".
            selectedCount -= oneWord.length();

            if (selectedCount <= 0) {
                break;
            }
        }

        return selectedCount;
    }

    public int combineRightText(StringBuilder stringBuilder, List<Rectangle2D> rectangle2DList, int startIndex, int selectedCount, boolean inside) {
        if (selectedCount <= 0) {
            return 0;
        }

        // Walks forward from startIndex, or from the first word when not inside; returns the count
        // still unmet, as combineLeftText does.
        int startAt = inside ? startIndex : 0;

        for (int i = startAt; i < words.size(); i++) {
            OneWord oneWord = words.get(i);

            stringBuilder.append(oneWord.getText());

            Utils.safeAdd(rectangle2DList, oneWord.getRectangle());

            selectedCount -= oneWord.length();

            if (selectedCount <= 0) {
                break;
            }
        }

        return selectedCount;
    }

    public void combineSelectText(StringBuilder stringBuilder, List<Rectangle2D> rectangle2DList, int startIndex, int endIndex) {
        // Appends words from startIndex up to endIndex, excluding endIndex; both must lie within
        // the word list.
        for (int i = startIndex; i < endIndex; i++) {
            OneWord oneWord = words.get(i);

            stringBuilder.append(oneWord.getText());

            Utils.safeAdd(rectangle2DList, oneWord.getRectangle());
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Line line = (Line) o;
        // Transforms are compared with Utils.transformEquals, not equals.
        return paragraphEnd == line.paragraphEnd &&
                degree == line.degree &&
                index == line.index &&
                startPos == line.startPos &&
                endPos == line.endPos &&
                rectangle.equals(line.rectangle) &&
                Utils.transformEquals(transform, line.transform) &&
                text.equals(line.text) &&
                words.equals(line.words);
    }

    public int getEndPos() {
        return endPos;
    }

    public int getIndex() {
        return index;
    }

    public int getPostion(int index) {
        // Turns a word index into an absolute position; with startPos 10, index 2 gives 12, the
        // pos given to that word when it was created.
        return startPos + index;
    }

    public Rectangle2D getRectangle() {
        return rectangle;
    }

    public int getStartPos() {
        return startPos;
    }

    public String getText() {
        return text;
    }

    public OneWord getWord(int i) {
        return words.get(i);
    }

    /**
     * Linear scan; null when no word has this pos.
     */
    public OneWord getWordByPos(int pos) {
        for (OneWord word : words) {
            if (word.getPos() == pos) {
                return word;
            }
        }

        return null;
    }

    /**
     * Returns the nearest word, always a valid index unless the line is empty. Going forward, a
     * point before word i's start maps to i-1, and one inside (start, max] maps to i. For example,
     * with x ranges [0,10], [12,20], [22,30], x 11 gives 0 and x 40 gives 2.
     */
    public int getWordIndex(Point2D point) {
        if (words.isEmpty()) {
            return -1;
        }

        // 系统坐标, 左上角为原点, x 轴向右, y 轴向下
        boolean horizontal = isHorizontal();

        int count = words.size();

        // In a reversed list (for example w0 [22,30], w1 [12,20], w2 [0,10]), the walk goes from
        // the second-last word down: x 5 gives 2, x 25 gives 0, and anything past the first word
        // also gives 0.
        if (isReverse()) {
            for (int i = count - 2; i >= 0; i--) {
                OneWord word = words.get(i);
                RectangularShape shape = word.getRectangle();

                if (horizontal) {
                    if (shape.getX() > point.getX()) {
                        return i + 1;
                    }

                    if (point.getX() > shape.getX() && point.getX() <= shape.getMaxX()) {
                        return i;
                    }
                } else {
                    if (shape.getY() > point.getY()) {
                        return i + 1;
                    }

                    if (point.getY() > shape.getY() && point.getY() <= shape.getMaxY()) {
                        return i;
                    }
                }
            }

            return 0;
        }

        for (int i = 1; i < count; i++) {
            OneWord word = words.get(i);
            RectangularShape shape = word.getRectangle();

            if (horizontal) {
                if (shape.getX() > point.getX()) {
                    return i - 1;
                }

                if (point.getX() > shape.getX() && point.getX() <= shape.getMaxX()) {
                    return i;
                }
            } else {
                if (shape.getY() > point.getY()) {
                    return i - 1;
                }

                if (point.getY() > shape.getY() && point.getY() <= shape.getMaxY()) {
                    return i;
                }
            }
        }

        return count - 1;
    }

    /**
     * Only the axis chosen by isHorizontal is tested; returns -1 when no word's (start, max]
     * interval holds the point. Reversal changes only the search order.
     */
    public int getWordIndexExact(Point2D point) {
        if (words.isEmpty()) {
            return -1;
        }

        // 系统坐标, 左上角为原点, x 轴向右, y 轴向下
        boolean horizontal = isHorizontal();

        int count = words.size();

        if (isReverse()) {
            count--;

            for (int i = count; i >= 0; i--) {
                OneWord word = words.get(i);
                RectangularShape shape = word.getRectangle();

                if (horizontal) {
                    if (point.getX() > shape.getX() && point.getX() <= shape.getMaxX()) {
                        return i;
                    }
                } else {
                    if (point.getY() > shape.getY() && point.getY() <= shape.getMaxY()) {
                        return i;
                    }
                }
            }

            return -1;
        }

        for (int i = 0; i < count; i++) {
            OneWord word = words.get(i);
            RectangularShape shape = word.getRectangle();

            if (horizontal) {
                if (point.getX() > shape.getX() && point.getX() <= shape.getMaxX()) {
                    return i;
                }
            } else {
                if (point.getY() > shape.getY() && point.getY() <= shape.getMaxY()) {
                    return i;
                }
            }
        }

        return -1;
    }

    public List<OneWord> getWords() {
        return words;
    }

    @Override
    public int hashCode() {
        return Objects.hash(words, text, rectangle, transform, paragraphEnd, degree, index, startPos, endPos);
    }

    public boolean isEmpty() {
        return words.isEmpty();
    }

    public boolean isHorizontal() {
        return Utils.isHorizontal(degree);
    }

    public boolean isParagraphEnd() {
        return paragraphEnd;
    }

    public boolean isReverse() {
        // With fewer than two words there is no order to compare.
        if (words.size() < 2) {
            return false;
        }

        RectangularShape first = this.words.get(0).getRectangle();
        RectangularShape last = this.words.get(words.size() - 1).getRectangle();

        if (isHorizontal()) {
            return first.getX() > last.getX();
        }

        return first.getY() > last.getY();
    }

    /**
     * Matches characters one at a time against searchOptions, starting at its stored word index.
     * It resets that index to 0 so the next line starts from its first word.
     */
    public void search(SearchOptions searchOptions, int index) {
        int wordIndex = searchOptions.getSearchWordIndex();
        // A stored start past this line's words resets the search and skips the line.
        if (wordIndex >= size()) {
            searchOptions.reset();
            return;
        }

        searchOptions.setSearchWordIndex(0);

        Rectangle2D rectangle2D = new Rectangle2D.Double();

        for (int i = wordIndex; i < words.size(); i++) {
            OneWord word = words.get(i);
            char[] chars = word.toCharArray();
            int length = chars.length;

            for (int j = 0; j < length; j++) {
                char c = chars[j];

                // A mismatched character resets the progress and clears the rectangle gathered so
                // far on this line.
                if (c != searchOptions.getSearchChar()) {
                    searchOptions.reset();
                    rectangle2D.setFrame(0, 0, 0, 0);
                    continue;
                }

                // Start line and word are recorded only on the first matched character of a match.
                if (!searchOptions.isFound()) {
                    searchOptions.setStartLineIndex(index);
                    searchOptions.setStartWordIndex(i);
                }

                searchOptions.setFound(true);

                searchOptions.increaseSearchIndex();

                if (searchOptions.isFinish()) {
                    searchOptions.setEndLineIndex(index);
                    searchOptions.setEndWordIndex(i);

                    break;
                }
            }

            // Every word that holds matched characters widens the line's rectangle, so a match
            // spanning several lines adds one rectangle per line.
            if (searchOptions.isFound()) {
                Utils.union(rectangle2D, word.getRectangle());
            }

            if (searchOptions.isFinish()) {
                break;
            }
        }

        if (searchOptions.isFound()) {
            searchOptions.getRectangleList().add(rectangle2D);
        }
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setParagraphEnd(boolean paragraphEnd) {
        this.paragraphEnd = paragraphEnd;
    }

    public int size() {
        return words.size();
    }

    @Override
    public String toString() {
        return "Line{" +
                "degree=" + degree +
                ", index=" + index +
                ", startPos=" + startPos +
                ", endPos=" + endPos +
                ", paragraphEnd=" + paragraphEnd +
                ", text='" + text + '\'' +
                '}';
    }
}
