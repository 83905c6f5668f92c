/*
 * Scale modes for a note: none, fit to screen, or fit to canvas.
 */
package com.vallezo.android.sdk.replicator.note.data.constant

object NoteScaleType {

    const val NONE = 0

    const val FIT_TO_SCREEN = 1

    const val FIT_TO_CANVAS = 2
}
