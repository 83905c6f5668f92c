/*
 * Immutable data event carrying a uniqueKey string, an isAddOnLast flag and a ReaderPagination.
 */
package com.vallezo.android.sdk.reader.pagination

import com.vallezo.android.sdk.reader.api.ReaderPagination

data class ChapterPaginationEvent (
        val uniqueKey: String,
        val isAddOnLast: Boolean,
        val pagination: ReaderPagination)
