/*
 * Lists command kinds, from opening and stroke edits to export, clear and close.
 */
package com.vallezo.android.sdk.hwr.data.constant

enum class HWRCommand {
    NONE,
    OPEN,
    IMPORT,
    ADD_STROKE,
    UNDO,
    REDO,
    ERASE,
    REPLACE,
    TRANSFORM,
    CONVERT,
    EXPORT,
    CLEAR,
    CLOSE
}
