/*
 * Defines a span of reader positions between a start and an end, both defaulting to the dummy
 * position. Factory helpers build fixed-page and integer selection ranges, and the members
 * compare, test and duplicate ranges using only ReaderPosition.compare and copy.
 */
package com.vallezo.android.sdk.reader.api

import com.vallezo.android.sdk.reader.impl.ReaderPositionImpl

class PageRange(var startPosition: ReaderPosition = ReaderPositionImpl.dummy,
                var endPosition: ReaderPosition = ReaderPositionImpl.dummy) {
    companion object {
        /**
         * A single shared instance whose start and end are var, so assigning either one changes it
         * for every holder.
         */
        val dummy = PageRange()
        fun createFixedPageRange(pageIndex: Int): PageRange {
            // Start and end are built the same way, from the page index as index, integer and
            // string.
            return PageRange(ReaderPositionImpl().fromPageIndex(pageIndex)
                    .fromInteger(pageIndex)
                    .fromString(pageIndex.toString()),
                    ReaderPositionImpl().fromPageIndex(pageIndex)
                            .fromInteger(pageIndex)
                            .fromString(pageIndex.toString()))
        }

        /**
         * These positions get no page index, only integer and string forms.
         */
        fun createSelectionRange(startPositionInt: Int, endPositionInt:Int): PageRange {
            return PageRange(ReaderPositionImpl().fromInteger(startPositionInt)
                    .fromString(startPositionInt.toString()),
                    ReaderPositionImpl().fromInteger(endPositionInt)
                            .fromString(startPositionInt.toString()))
        }
    }

    fun contains(position: ReaderPosition): Boolean {
        // Start is inclusive and end exclusive: a position comparing equal to startPosition
        // counts, one equal to endPosition does not.
        if (startPosition.compare(position) <= 0 && endPosition.compare(position) > 0) {
            return true
        }
        return false
    }

    /**
     * Assigns each position's copy() result rather than the position object itself.
     */
    fun copy(): PageRange {
        val pageRange = PageRange()
        pageRange.startPosition = startPosition.copy()
        pageRange.endPosition = endPosition.copy()
        return pageRange
    }

    fun isEquals(other: PageRange?): Boolean {
        if (other == null) {
            return false
        }
        // Equality goes by compare() returning zero for both ends, not by object identity.
        return startPosition.compare(other.startPosition) == 0 && endPosition.compare(other.endPosition) == 0
    }
}
