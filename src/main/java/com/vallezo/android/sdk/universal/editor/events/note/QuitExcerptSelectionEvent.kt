package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.note.common.shape.Shape

/**
 * Defaults are saveChanged true and a callback that does nothing, so both may be omitted.
 */
class QuitExcerptSelectionEvent(val saveChanged: Boolean = true, val onSaveCallback:(shape:Shape)->Unit ={})
