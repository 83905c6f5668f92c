/*
 * Keeps only entries whose name ends in note_tree, so a.note_tree passes and a.note fails.
 */
package com.vallezo.android.sdk.universal.editor.action.import_

import java.util.zip.ZipEntry

internal object OnyxNoteTreeEntryFilter : (ZipEntry) -> Boolean {
    override fun invoke(zipEntry: ZipEntry): Boolean {
        return zipEntry.name.endsWith("note_tree")
    }
}
