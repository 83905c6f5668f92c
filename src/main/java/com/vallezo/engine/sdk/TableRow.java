/*
 * A table row built from a pin position and a list of cells. It deep-copies its cells through
 * Utils. It compares a position by finding the first cell whose pin XPath matches and delegating
 * to that cell. Its pin-derived values are kept out of JSON.
 */
package com.vallezo.engine.sdk;

import android.util.Log;

import com.alibaba.fastjson2.annotation.JSONField;

import java.util.List;
import java.util.Objects;

public class TableRow {

    PinPosition pin;
    List<TableCell> tableCells;

    public TableRow() {
        super();
        pin = new PinPosition();
    }

    public void copy(TableRow tableRow, boolean copyId) {
        this.pin.copy(tableRow.pin);
        // Cells are rebuilt through Utils.copyTableCellList with copyId passed on, while the pin
        // is filled in place, so this.pin must be non-null beforehand.
        this.tableCells = Utils.copyTableCellList(tableRow.tableCells, copyId);
    }

    public TableRow(Chapter chapter) {
        super();
        // Leaves tableCells null until it is set or copied; compare handles that case by returning
        // 0.
        pin = new PinPosition(chapter);
    }

    public void copy(TableRow tableRow) {
        copy(tableRow, false);
    }
    public TableRow copy(boolean copyId) {
        TableRow tableRow = new TableRow();
        tableRow.copy(this, copyId);
        return tableRow;
    }

    public TableRow copy() {
        return copy(false);
    }

    /**
     * Compares the position against the table cell whose xpath contains it.
     * @param position pin position to be compared
     * @return the result of the matching cell's comparison, or 0 for an empty row
     * @throws IllegalArgumentException if no cell of this row contains the position
     */
    public int compare(PinPosition position) {
        // A null or empty cell list is logged and treated as 0 instead of throwing, but position
        // must still be non-null because its XPath is formatted into the log message.
        if (tableCells == null || tableCells.isEmpty()) {
            Log.e(getClass().getSimpleName(), String.format(
                "Empty table row: %s", position.getXpathString()));
            return 0;
        }

        // Cells are checked in list order and the first one that passes Utils.startWith wins, so
        // when cell XPaths overlap, the list order decides the result.
        for (TableCell tableCell: tableCells) {
            if (Utils.startWith(position.getXpath(), tableCell.getPin().getXpath())) {
                return tableCell.compare(position);
            }
        }

        String error = String.format(
            "position not found in table row, position xpath: %s, row xpath: %s, " +
                "tableCells xpath: %s",
            position.getXpathString(), pin.getXpathString(), Utils.getTableCellXpath(tableCells));
        Log.e(this.getClass().getSimpleName(), error);
        throw new IllegalArgumentException(error);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TableRow tableRow = (TableRow) o;
        return  !Objects.equals(pin, tableRow.pin) || !Objects.equals(tableCells, tableRow.tableCells) ? false : true;
    }

    /**
     * The fastjson2 annotation keeps these pin-derived values out of JSON in both directions,
     * since they are computed from pin and have no field of their own.
     */
    @JSONField(deserialize = false, serialize = false)
    public int getNodePosition() {
        return pin.getNodePosition();
    }

    public PinPosition getPin() {
        return pin;
    }

    @JSONField(deserialize = false, serialize = false)
    public int getPositionInt() { return pin.getPositionInt(); }

    @JSONField(deserialize = false, serialize = false)
    public int getPositionIntWithoutOffset() { return pin.getPositionIntWithoutOffset(); }

    public List<TableCell> getTableCells() {
        return tableCells;
    }

    @Override
    public int hashCode() {
        return Objects.hash(pin, tableCells);
    }

    public TableRow setPin(PinPosition pin) {
        this.pin = pin;
        return this;
    }

    public TableRow setTableCells(List<TableCell> tableCells) {
        this.tableCells = tableCells;
        return this;
    }

    @Override
    public String toString() {
        return "TableRow{" +
            "pin=" + pin +
            ", \ntableCells=" + tableCells +
            '}';
    }
}
