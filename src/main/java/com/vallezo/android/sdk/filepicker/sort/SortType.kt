/*
 * Pairs each sort option's string resource with the comparator that orders DocumentBean lists.
 */
package com.vallezo.android.sdk.filepicker.sort

import com.vallezo.android.sdk.filepicker.DocumentBean
import com.vallezo.android.sdk.imagepicker.R
import java.util.Comparator

enum class SortType(val resId: Int, val comparator: Comparator<DocumentBean>?) {
    TIME(R.string.sort_time, TimeComparator()),
    SIZE(R.string.sort_size, SizeComparator()),
    NAME(R.string.sort_name, NameComparator()),
    /**
     * NONE has no comparator, and the popup leaves it out of its list.
     */
    NONE(R.string.sort_none, null)
}
