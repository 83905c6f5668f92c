/*
 * Converts a page's range to a RangeProto and back. A RangeProto keeps only the start position and
 * the table rows, so page end positions are not stored for each page. resetPageList takes each
 * page's end from the next entry instead.
 */
package com.vallezo.android.sdk.reader.cbox.proto.extension

import com.vallezo.android.sdk.reader.cbox.proto.generate.Position.PositionProto
import com.vallezo.android.sdk.reader.cbox.proto.generate.Range
import com.vallezo.android.sdk.reader.cbox.proto.generate.Range.RangeProto
import com.vallezo.android.sdk.reader.cbox.proto.generate.Table.TableRowProto
import com.vallezo.engine.sdk.PageInfo
import com.vallezo.engine.sdk.PageRange

fun PageInfo.toRangeProto(): Range.RangeProto {
    return pageRange.toRangeProto()
}

fun PageInfo.updateStart(proto: PositionProto) {
    pageRange.start.updatePinPosition(proto)
}

fun PageInfo.updateEnd(proto: PositionProto) {
    pageRange.end.updatePinPosition(proto)
}

/**
 * A null or empty row list leaves tableRows null.
 */
fun PageInfo.updateTable(protoList: List<TableRowProto>?) {
    pageRange.tableRows = protoList.toTableRowList()
}

fun PageRange.toRangeProto(): Range.RangeProto {
    return Range.RangeProto.newBuilder()
            .setPosition(start.toPositionProto())
            .addAllProto(tableRows.toTableRowProtoList())
            .build()
}

/**
 * The result has one more entry than there are pages, so three pages give four entries. last()
 * throws on an empty list, which toRangeListProto avoids by returning early.
 */
fun List<PageInfo>.toRangeProtoList(): List<RangeProto> {
    val result: MutableList<RangeProto> = ArrayList()
    for (info in this) {
        result.add(info.toRangeProto())
    }
    // The end of the last page is stored as a trailing position-only entry
    val lastPageList = last()
    val rangeProto = Range.RangeProto.newBuilder().setPosition(lastPageList.pageRange.end.toPositionProto()).build()
    result.add(rangeProto)
    return result
}
