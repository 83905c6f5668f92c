package com.vallezo.engine.sdk;

import com.alibaba.fastjson2.annotation.JSONField;

import java.util.ArrayDeque;

/**
 * Recursive tree structure, representing the Table of Contents of ebooks.
 */
public class TableOfContent {
    /**
     * JSON-parsable list of entries with an optional title.
     */
    public static class EntryList extends DataList<TableOfContentEntry> {
        public String title;

        public static EntryList fromJson(String json) {
            return JsonUtils.fromJson(json, EntryList.class, EntryList::new);
        }
    }

    /**
     * Placeholder root titled "root". The top-level entries are its children, and isEmpty and size
     * look only at that level.
     */
    private TableOfContentEntry root = new TableOfContentEntry( "root");
    private boolean loadPosition = false;

    public static TableOfContent fromJson(String json) {
        return JsonUtils.fromJson(json, TableOfContent.class);
    }

    /**
     * The root of the TOC tree.
     */
    public TableOfContentEntry getRoot() {
        return root;
    }

    /**
     * @return Whether this TOC tree is empty.
     */
    public boolean isEmpty() {
        return root.isEmpty();
    }

    public boolean isLoadPosition() {
        return loadPosition;
    }

    public TableOfContent setLoadPosition(boolean loadPosition) {
        this.loadPosition = loadPosition;
        return this;
    }

    public TableOfContent setRoot(TableOfContentEntry root) {
        this.root = root;
        return this;
    }

    /**
     * @return The number of top-level TOC entries under the root.
     */
    public int size() {
        return root.size();
    }

    /**
     * Parameters for loading TOC entries. Here loadPosition defaults to true, unlike the false
     * default in TableOfContent.
     */
    public static class  TocParameter extends BatchParameter{
        public ArrayDeque<Integer> path = new ArrayDeque<>();
        public boolean loadRootTitle;
        public boolean loadPosition = true;

        /**
         * Excluded from JSON in both directions, so recursive never crosses serialization and
         * stays false after parsing.
         */
        @JSONField(deserialize = false, serialize = false)
        public boolean recursive;
    }

}
