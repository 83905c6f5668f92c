/*
 * Wraps one list of NoteExportArgs, and that list reference cannot be reassigned afterwards.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.universal.editor.data.NoteExportArgs

class ExportNoteProgressEvent(
    val list: List<NoteExportArgs>
)
