/*
 * Immutable data event wrapping a single ReaderPagination, with equality based on its value.
 */
package com.vallezo.android.sdk.reader.pagination

import com.vallezo.android.sdk.reader.api.ReaderPagination

data class PaginationStartedEvent (
        val pagination: ReaderPagination)
