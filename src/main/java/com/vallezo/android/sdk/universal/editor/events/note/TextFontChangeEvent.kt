/*
 * A data class wrapping one FontModel, which is its only equality field.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.replicator.note.db.model.FontModel

data class TextFontChangeEvent(val model: FontModel)
