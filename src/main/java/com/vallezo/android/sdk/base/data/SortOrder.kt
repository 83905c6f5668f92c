/*
 * A two-value sort direction whose reverse() returns the other value.
 */
package com.vallezo.android.sdk.base.data

enum class SortOrder {
    Asc,
    Desc;

    fun reverse(): SortOrder {
        return when (this) {
            Asc -> Desc
            Desc -> Asc
        }
    }
}
