/*
 * Event with mutable undo and redo counts for an undo command.
 */
package com.vallezo.android.sdk.note.common.event

data class UndoCommandEvent(var undoCount: Int, var redoCount: Int)
