/*
 * Two-value tag telling created notes apart from imported ones.
 */
package com.vallezo.android.sdk.data

enum class NoteCreateType {
    CREATE,
    IMPORT
}
