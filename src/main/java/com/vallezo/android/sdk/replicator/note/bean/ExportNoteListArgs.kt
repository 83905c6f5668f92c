/*
 * Groups per-note export arguments with one output directory and flags for exporting all folders
 * and tags.
 */
package com.vallezo.android.sdk.replicator.note.bean

class ExportNoteListArgs {
    var exportNoteArgsList: MutableList<ExportNoteArgs> = mutableListOf()
    var exportDirPath: String = ""
    var exportAllFolder: Boolean = false
    var exportAllTag: Boolean = false
}
