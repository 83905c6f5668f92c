/*
 * Immutable data event pairing a uniqueKey string with a ReaderPagination.
 */
package com.vallezo.android.sdk.reader.pagination

import com.vallezo.android.sdk.reader.api.ReaderPagination

data class StartPagingEvent(
        val uniqueKey: String,
        val pagination: ReaderPagination
)
