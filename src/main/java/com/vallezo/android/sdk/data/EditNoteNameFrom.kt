/*
 * Two-value tag marking where a note name edit starts from.
 */
package com.vallezo.android.sdk.data

enum class EditNoteNameFrom {
    EDIT_DIALOG,
    OTHER_SETTING
}
