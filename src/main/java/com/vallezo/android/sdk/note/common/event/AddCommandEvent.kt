/*
 * Event with mutable undo and redo counts for an added command.
 */
package com.vallezo.android.sdk.note.common.event

data class AddCommandEvent(var undoCount: Int, var redoCount: Int)
