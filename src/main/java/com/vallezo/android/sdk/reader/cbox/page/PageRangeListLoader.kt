package com.vallezo.android.sdk.reader.cbox.page

import com.vallezo.android.sdk.reader.common.PageResultList
import com.vallezo.engine.sdk.PageRange

/**
 * Declared as a fun interface, so a loader can be supplied as a lambda.
 */
fun interface PageRangeListLoader {
    /**
     * Retrieves a list of page ranges for display based on the provided `LoadPageRangeListArgs`.
     * The result carries the index of the pinned page within the list.
     */
    fun getPageRangeList(args: LoadPageRangeListArgs): PageResultList<PageRange>
}
