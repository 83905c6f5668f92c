/*
 * Two-value tag choosing between restoring and deleting from the dustbin.
 */
package com.vallezo.android.sdk.data

enum class NoteDustbinFuncType {
    RESTORE,
    DELETE
}
