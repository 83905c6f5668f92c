/*
 * Carries a list of NoteImportArgs; as a plain class, its equality is by identity.
 */
package com.vallezo.android.sdk.universal.editor.events.app

import com.vallezo.android.sdk.universal.editor.data.NoteImportArgs

class ImportDocumentsEvent(val importArgs: List<NoteImportArgs>)
