/*
 * Enumerates book-list filter kinds; declaration order fixes each ordinal.
 */
package com.vallezo.android.sdk.data.common.data

enum class BookFilter {
    ALL, NEW, READING, FINISHED, RECENT_ADD, TAG, SEARCH, EXTRA_ATTRIBUTES,
    LOCAL_SOURCE, CLOUD_SOURCE
}
