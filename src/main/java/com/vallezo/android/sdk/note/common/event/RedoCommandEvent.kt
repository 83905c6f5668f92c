/*
 * Event with mutable undo and redo counts for a redo command.
 */
package com.vallezo.android.sdk.note.common.event

data class RedoCommandEvent(var undoCount: Int, var redoCount: Int)
