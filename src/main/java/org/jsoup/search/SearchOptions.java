/*
 * Mutable settings for one SearchHelper run, including an abort flag that the helper polls between
 * nodes so that a search can be cut short.
 */
package org.jsoup.search;

public class SearchOptions {
    /**
     * Defaults to true; false adds Pattern.CASE_INSENSITIVE.
     */
    public boolean caseSensitive = true;
    public boolean matchWholeWord;
    /**
     * Zero or below means no limit, because SearchHelper only acts when limit > 0.
     */
    public int limit;
    /**
     * A byte position; text nodes that end before it are skipped.
     */
    public int startPosition;
    public String searchText;
    /**
     * Total characters wanted around a hit, search text included; it is split per side and capped
     * at 50 on each side.
     */
    public int contextLength;
    public boolean aborted;

    public boolean isAbort() {
        return aborted;
    }

    public void abort() {
        aborted = true;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public boolean isCaseSensitive() {
        return caseSensitive;
    }

    public void setCaseSensitive(boolean caseSensitive) {
        this.caseSensitive = caseSensitive;
    }

    public boolean isMatchWholeWord() {
        return matchWholeWord;
    }

    public void setMatchWholeWord(boolean matchWholeWord) {
        this.matchWholeWord = matchWholeWord;
    }

    public int getContextLength() {
        return contextLength;
    }

    public void setContextLength(int contextLength) {
        this.contextLength = contextLength;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public int getStartPosition() {
        return startPosition;
    }
}
