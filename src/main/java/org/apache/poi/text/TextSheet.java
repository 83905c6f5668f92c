/*
 * Holds the text pieces found on one rendered sheet, keyed by a rectangle handle in a
 * LinkedHashMap, so insertion order is the reading order every scan relies on. Producers call add
 * for each piece, then handleTextCompleted to drop pieces with empty bounds and renumber the rest.
 * Readers then look pieces up by handle, index or position, join the text, collect a selection or
 * search. completed, currentPos, textState and the two font sets are plain state kept alongside,
 * and only pieces and currentPos take part in equals and hashCode.
 */
package org.apache.poi.text;

import java.awt.geom.Rectangle2D;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 *
 * 正文文本
 *
 */
public class TextSheet {
    /**
     * 文本实体信息， 句柄 + 文本
     */
    private Map<Rectangle2D, Piece> pieces;

    /**
     * 是否渲染完成
     */
    private AtomicBoolean completed;

    /**
     * 当前排列位置
     */
    private int currentPos;

    /**
     * 所有字体
     */
    private Set<String> allFonts;

    /**
     * 没有找到字体
     */
    private Set<String> notFoundFonts;

    /**
     * 初始化
     */
    public static final int TEXT_INIT = 0;

    /**
     * 没有文字
     */
    public static final int TEXT_NONE = 1;

    /**
     * 文字存在
     */
    public static final int TEXT_EXIST = 2;

    public TextSheet() {
        allFonts = new HashSet<>();
        notFoundFonts = new HashSet<>();
        // Keys are Rectangle2D values, which hash by coordinates, so a handle must not be changed
        // while it is stored.
        pieces = new LinkedHashMap<>();
        completed = new AtomicBoolean();
        textState = TEXT_INIT;
        currentPos = 0;
    }

    public Piece getPiece(Rectangle2D handle) {
        return pieces.get(handle);
    }

    /**
     * Returns an empty rectangle at the origin instead of null when no piece matches, so callers
     * can use the result directly.
     */
    public Rectangle2D getPieceRectangle(Rectangle2D handle) {
        Piece piece = getPiece(handle);
        if (piece != null) {
            return piece.getRectangle();
        }
        return new Rectangle2D.Double();
    }

    /**
     * The map is copied, so the copy can gain or lose entries on its own, but the Piece objects
     * are shared; the font sets are not copied and start empty.
     */
    public TextSheet clone() {
        TextSheet sheet = new TextSheet();
        sheet.pieces.putAll(pieces);
        sheet.completed.set(completed.get());
        sheet.currentPos = currentPos;
        sheet.textState = textState;
        return sheet;
    }

    /**
     * Linear scan for a matching stored index; an index outside 0..size-1 returns null without
     * scanning.
     */
    public Piece getPiece(int index) {
        Collection<Piece> pieces = this.pieces.values();

        if (index >= 0 && index < pieces.size()) {
            for (Piece piece : pieces) {
                if (piece.getIndex() == index) {
                    return piece;
                }
            }
        }
        return null;
    }

    public Rectangle2D getPieceRectangle(int index) {
        Piece piece = getPiece(index);
        if (piece != null) {
            return piece.getRectangle();
        }
        return new Rectangle2D.Double();
    }

    public void add(Rectangle2D handle, Piece piece) {
        // The index is the count before insertion, so pieces added to an empty sheet get 0, 1, 2
        // in order. A handle already present keeps its map position and the count does not grow.
        piece.setIndex(pieces.size());
        pieces.put(handle, piece);
    }

    public void clear() {
        // textState is not reset here.
        completed.set(false);
        allFonts.clear();
        notFoundFonts.clear();
        pieces.clear();
        currentPos = 0;
    }

    /**
     * 将选择的内容的文字进行合并，追加到StringBuilder
     * @param startPos
     * @param endPos
     * @param stringBuilder
     * @param rectangles
     */
    public void combineSelection(int startPos, int endPos, StringBuilder stringBuilder, List<Rectangle2D> rectangles) {
        // Both bounds are inclusive: a word is taken when startPos <= pos <= endPos, so startPos 5
        // and endPos 8 gather the words at 5, 6, 7 and 8. The early breaks assume pieces, lines
        // and words are stored in ascending position order.
        Set<Map.Entry<Rectangle2D, Piece>> pieceSet = pieces.entrySet();
        for (Map.Entry<Rectangle2D, Piece> pieceEntry : pieceSet) {
            Piece piece = pieceEntry.getValue();
            if (piece.getEndPos() < startPos) {
                continue;
            }
            if (piece.getStartPos() > endPos) {
                break;
            }

            // Reset for each piece, so newlines are added only between lines of the same piece,
            // never between pieces.
            Line lastLine = null;
            for (Line line : piece.getLines()) {
                if (line.getEndPos() < startPos) {
                    continue;
                }
                if (line.getStartPos() > endPos) {
                    break;
                }

                if (lastLine != null) {
                    // The newline for a paragraph end is written only when a later selected line
                    // follows, so the result never ends with one.
                    if (lastLine.isParagraphEnd()) {
                        stringBuilder.append("\n");
                    }
                }

                List<OneWord> words = line.getWords();
                for (OneWord oneWord : words) {
                    if (oneWord.getPos() < startPos) {
                        continue;
                    }
                    if (oneWord.getPos() > endPos) {
                        break;
                    }
                    stringBuilder.append(oneWord.getText());

                    // safeAdd skips the rectangle when the list is null or the word has none, so
                    // callers that only want text may pass null.
                    Utils.safeAdd(rectangles, oneWord.getRectangle());
                }
                lastLine = line;
            }
        }
    }

    public boolean contains(Rectangle2D handle) {
        return pieces.containsKey(handle);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        TextSheet sheet = (TextSheet) obj;

        // Matches hashCode: both use only currentPos and pieces, so completed, textState and the
        // font sets do not affect equality.
        if (currentPos != sheet.currentPos) {
            return false;
        }

        return pieces.equals(sheet.pieces);
    }


    public Set<String> getAllFonts() {
        return allFonts;
    }

    public int getCurrentPos() {
        return currentPos;
    }

    public Set<String> getNotFoundFonts() {
        return notFoundFonts;
    }

    public Piece getPieceByPos(int pos) {
        Set<Map.Entry<Rectangle2D, Piece>> textLineSet = pieces.entrySet();
        for (Map.Entry<Rectangle2D, Piece> lineItem : textLineSet) {
            Piece piece = lineItem.getValue();
            // Start is inclusive and end exclusive here, unlike combineSelection; with pieces
            // covering 0..10 and 10..20, pos 10 goes to the second.
            if (piece.getStartPos() <= pos
                    && piece.getEndPos() > pos) {
                return piece;
            }
        }

        return null;
    }


    public Map<Rectangle2D, Piece> getPieceMap() {
        return pieces;
    }

    public Collection<Piece> getPieces() {
        return pieces.values();
    }

    public String getText() {
        StringBuilder allText = new StringBuilder();

        Set<Map.Entry<Rectangle2D, Piece>> textLineSet = pieces.entrySet();
        for (Map.Entry<Rectangle2D, Piece> lineItem : textLineSet) {
            // The separator is added only once some text exists, so leading pieces with empty text
            // add no newline: pieces "", "a", "b" give "a\nb".
            if (allText.length() > 0) {
                allText.append("\n");
            }
            allText.append(lineItem.getValue().getText());
        }
        return allText.toString();
    }

    public int getTextState() {
        return textState;
    }

    public void handleTextCompleted() {
        Iterator<Map.Entry<Rectangle2D, Piece>> iterator = pieces.entrySet().iterator();

        boolean hasEmpty = false;
        while (iterator.hasNext()) {
            Map.Entry<Rectangle2D, Piece> entry = iterator.next();
            Piece piece = entry.getValue();
            // Rectangle2D.isEmpty is true when width or height is not positive, so zero-width
            // pieces are dropped too.
            if (piece.getRectangle().isEmpty()) {
                iterator.remove();
                hasEmpty = true;
            }
        }

        // Renumbering after a removal keeps getPiece(int) consistent: with indices 0, 1, 2 and
        // piece 1 removed, the rest become 0 and 1.
        if (hasEmpty) {
            int index = 0;
            for (Map.Entry<Rectangle2D, Piece> entry : pieces.entrySet()) {
                Piece piece = entry.getValue();
                piece.setIndex(index++);
            }
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(pieces, currentPos);
    }

    public boolean isCompleted() {
        return completed.get();
    }

    public boolean isEmpty() {
        return this.pieces.isEmpty();
    }

    public boolean search(SearchOptions options, List<Selection> results) {
        Collection<Piece> pieces = getPieces();

        for (Piece piece : pieces) {
            piece.search(options, results);
        }

        // Results are appended to, so a list that was non-empty on entry makes this return true
        // even when nothing new matched.
        return !results.isEmpty();
    }

    public TextSheet setCompleted(boolean completed) {
        this.completed.set(completed);
        return this;
    }

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }

    public void setTextState(int textState) {
        this.textState = textState;
    }

    public int size() {
        return pieces.size();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TextSheet{");
        sb.append("completed=").append(completed);
        sb.append(", textState=").append(textState);
        sb.append(", currentPos=").append(currentPos);
        sb.append(", text='").append(getText()).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * 渲染状态
     */
    private int textState;
}
