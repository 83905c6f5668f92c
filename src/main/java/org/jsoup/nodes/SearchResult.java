package org.jsoup.nodes;

/**
 * A match of a text search in an HTML document: the text found, where it starts and ends (the
 * XPath of the text node and the byte position in the document, and the offset in the searched
 * text), and a little of the text on either side.
 */
public class SearchResult {

    public String searchText;
    public String startXPath;
    public String endXPath;
    public int startPosition = -1;
    public int endPosition = -1;
    public int startOffset = -1;
    public int endOffset = -1;
    public String leftText;
    public String rightText;

    public SearchResult(String searchText) {
        this.searchText = searchText;
    }

    /**
     * True until both ends of the match have been placed in the document.
     */
    public boolean isInvalid() {
        return startXPath == null || endXPath == null || startPosition < 0 || endPosition < 0;
    }
}
