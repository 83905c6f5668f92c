/*
 * Represents one node of a table-of-contents tree: identifying strings, link data, a page index,
 * two readability flags, a pin position, and an optional list of child entries that makes the
 * structure recursive. The child list stays null until addChild or addAll creates it, and isEmpty
 * and size treat a null list as empty. childrenSize is a separate count that changes only through
 * its own setter.
 */
package com.vallezo.engine.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * TOC tree entry.
 */
public class TableOfContentEntry {
    private String id;
    private String playOrder;
    private String title;
    private String basePath;
    private String href;
    /**
     * Starts at -1 rather than 0, and canRead and chapterReady both start true.
     */
    private int pageIndex = -1;
    private boolean canRead = true;
    private PinPosition position;
    private boolean chapterReady = true;
    private List<TableOfContentEntry> children;
    /**
     * Not derived from children: nothing here keeps it in step with size(), so the two values may
     * differ.
     */
    private int childrenSize;

    /**
     * Creates an entry with an empty title.
     */
    public TableOfContentEntry() {
        this("");
    }

    /**
     * Chains to the two-argument constructor with a new PinPosition, so an entry starts with a
     * non-null position unless one is passed in explicitly as null.
     */
    public TableOfContentEntry(String title) {
        this(title, new PinPosition());
    }

    public TableOfContentEntry(String title, PinPosition position) {
        this.title = title;
        this.position = position;
    }

    /**
     * Ensures this TOC item has the children list initialized.
     */
    private void ensureChildren() {
        if (children == null) {
            children = new ArrayList<>();
        }
    }

    public void addAll(List<TableOfContentEntry> list) {
        ensureChildren();
        // Creates the list first so that Utils.safelyAddAll always receives a non-null target.
        Utils.safelyAddAll(children, list);
    }

    public void addChild(TableOfContentEntry item) {
        ensureChildren();
        // ArrayList accepts both duplicates and null, so nothing here guards the tree against
        // either.
        children.add(item);
    }

    public String getBasePath() {
        return basePath;
    }

    /**
     * Child entries under the current node.
     */
    public List<TableOfContentEntry> getChildren() {
        // May return null for an entry that never had children added; use isEmpty or size to test
        // for children without a null check.
        return children;
    }

    public int getChildrenSize() {
        return childrenSize;
    }

    public String getHref() {
        return href;
    }

    public String getId() {
        return id;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getPlayOrder() {
        return playOrder;
    }

    public PinPosition getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCanRead() {
        return canRead;
    }

    public boolean isChapterReady() {
        return chapterReady;
    }

    /**
     * @return Whether this TOC entry does not have child entries under it.
     */
    public boolean isEmpty() {
        return children == null || children.isEmpty();
    }

    public TableOfContentEntry setBasePath(String basePath) {
        this.basePath = basePath;
        return this;
    }

    public void setCanRead(boolean canRead) {
        this.canRead = canRead;
    }

    public void setChapterReady(boolean chapterReady) {
        this.chapterReady = chapterReady;
    }

    public void setChildren(List<TableOfContentEntry> contentEntryList) {
        // Stores the caller's list itself, so later edits to that list change this entry's
        // children, and passing null returns the entry to having no children.
        children = contentEntryList;
    }

    public void setChildrenSize(int size) {
        childrenSize = size;
    }

    public TableOfContentEntry setHref(String href) {
        this.href = href;
        return this;
    }

    public TableOfContentEntry setId(String id) {
        this.id = id;
        return this;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public TableOfContentEntry setPlayOrder(String playOrder) {
        this.playOrder = playOrder;
        return this;
    }

    public TableOfContentEntry setPosition(PinPosition position) {
        this.position = position;
        return this;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Get number of children TOC entries under this entry.
     * @return Integer: the number of entries directly under this TOC entry.
     */
    public int size() {
        return children == null ? 0 : children.size();
    }

    @Override
    public String toString() {
        return "TableOfContentEntry{" +
            "title='" + title + '\'' +
            ", position=" + position +
            ", id='" + id + '\'' +
            ", playOrder='" + playOrder + '\'' +
            ", basePath='" + basePath + '\'' +
            ", href='" + href + '\'' +
            ", pageIndex=" + pageIndex +
            ", canRead=" + canRead +
            ", chapterReady=" + chapterReady +
            ", children=" + children +
            ", childrenSize=" + childrenSize +
            '}';
    }
}
