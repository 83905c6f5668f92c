/*
 * Converts table rows and cells between engine objects and protos. A cell can hold nested rows, so
 * the row and cell converters call each other recursively. When decoding, null or empty lists
 * become null. When encoding, null becomes an empty list, so an empty list comes back as null
 * after a round trip.
 */
package com.vallezo.android.sdk.reader.cbox.proto.extension

import com.vallezo.android.sdk.reader.cbox.proto.generate.Table.TableCellProto
import com.vallezo.android.sdk.reader.cbox.proto.generate.Table.TableRowProto
import com.vallezo.engine.sdk.TableCell
import com.vallezo.engine.sdk.TableRow

fun List<TableRowProto>?.toTableRowList(): List<TableRow>? {
    if (this == null) {
        return null
    }
    if (isEmpty()) {
        return null
    }
    return map { it.toTableRow() }
}

/**
 * Restores the row pin, then its cells, which recurse into any nested tables.
 */
fun TableRowProto.toTableRow(): TableRow {
    val tableRow = TableRow()
    tableRow.pin.updatePinPosition(pin)
    tableRow.tableCells = protoList.toTableCellList()
    return tableRow
}

/**
 * Null maps to an empty list, so addAllProto always receives a list.
 */
fun List<TableRow>?.toTableRowProtoList(): List<TableRowProto> {
    if (this == null) {
        return emptyList()
    }
    return map { it.toTableRowProto() }
}

fun TableRow.toTableRowProto(): TableRowProto {
    return TableRowProto.newBuilder()
            .setPin(pin.toPositionProto())
            .addAllProto(tableCells.toTableCellProtoList())
            .build()
}

fun List<TableCellProto>?.toTableCellList(): List<TableCell>? {
    if (this == null) {
        return null
    }
    if (isEmpty()) {
        return null
    }
    return map { it.toTableCell() }
}

/**
 * Restores pin, start and end, then the nested rows; a cell without rows gets null tableRows.
 */
fun TableCellProto.toTableCell(): TableCell {
    val tableCell = TableCell()
    tableCell.pin.updatePinPosition(pin)
    tableCell.start.updatePinPosition(start)
    tableCell.end.updatePinPosition(end)
    tableCell.tableRows = protoList.toTableRowList()
    return tableCell
}

/**
 * Same null rule as for rows, keeping the cell protos' repeated field filled from a list.
 */
fun List<TableCell>?.toTableCellProtoList(): List<TableCellProto> {
    if (this == null) {
        return emptyList()
    }
    return map { it.toTableCellProto() }
}

fun TableCell.toTableCellProto(): TableCellProto {
    return TableCellProto.newBuilder()
            .setPin(pin.toPositionProto())
            .setStart(start.toPositionProto())
            .setEnd(end.toPositionProto())
            .addAllProto(tableRows.toTableRowProtoList())
            .build()
}
