/*
 * Parses per-chapter search hits from JSON and flattens them into one list of SearchResult, each
 * with a full start and end PinPosition. Each ChapterSearchResult pairs a chapter-level position
 * with hits that carry only node positions, offsets and XPaths. toSearchResult calls copy() on the
 * chapter position twice per hit and writes the hit's start or end fields onto each result.
 */
package com.vallezo.engine.sdk;

import com.alibaba.fastjson2.TypeReference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChapterSearchResult {

    private PinPosition position;
    private List<SearchResult> searchResultList;

    public static List<SearchResult> parseList(String json){
        List<ChapterSearchResult> data = JsonUtils.fromJson(json, new TypeReference<List<ChapterSearchResult>>(){}.getType());
        if (data == null) {
            // Input that cannot be parsed yields an immutable empty list, and nothing is logged.
            return Collections.emptyList();
        }
        return toSearchResult(data);
    }

    private static List<SearchResult> toSearchResult(List<ChapterSearchResult> data) {
        List<SearchResult> searchResultList = new ArrayList<>();
        for (ChapterSearchResult result : data) {
            // Chapters whose hit list is null or empty are skipped whole and add nothing to the
            // output.
            if (!result.isEmpty()){
                for (SearchResult searchResult : result.getSearchResultList()) {
                    // Each end starts from its own copy() of the chapter position. The hit's node
                    // position, text offset and XPath for that end are then written onto it, and
                    // the result is attached to the hit.
                    PinPosition startPosition = result.getPosition().copy();
                    startPosition.setNodePosition(searchResult.getStartNodePosition());
                    startPosition.setTextOffset(searchResult.getStartOffset());
                    startPosition.setXpath(searchResult.getStartXPath());
                    searchResult.setStartPosition(startPosition);

                    PinPosition endPosition = result.getPosition().copy();
                    endPosition.setNodePosition(searchResult.getEndNodePosition());
                    endPosition.setTextOffset(searchResult.getEndOffset());
                    endPosition.setXpath(searchResult.getEndXPath());
                    searchResult.setEndPosition(endPosition);
                }
                // The hits were changed in place above and are appended in order, so the output
                // runs in chapter order and, within each chapter, in hit order.
                searchResultList.addAll(result.getSearchResultList());
            }
        }
        return searchResultList;
    }

    public PinPosition getPosition() {
        return position;
    }

    public List<SearchResult> getSearchResultList() {
        return searchResultList;
    }

    public boolean isEmpty(){
        return searchResultList == null || searchResultList.isEmpty();
    }

    public ChapterSearchResult setPosition(PinPosition position) {
        this.position = position;
        return this;
    }

    public ChapterSearchResult setSearchResultList(List<SearchResult> searchResultList) {
        this.searchResultList = searchResultList;
        return this;
    }

    public int size(){
        // Counts a null list as 0, the same as an empty one.
        return (searchResultList == null)? 0: searchResultList.size();
    }

    @Override
    public String toString() {
        return "ChapterSearchResult{" +
                "position=" + position +
                ", searchResultList=" + searchResultList +
                '}';
    }
}
