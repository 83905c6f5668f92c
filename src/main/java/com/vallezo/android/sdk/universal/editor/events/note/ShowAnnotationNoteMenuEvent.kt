/*
 * Carries one annotation selection info object to the note menu handler.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class ShowAnnotationNoteMenuEvent(val info: AnnotationSelectionInfo)
