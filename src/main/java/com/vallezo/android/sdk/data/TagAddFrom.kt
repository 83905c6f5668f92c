/*
 * Lists five sources of a tag add as plain constants without fields.
 */
package com.vallezo.android.sdk.data

enum class TagAddFrom {
    NOTE_OPTION,
    DRAG,
    PAGE_LONG_CLICK,
    NOTE_TOOLBAR_TAG,
    EDIT_NOTE_SETTING_NOTE_TAG,
}
