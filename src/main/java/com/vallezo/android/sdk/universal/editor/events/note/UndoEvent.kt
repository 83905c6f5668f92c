/*
 * A member-less signal requesting an undo, so receivers can react only to its type.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class UndoEvent
