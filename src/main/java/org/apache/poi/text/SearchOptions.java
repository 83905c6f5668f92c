/*
 * Holds both the cursor and the result of a text search as the lines fill it in. searchTextIndex
 * counts the query characters matched so far; the start/end line and word fields plus
 * rectangleList describe the current match. searchSucess needs both a fully consumed query and
 * found set. After a hit, searchNext resumes one word past the match, while reset starts over from
 * word 0.
 */
package org.apache.poi.text;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

public class SearchOptions {

    private String searchText;
    /**
     * Word in the line where the next scan begins.
     */
    private int searchWordIndex;
    private int searchTextIndex;
    private int startLineIndex;
    private int endLineIndex;
    private int startWordIndex;
    /**
     * Inclusive last word of the match; Piece passes endWordIndex + 1 as an exclusive bound.
     */
    private int endWordIndex;
    /**
     * Total length of context wanted around a match; Piece.combineSearch splits what remains after
     * the query between the two sides.
     */
    private int contentLength;
    private boolean found;
    private List<Rectangle2D> rectangleList;

    public SearchOptions(String searchText) {
        this.searchText = searchText;
        this.rectangleList = new ArrayList<>();
    }

    public int getContentLength() {
        return contentLength;
    }

    public int getEndLineIndex() {
        return endLineIndex;
    }

    public int getEndWordIndex() {
        return endWordIndex;
    }

    public List<Rectangle2D> getRectangleList() {
        return rectangleList;
    }

    /**
     * Throws StringIndexOutOfBoundsException once isFinish() is true, so it is only usable while
     * characters remain.
     */
    public char getSearchChar() {
        return this.searchText.charAt(searchTextIndex);
    }

    public String getSearchText() {
        return searchText;
    }

    public int getSearchTextIndex() {
        return searchTextIndex;
    }

    public int getSearchWordIndex() {
        return searchWordIndex;
    }

    public int getStartLineIndex() {
        return startLineIndex;
    }

    public int getStartWordIndex() {
        return startWordIndex;
    }

    public void increaseSearchIndex() {
        this.searchTextIndex++;
    }

    public boolean isFinish() {
        return searchTextIndex >= searchText.length();
    }

    public boolean isFound() {
        return found;
    }

    /**
     * Clears match state but keeps searchText and contentLength, and makes the next scan start at
     * word 0.
     */
    public void reset() {
        rectangleList.clear();
        searchWordIndex = 0;
        searchTextIndex = 0;
        startLineIndex = 0;
        endLineIndex = 0;
        startWordIndex = 0;
        endWordIndex = 0;
        found = false;
    }

    public void searchNext() {
        rectangleList.clear();
        // endWordIndex must be read here, before it is zeroed below, or the scan would fall back
        // to word 1.
        searchWordIndex = endWordIndex + 1;
        searchTextIndex = 0;
        startLineIndex = 0;
        endLineIndex = 0;
        startWordIndex = 0;
        endWordIndex = 0;
        found = false;
    }

    public boolean searchSucess() {
        return isFinish() && isFound();
    }

    public void setContentLength(int contentLength) {
        this.contentLength = contentLength;
    }

    public SearchOptions setEndLineIndex(int endLineIndex) {
        this.endLineIndex = endLineIndex;
        return this;
    }

    public SearchOptions setEndWordIndex(int endWordIndex) {
        this.endWordIndex = endWordIndex;
        return this;
    }

    public SearchOptions setFound(boolean found) {
        this.found = found;
        return this;
    }

    /**
     * Replaces the list itself, so later clears empty the list passed in here.
     */
    public SearchOptions setRectangleList(List<Rectangle2D> rectangleList) {
        this.rectangleList = rectangleList;
        return this;
    }

    public SearchOptions setSearchText(String searchText) {
        this.searchText = searchText;
        return this;
    }

    public SearchOptions setSearchTextIndex(int searchTextIndex) {
        this.searchTextIndex = searchTextIndex;
        return this;
    }

    public SearchOptions setSearchWordIndex(int searchWordIndex) {
        this.searchWordIndex = searchWordIndex;
        return this;
    }

    public SearchOptions setStartLineIndex(int startLineIndex) {
        this.startLineIndex = startLineIndex;
        return this;
    }

    public SearchOptions setStartWordIndex(int startWordIndex) {
        this.startWordIndex = startWordIndex;
        return this;
    }
}
