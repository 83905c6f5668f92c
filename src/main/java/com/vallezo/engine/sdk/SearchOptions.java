/*
 * Collects the parameters of a text search and serializes them through JsonUtils in toJson.
 * Defaults are chapterIndex -1, startPosition 0, endPosition and limit Integer.MAX_VALUE,
 * case-sensitive matching, whole-word matching off, abort false and paraChar NORMAL. Only
 * setParaChar and setChapterIndex return this for chaining; the other setters return void, so a
 * chain has to stop before them.
 */
package com.vallezo.engine.sdk;

public class SearchOptions {
    private String searchText;
    private int chapterIndex = -1;
    private int contextLength;
    private int startPosition;
    private int endPosition = Integer.MAX_VALUE;
    private int limit = Integer.MAX_VALUE;
    private boolean matchWholeWord;
    private boolean caseSensitive = true;
    private boolean abort;
    private SearchParaChar paraChar = SearchParaChar.NORMAL;

    public SearchOptions setParaChar(SearchParaChar paraChar) {
        this.paraChar = paraChar;
        return this;
    }

    /**
     * Maps an integer to a SearchParaChar by ordinal; any unmatched value falls back to NORMAL.
     */
    public SearchOptions setParaChar(int type) {
        this.paraChar = SearchParaChar.valueOf(type);
        return this;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public int getContextLength() {
        return contextLength;
    }

    public int getEndPosition() {
        return endPosition;
    }

    public int getLimit() {
        return limit;
    }

    public SearchParaChar getParaChar() {
        return paraChar;
    }

    public String getSearchText() {
        return searchText;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public boolean isAbort() {
        return abort;
    }

    public boolean isCaseSensitive() {
        return caseSensitive;
    }

    public boolean isMatchWholeWord() {
        return matchWholeWord;
    }

    /**
     * Only stores the flag; nothing in this class reads it apart from isAbort, toString and JSON
     * output.
     */
    public void setAbort(boolean abort) {
        this.abort = abort;
    }

    public void setCaseSensitive(boolean caseSensitive) {
        this.caseSensitive = caseSensitive;
    }

    public SearchOptions setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
        return this;
    }

    public void setContextLength(int contextLength) {
        this.contextLength = contextLength;
    }

    public void setEndPosition(int endPosition) {
        this.endPosition = endPosition;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setMatchWholeWord(boolean matchWholeWord) {
        this.matchWholeWord = matchWholeWord;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public String toJson() {
        return JsonUtils.toJson(this);
    }

    /**
     * paraChar is not included in this text.
     */
    @Override
    public String toString() {
        return "SearchOptions{" +
                "searchText='" + searchText + '\'' +
                ", chapterIndex=" + chapterIndex +
                ", contextLength=" + contextLength +
                ", startPosition=" + startPosition +
                ", endPosition=" + endPosition +
                ", limit=" + limit +
                ", matchWholeWord=" + matchWholeWord +
                ", caseSensitive=" + caseSensitive +
                ", abort=" + abort +
                '}';
    }
}
