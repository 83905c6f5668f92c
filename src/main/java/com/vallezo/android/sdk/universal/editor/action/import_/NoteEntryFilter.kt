/*
 * Keeps entries whose name ends in note; a name ending in note_tree fails.
 */
package com.vallezo.android.sdk.universal.editor.action.import_

import java.util.zip.ZipEntry

internal object NoteEntryFilter : (ZipEntry) -> Boolean {
    override fun invoke(zipEntry: ZipEntry): Boolean {
        return zipEntry.name.endsWith("note")
    }
}
