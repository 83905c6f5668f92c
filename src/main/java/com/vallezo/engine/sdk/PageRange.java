/*
 * Describes a page as a span between two PinPositions plus an optional list of TableRow, and
 * reports where a position lies relative to that span. compare is the entry point and returns a
 * positive value for a target before the range, 0 inside and a negative value after. Without rows
 * it uses chapter index and document positions alone. With rows it compares chapter indexes first,
 * then routes to a single-row or multi-row helper, which hands targets inside a row to
 * TableRow.compare. The copy methods write into the existing start and end objects, while the
 * constructors and setters store the given PinPositions by reference.
 */
package com.vallezo.engine.sdk;

import com.alibaba.fastjson2.annotation.JSONField;

import java.util.List;
import java.util.Objects;

public class PageRange {
    /**
     * copy(PageRange, boolean) writes into these objects instead of replacing them, so both must
     * be non-null before copying into this range.
     */
    PinPosition start;
    PinPosition end;
    /**
     * A null or empty list means no table; when the list is non-empty, compare switches to the
     * table-aware helpers, which read rows by index.
     */
    List<TableRow> tableRows;

    public PageRange() {
        start = new PinPosition();
        end = new PinPosition();
    }

    /**
     * isDeep only reaches Utils.copyTableRowList; start and end are updated through
     * PinPosition.copy on this range's existing objects whatever its value.
     */
    public void copy(PageRange pageRange, boolean isDeep) {
        this.start.copy(pageRange.start);
        this.end.copy(pageRange.end);
        this.tableRows = Utils.copyTableRowList(pageRange.tableRows, isDeep);
    }

    /**
     * tableRows stays null, so hasTable() is false until setTableRows is called.
     */
    public PageRange(Chapter chapter) {
        start = new PinPosition(chapter);
        end = new PinPosition(chapter);
    }

    public void copy(PageRange pageRange) {
        copy(pageRange, false);
    }

    public PageRange copy(boolean isDeep) {
        PageRange pageRange = new PageRange();
        pageRange.copy(this, isDeep);
        return pageRange;
    }

    /**
     * end takes start.copy() instead of the same reference, giving an empty range at start whose
     * end is not aliased to start.
     */
    public PageRange(PinPosition start) {
        this.start = start;
        this.end = start.copy();
    }

    public PageRange copy() {
        return copy(false);
    }

    public PageRange(PinPosition start, PinPosition end) {
        this.start = start;
        this.end = end;
    }

    /**
     * Only reached with two or more rows, so tableRows.get(1) is valid. Example with row nodes at
     * 40, 60 and 80, start at 50 and end inside the last row: target 30 gives 1, target 70 gives
     * 0, and target 90 outside the last row gives -1.
     */
    private int compareMultipleTableRow(PinPosition target) {
        int targetPos = target.getDocumentPositionInt();
        int rangePos = start.getDocumentPositionInt();

        int rows = tableRows.size();

        int rangeStartPos = tableRows.get(0).getNodePosition();
        // When start lies before the first row node, everything from start up to the last row node
        // is inside, and only the last row is consulted past that point.
        if (rangePos < rangeStartPos) {
            if (targetPos < rangePos) {
                return 1;
            }

            // only compare with last row
            TableRow tableRow = tableRows.get(rows - 1);
            if (targetPos <= tableRow.getNodePosition()) {
                return 0;
            }

            // range end is NOT in table
            if (!Utils.startWith(end.getXpath(), tableRow.getPin().getXpath())) {
                return targetPos < end.getDocumentPositionInt() ? 0 : -1;
            }

            // target is NOT in table
            if (!Utils.startWith(target.getXpath(), tableRow.getPin().getXpath())) {
                return -1;
            }

            // target is in table
            return tableRow.compare(target);
        } else if (targetPos < rangeStartPos) {
            return 1;
        }

        // From here start is at or after the first row node, and the target is not before it.
        TableRow tableRow;

        // range end is NOT in table
        tableRow = tableRows.get(rows - 1);
        if (!Utils.startWith(end.getXpath(), tableRow.getPin().getXpath())) {
            if (targetPos >= end.getDocumentPositionInt()) {
                return -1;
            }
            // The range ends beyond the last row, so any target from the second row node up to end
            // is inside; only targets before the second row node are checked against the first
            // row.
            if (targetPos >= tableRows.get(1).getNodePosition()) {
                return 0;
            }

            // compare with first row only if target is in it
            tableRow = tableRows.get(0);
            return Utils.startWith(target.getXpath(), tableRow.getPin().getXpath()) ? tableRow.compare(target) : 0;
        }

        // range end is in table, all table is in range
        rangePos = tableRow.getNodePosition();
        // With exactly two rows, a target before the last row node is judged only against the
        // first row and gives 1 when outside it.
        if (rows == 2) {
            if (targetPos < rangePos) {
                // target is NOT in table
                if (!Utils.startWith(target.getXpath(), tableRows.get(0).getPin().getXpath())) {
                    return 1;
                }

                // target is in table
                return tableRows.get(0).compare(target);
            }

            // target is NOT in table
            if (!Utils.startWith(target.getXpath(), tableRow.getPin().getXpath())) {
                return -1;
            }

            // target is in table
            return tableRow.compare(target);
        }

        // With three or more rows, a target before the second row node that is not under the first
        // row gives 0, unlike the two-row case, which gives 1.
        if (targetPos < tableRows.get(1).getNodePosition()) {
            // target is NOT in table
            if (!Utils.startWith(target.getXpath(), tableRows.get(0).getPin().getXpath())) {
                return 0;
            }

            // target is in table
            return tableRows.get(0).compare(target);
        }

        if (targetPos > rangePos) {
            // target is NOT in table
            if (!Utils.startWith(target.getXpath(), tableRow.getPin().getXpath())) {
                return -1;
            }

            // target is in table
            return tableRow.compare(target);
        }

        // Targets from the second row node up to the last row node, inclusive, fall among the
        // middle rows and are inside.
        return 0;
    }

    /**
     * Uses the same scheme as compareMultipleTableRow, with one row serving as both first and
     * last. Example with the row node at 200, start at 150 and end at 300 outside the row: target
     * 120 gives 1, 180 gives 0, 250 gives 0 and 310 gives -1.
     */
    private int compareSingleTableRow(TableRow tableRow, PinPosition target) {

        int rangeEndPos = tableRow.getNodePosition();
        int targetPos = target.getDocumentPositionInt();

        int rangePos = start.getDocumentPositionInt();

        if (rangePos < rangeEndPos) {
            if (targetPos < rangePos) {
                return 1;
            }

            if (targetPos <= rangeEndPos) {
                return 0;
            }

            // range end is NOT in table
            if (!Utils.startWith(end.getXpath(), tableRow.getPin().getXpath())) {
                return targetPos < end.getDocumentPositionInt() ? 0 : -1;
            }

            // target is NOT in table
            if (!Utils.startWith(target.getXpath(), tableRow.getPin().getXpath())) {
                return -1;
            }

            // target is in table
            return tableRow.compare(target);
        } else if (targetPos < rangeEndPos) {
            return 1;
        }

        // range end is NOT in table
        if (!Utils.startWith(end.getXpath(), tableRow.getPin().getXpath())) {
            // When the range end lies outside the row, targets from end on are after the range,
            // targets not under the row are inside, and targets under the row go to
            // TableRow.compare.
            if (targetPos >= end.getDocumentPositionInt()) {
                return -1;
            }

            // target is NOT in table
            if (!Utils.startWith(target.getXpath(), tableRow.getPin().getXpath())) {
                return 0;
            }

            // target is in table
            return tableRow.compare(target);
        }

        // range end is in table, all table is in range
        // target is NOT in table
        if (!Utils.startWith(target.getXpath(), tableRow.getPin().getXpath())) {
            return -1;
        }

        // target is in table
        return tableRow.compare(target);
    }

    /**
     * Example with start and end in chapter 3 at positions 100 and 250: a chapter-3 target at 99
     * gives 1, 100 and 249 give 0, and 250 gives -1, so end is exclusive. Only start's chapter
     * index is compared, so any target in a later chapter gives -1.
     */
    private int compareWithoutTable(PinPosition target) {
        if (target.getChapterIndex() < start.getChapterIndex()) {
            return 1;
        }
        if (target.getChapterIndex() == start.getChapterIndex()) {
            int targetPos = target.getDocumentPositionInt();
            if (targetPos < start.getDocumentPositionInt()) {
                return 1;
            }

            if (targetPos < end.getDocumentPositionInt()) {
                return 0;
            }
        }

        return -1;
    }

    public static PageRange fromJson(String json) {
        return JsonUtils.fromJson(json, PageRange.class);
    }

    /**
     * With rows, a chapter mismatch returns the raw index difference rather than 1 or -1; for
     * example, start in chapter 5 and target in chapter 2 gives 3, so callers test only the sign,
     * as contains does by testing for 0.
     */
    public int compare(PinPosition target) {
        if (!hasTable()) {
            return compareWithoutTable(target);
        }

        int diff = start.getChapterIndex() - target.getChapterIndex();
        if (diff != 0) {
            return diff;
        }

        // hasTable guarantees at least one row, so the other branch gets two or more, which
        // compareMultipleTableRow needs for tableRows.get(1).
        if (tableRows.size() == 1) {
            return compareSingleTableRow(tableRows.get(0), target);
        }
        return compareMultipleTableRow(target);
    }

    public boolean contains(PinPosition pos) {
        return compare(pos) == 0;
    }

    /**
     * tableRows is compared with Objects.equals, so a null list and an empty list differ even
     * though hasTable treats both as no table.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        PageRange pageRange = (PageRange) obj;
        return Objects.equals(start, pageRange.start) && Objects.equals(end, pageRange.end) && Objects.equals(tableRows, pageRange.tableRows);
    }

    public PinPosition getEnd() {
        return end;
    }

    /**
     * Derived accessors are excluded from JSON in both directions so they add no properties beside
     * start, end and tableRows.
     */
    @JSONField(serialize = false, deserialize = false)
    public String getEndChapterID() {
        return end.chapterID;
    }

    @JSONField(serialize = false, deserialize = false)
    public int getEndChapterIndex() {
        return end.chapterIndex;
    }

    @JSONField(serialize = false, deserialize = false)
    public int getEndChapterLength() {
        return end.getChapterLength();
    }

    @JSONField(serialize = false, deserialize = false)
    public int getEndPositionInt() {
        return end.getPositionInt();
    }

    public PinPosition getStart() {
        return start;
    }

    @JSONField(serialize = false, deserialize = false)
    public String getStartChapterID() {
        return start.chapterID;
    }

    @JSONField(serialize = false, deserialize = false)
    public int getStartChapterIndex() {
        return start.chapterIndex;
    }

    @JSONField(serialize = false, deserialize = false)
    public int getStartChapterLength() {
        return start.getChapterLength();
    }

    @JSONField(serialize = false, deserialize = false)
    public int getStartPositionInt() {
        return start.getPositionInt();
    }

    public List<TableRow> getTableRows() {
        return tableRows;
    }

    @JSONField(serialize = false, deserialize = false)
    public boolean hasTable() {
        return tableRows != null && !tableRows.isEmpty();
    }

    @Override
    public int hashCode() {
        return Objects.hash(start, end, tableRows);
    }

    @JSONField(serialize = false, deserialize = false)
    public boolean isChapterFirstPage() {
        return start.isChapterStart();
    }

    @JSONField(serialize = false, deserialize = false)
    public boolean isChapterLastPage() {
        return end.isChapterEnd();
    }

    /**
     * Setters store the given PinPosition by reference, so a later copy(PageRange) into this range
     * writes into that shared object.
     */
    public PageRange setEnd(PinPosition end) {
        this.end = end;
        return this;
    }

    public PageRange setStart(PinPosition start) {
        this.start = start;
        return this;
    }

    public PageRange setTableRows(List<TableRow> tableRows) {
        this.tableRows = tableRows;
        return this;
    }

    public String toJson() {
        return JsonUtils.toJson(this);
    }

    @Override
    public String toString() {
        return "PageRange{start=" + start + ", \nend=" + end + ", \n" +
                "tableRows=" + tableRows + '}';
    }

}
