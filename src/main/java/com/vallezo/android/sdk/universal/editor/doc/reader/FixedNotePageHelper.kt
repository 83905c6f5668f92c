package com.vallezo.android.sdk.universal.editor.doc.reader

import com.vallezo.android.sdk.note.common.document.helper.NotePageHelper

// fixed document
class FixedNotePageHelper: NotePageHelper() {

}
