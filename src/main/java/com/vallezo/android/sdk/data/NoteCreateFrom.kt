/*
 * Tags which of eight paths created a note.
 */
package com.vallezo.android.sdk.data

enum class NoteCreateFrom {
    NORMAL_CREATE,
    BOUNDLESS,
    IMPORT_FILE,
    IMPORT_PICTURE,
    IMPORT_CAMERA,
    IMPORT_SCAN,
    QUICK_CREATE_NOTE,
    DOUBLE_CLICK_QUICK_CREATE
}
