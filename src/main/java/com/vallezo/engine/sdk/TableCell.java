/*
 * A page range tied to a pin position, with copy methods that fill existing objects in place and
 * equality based on the pin and the inherited range fields.
 */
package com.vallezo.engine.sdk;

import java.util.Objects;

public  class TableCell extends PageRange {
    PinPosition pin;

    public TableCell () {
        super();
        pin = new PinPosition();
    }

    public TableCell (Chapter chapter) {
        super(chapter);
        pin = new PinPosition(chapter);
    }

    public TableCell(PinPosition pin) {
        super();
        this.pin = pin;
    }

    public void copy(TableCell tableCell) {
        copy(tableCell, false);
    }
    /**
     * Copies into this cell's existing PinPosition instead of replacing the reference, so this.pin
     * must already be non-null; PageRange then copies the range part, with copyId passed through.
     */
    public void copy(TableCell tableCell, boolean copyId) {
        this.pin.copy(tableCell.pin);
        super.copy(tableCell, copyId);
    }
    /**
     * Builds a fresh cell through the no-arg constructor, whose pin is new, then fills it from
     * this cell.
     */
    @Override
    public TableCell copy(boolean copyId) {
        TableCell tableCell = new TableCell();
        tableCell.copy(this, copyId);
        return  tableCell;
    }

    @Override
    public TableCell copy() {
        return copy(false);
    }

    /**
     * Compares the pin plus the start, end and tableRows inherited from PageRange, and requires
     * the exact same class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TableCell cell = (TableCell) o;
        return  !Objects.equals(pin, cell.pin) || !Objects.equals(start, cell.start)
            || !Objects.equals(end, cell.end) || !Objects.equals(tableRows, cell.tableRows) ? false : true;
    }
    public PinPosition getPin() {
        return pin;
    }

    @Override
    public int hashCode() {
        return Objects.hash(pin, super.hashCode());
    }

    public TableCell setPin(PinPosition pin) {
        this.pin = pin;
        return this;
    }

    @Override
    public String toString() {
        return "TableCell{" +
            "pin=" + pin +
            ", \nstart=" + start +
            ", \nend=" + end +
            ", \ntableRows=" + tableRows +
            '}';
    }
}
