package com.vallezo.android.sdk.replicator.note.data.constant

/**
 * What a note document is for (its activeScene).
 */
object NoteScene {
    const val NOTE = 0
    const val PDF_SCRIBBLE = 1
    const val DRAFT = 2

    fun isNoteScene(scene: Int): Boolean = scene == NOTE

    fun isPdfScribbleScene(scene: Int): Boolean = scene == PDF_SCRIBBLE

    fun isDraft(scene: Int): Boolean = scene == DRAFT
}
