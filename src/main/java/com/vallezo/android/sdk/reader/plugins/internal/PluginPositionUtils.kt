/*
 * Converts between page indices, integer positions and string positions for plugins, where all
 * three are the same number. For example, page 5 becomes position 5 and the string "5".
 * ReaderPositionImpl calls are chained (fromInteger, fromPageIndex, fromString) to set each form,
 * and the chapter index comes from CBoxUtils.
 */
package com.vallezo.android.sdk.reader.plugins.internal

import com.vallezo.android.sdk.reader.api.PageRange
import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.cbox.utils.CBoxUtils
import com.vallezo.android.sdk.reader.impl.ReaderPositionImpl

object PluginPositionUtils {

    val INVALID_POSITION: ReaderPosition = ReaderPositionImpl.getDummy()

    /**
     * Start and end are separate instances built from the same string, so they are equal but not
     * shared.
     */
    fun createDefaultPageRangeByPageIndex(pageIndex: Int): PageRange {
        val pageRange = PageRange()
        val defaultPosition = getDefaultPositionByPageIndex(pageIndex)
        pageRange.startPosition = ReaderPositionImpl().fromString(defaultPosition)
        pageRange.endPosition = ReaderPositionImpl().fromString(defaultPosition)
        return pageRange
    }

    /**
     * Does not call fromPageIndex, unlike getPositionByPageIndex.
     */
    fun getPosition(positionInt: Int): ReaderPosition {
        return ReaderPositionImpl().fromInteger(positionInt).fromString(positionInt.toString())
    }

    fun getPositionByPageIndex(pageIndex: Int): ReaderPosition {
        return ReaderPositionImpl().fromInteger(pageIndex).fromPageIndex(pageIndex).fromString(pageIndex.toString())
    }

    fun getChapterIndex(position: ReaderPosition?): Int {
        return CBoxUtils.convert(position).chapterIndex
    }

    fun getDefaultPosition(positionInt: Int): String {
        return positionInt.toString()
    }

    /**
     * A null string gives 0, and a non-numeric string makes toInt throw NumberFormatException.
     */
    fun getDefaultPageIndexByPosition(position: String?): Int {
        return position?.toInt() ?: 0
    }

    fun getDefaultPageIndexByPositionInt(positionInt: Int): Int {
        return positionInt
    }

    fun getDefaultPositionByPageIndex(pageIndex: Int): String {
        return pageIndex.toString()
    }

    fun getDefaultPositionInt(position: String?): Int {
        return position?.toInt() ?: 0
    }

    fun getDefaultPositionIntByPageIndex(pageIndex: Int): Int {
        return pageIndex
    }

}
