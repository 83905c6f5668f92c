/*
 * Data holder whose chapter info can be reassigned and may be null, while offerLastChapter stays
 * fixed.
 */
package com.vallezo.android.sdk.reader.pagination

import com.vallezo.android.sdk.reader.api.PaginationChapterInfo

data class PaginationTask (
        var info: PaginationChapterInfo?,
        val offerLastChapter: Boolean
)
