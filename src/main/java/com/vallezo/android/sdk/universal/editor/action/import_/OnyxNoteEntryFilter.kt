/*
 * Rejects only names ending in note_tree, which makes it the exact complement of
 * OnyxNoteTreeEntryFilter.
 */
package com.vallezo.android.sdk.universal.editor.action.import_

import java.util.zip.ZipEntry

internal object OnyxNoteEntryFilter : (ZipEntry) -> Boolean {
    override fun invoke(zipEntry: ZipEntry): Boolean {
        return !zipEntry.name.endsWith("note_tree")
    }
}
