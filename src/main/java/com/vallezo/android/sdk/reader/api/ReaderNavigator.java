package com.vallezo.android.sdk.reader.api;

import com.vallezo.android.sdk.reader.impl.ReaderPositionImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Moves through an opened document: positions from strings, integers and page indexes, pages and
 * screens before and after a position, chapters, links and images on a page. Fixed-layout plugins
 * answer by page index; the defaults below follow that rule.
 */
public interface ReaderNavigator extends ReaderPageProgression {

    ReaderPosition positionByPositionString(String positionString, boolean useJsonPageIndexIfValid);

    /**
     * The position the string names, without taking a page index from a JSON position.
     */
    default ReaderPosition positionByPositionString(String positionString) {
        return positionByPositionString(positionString, false);
    }

    /** The integer form of a position; a fixed-layout document counts it in pages. */
    default ReaderPosition positionByPositionInt(int positionInt) throws ReaderException {
        return positionByPageIndex(positionInt);
    }

    ReaderPosition positionByPageIndex(int pageIndex);

    ReaderPosition getInitPosition();

    default ReaderPosition getScreenStartPosition() {
        return ReaderPositionImpl.Companion.dummyPosition();
    }

    default ReaderPosition getScreenEndPosition() {
        return ReaderPositionImpl.Companion.dummyPosition();
    }

    /**
     * Whether the position lies in the document; fixed-layout plugins check the page index.
     */
    default boolean isValidPosition(ReaderPosition position) {
        return position != null && position.getPageIndex() >= 0 && position.getPageIndex() < getTotalPage();
    }

    /**
     * Fixed-layout documents draw any page on request, so going to a position only needs it to
     * be valid; reflowing plugins lay the screen out there.
     */
    default boolean gotoPosition(ReaderPosition position) throws ReaderException {
        return isValidPosition(position);
    }

    ReaderPosition nextScreen(ReaderPosition position) throws ReaderException;

    ReaderPosition prevScreen(ReaderPosition position) throws ReaderException;

    ReaderPosition nextPage(ReaderPosition position) throws ReaderException;

    ReaderPosition prevPage(ReaderPosition position) throws ReaderException;

    default ReaderPosition firstPage() {
        return positionByPageIndex(0);
    }

    default ReaderPosition lastPage() {
        return positionByPageIndex(Math.max(0, getTotalPage() - 1));
    }

    default boolean isFirstPage() {
        return false;
    }

    default boolean isLastPage() {
        return false;
    }

    default boolean isLastPage(ReaderPosition position) throws ReaderException {
        return position.getPageIndex() >= getTotalPage() - 1;
    }

    int getTotalPage();

    /** The size positionByPositionInt counts in; the page count for a fixed-layout document. */
    default int getDocumentSize() {
        return getTotalPage();
    }

    default int getPageNumberByPosition(ReaderPosition position) {
        return position.getPageIndex();
    }

    /**
     * The part of the document before the position, from 0 to 1.
     */
    default float positionToPercent(ReaderPosition position) {
        int total = getTotalPage();
        if (total <= 0) {
            return 0f;
        }
        return Math.max(0, getPageNumberByPosition(position)) / (float) total;
    }

    default float getTotalReadingProgress() {
        return 0f;
    }

    List<ReaderImage> getImages(ReaderPosition position);

    default List<ReaderSelection> getLinks(ReaderPosition position) {
        return new ArrayList<>();
    }

    default ReaderSelection getLinkTargetSelection(ReaderSelection link) {
        return null;
    }

    default String getLinkTarget(ReaderSelection selection) {
        return "";
    }

    default List<ReaderRichMedia> getRichMedias(ReaderPosition position, String... mimeTypes) {
        return new ArrayList<>();
    }

    default boolean isImagePage(ReaderPosition position, int index) {
        return false;
    }

    default ReaderImage getImagePage(ReaderPosition position, int index) {
        return null;
    }

    default boolean hitPageCache(ReaderPosition position) {
        return false;
    }

    default String getChapterName(ReaderPosition position) {
        return "";
    }

    default String getChapterId(ReaderPosition position) {
        return null;
    }

    default ReaderPosition getChapterStartPosition(ReaderPosition position) {
        return position;
    }

    default ReaderPosition getChapterEndPosition(ReaderPosition position) {
        return position;
    }

    default boolean hasPrevChapter(ReaderPosition position) {
        return false;
    }

    default ReaderPosition getPrevChapterPosition(ReaderPosition position) {
        return ReaderPositionImpl.Companion.dummyPosition();
    }

    default int getPageIndexInCurrentChapter() {
        return -1;
    }

    default int getTotalPageCountInCurrentChapter() {
        return 0;
    }

    default String getPageLabel(ReaderPosition position) {
        return String.valueOf(getPageNumberByPosition(position) + 1);
    }

    default List<String> getPageLabelList() {
        return Collections.emptyList();
    }

    default String getXPathByPosition(ReaderPosition position) {
        return "";
    }

    default boolean supportPageId() {
        return false;
    }

    /**
     * Sets the entry's page index from its position, when it has a valid one.
     */
    default void updateTocPageIndex(ReaderDocumentTableOfContentEntry entry) {
        if (entry.isValidPosition()) {
            entry.setPageIndex(getPageNumberByPosition(entry.getPosition()));
        }
    }

    /**
     * Every entry of the table, parents before their children.
     */
    default void updateTocPageIndex(ReaderDocumentTableOfContent toc) {
        List<ReaderDocumentTableOfContentEntry> stack = new ArrayList<>();
        stack.add(toc.getRootEntry());
        while (!stack.isEmpty()) {
            ReaderDocumentTableOfContentEntry entry = stack.remove(stack.size() - 1);
            updateTocPageIndex(entry);
            for (int i = entry.getChildren().size() - 1; i >= 0; i--) {
                stack.add(entry.getChildren().get(i));
            }
        }
    }
}
