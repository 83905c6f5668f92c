/*
 * Pairs a DragEventData with a Boolean isFromSameEditor, and both are read-only after
 * construction.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.universal.editor.data.DragEventData

class HandleImageDropEvent(val event: DragEventData, val isFromSameEditor: Boolean)
