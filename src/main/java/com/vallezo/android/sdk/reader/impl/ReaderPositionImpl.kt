package com.vallezo.android.sdk.reader.impl

import com.vallezo.android.sdk.reader.api.ReaderPosition

/**
 * The one ReaderPosition the plugins build. A new instance, like the shared dummy, holds the empty
 * string and -1 for both numbers; two positions are equal when all three values are.
 */
class ReaderPositionImpl : ReaderPosition {

    var position: String = INVALID_STRING
    var positionInt: Int = INVALID_INT
    private var pageIndex: Int = INVALID_INT

    override fun asString(): String = position

    override fun asInteger(): Int = positionInt

    override fun getPageIndex(): Int = pageIndex

    override fun fromString(position: String): ReaderPositionImpl {
        this.position = position
        return this
    }

    override fun fromInteger(position: Int): ReaderPositionImpl {
        this.positionInt = position
        return this
    }

    override fun fromPageIndex(pageIndex: Int): ReaderPositionImpl {
        this.pageIndex = pageIndex
        return this
    }

    override fun copy(): ReaderPositionImpl =
        ReaderPositionImpl().fromString(position).fromInteger(positionInt).fromPageIndex(pageIndex)

    override fun compare(other: ReaderPosition): Int {
        val byInt = positionInt.compareTo(other.asInteger())
        return if (byInt != 0) byInt else pageIndex.compareTo(other.pageIndex)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReaderPositionImpl) return false
        return position == other.position && positionInt == other.positionInt && pageIndex == other.pageIndex
    }

    override fun hashCode(): Int = (position.hashCode() * 31 + positionInt) * 31 + pageIndex

    override fun toString(): String = "ReaderPosition(position=$position, positionInt=$positionInt, pageIndex=$pageIndex)"

    companion object {
        const val INVALID_STRING = ""
        const val INVALID_INT = -1

        /**
         * Shared invalid position; never change it through the from* setters.
         */
        val dummy: ReaderPositionImpl = ReaderPositionImpl()

        @JvmName("dummyPosition")
        fun getDummy(): ReaderPositionImpl = dummy
    }
}
