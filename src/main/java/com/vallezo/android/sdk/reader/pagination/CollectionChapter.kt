/*
 * Immutable value pairing a uniqueKey string with an offerLastChapter flag, compared by value.
 */
package com.vallezo.android.sdk.reader.pagination

data class CollectionChapter (
    val uniqueKey: String,
    val offerLastChapter: Boolean
)
