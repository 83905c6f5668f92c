package com.vallezo.android.sdk.replicator.note.data.background

/**
 * Kinds of page background: built-in patterns drawn from resources, and backgrounds from a file.
 */
object NoteBackgroundType {
    const val NONE = 0
    const val IMAGE = 100
    const val PDF = 101
    const val CUSTOM = 102

    fun isFileType(type: Int): Boolean = type == IMAGE || type == PDF || type == CUSTOM
}
