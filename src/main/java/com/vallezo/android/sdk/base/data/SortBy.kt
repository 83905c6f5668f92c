package com.vallezo.android.sdk.base.data

/**
 * The keys lists can be sorted by; each query maps them to its own column.
 */
enum class SortBy {
    Name, Size, CreationTime, UpdateAt, FileType, StartTime, InstallTime, BookTitle, Author, Publisher, Ordinal
}
