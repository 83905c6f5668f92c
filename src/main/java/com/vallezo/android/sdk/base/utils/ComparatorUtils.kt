package com.vallezo.android.sdk.base.utils

import com.vallezo.android.sdk.base.data.SortOrder
import java.util.Date

/**
 * Comparisons for list sorting in the given order; nulls come first in ascending order.
 */
object ComparatorUtils {

    private fun ordered(result: Int, order: SortOrder): Int = if (order == SortOrder.Desc) -result else result

    /** false before true in ascending order, so Desc puts true (e.g. directories) first. */
    @JvmStatic
    fun booleanComparator(lhs: Boolean, rhs: Boolean, order: SortOrder): Int = ordered(lhs.compareTo(rhs), order)

    /** Case-insensitive text order. */
    @JvmStatic
    fun stringComparator(lhs: String?, rhs: String?, order: SortOrder): Int =
        ordered(compareValues(lhs?.lowercase(), rhs?.lowercase()), order)

    @JvmStatic
    fun longComparator(lhs: Long, rhs: Long, order: SortOrder): Int = ordered(lhs.compareTo(rhs), order)

    @JvmStatic
    fun dateComparator(lhs: Date?, rhs: Date?, order: SortOrder): Int = ordered(compareValues(lhs, rhs), order)
}
