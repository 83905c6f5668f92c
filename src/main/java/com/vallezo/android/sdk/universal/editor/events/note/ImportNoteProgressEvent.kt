/*
 * Plain class holding a list of NoteImportArgs; it has no equals override, so equality is by
 * instance identity.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.universal.editor.data.NoteImportArgs

class ImportNoteProgressEvent(val list: List<NoteImportArgs>)
