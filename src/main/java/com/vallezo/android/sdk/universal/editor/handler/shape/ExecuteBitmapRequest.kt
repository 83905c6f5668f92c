/*
 * Adapts a selection-bitmap update to a function over a NoteBundle: calling it runs the captured
 * request's execute and ignores the bundle.
 */
package com.vallezo.android.sdk.universal.editor.handler.shape

import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.request.selection.UpdateSelectionBitmapRequest

internal class ExecuteBitmapRequest(private val request: UpdateSelectionBitmapRequest): (NoteBundle) -> Unit {

    override fun invoke(it: NoteBundle) {
        request.execute()
    }
}
