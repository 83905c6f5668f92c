/*
 * Pairs an enable flag with a NoteChineseConvertType, and data class equality compares both.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.replicator.note.data.shape.NoteChineseConvertType

data class TextChineseConvertTypeChangeEvent(val isEnable: Boolean, val convertType: NoteChineseConvertType)
