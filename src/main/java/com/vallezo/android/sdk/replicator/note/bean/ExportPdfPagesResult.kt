/*
 * Holds a PDF export's output path and a mutable map of content page ids.
 */
package com.vallezo.android.sdk.replicator.note.bean

class ExportPdfPagesResult {
    var exportPath: String = ""
    var contentPageIdMap = mutableMapOf<String, String>()
}
