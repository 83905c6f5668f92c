/*
 * Undo step for the shared undo/redo chain. handle() asks the note's command manager to undo into
 * this action's undoRedoArgs, and the base class then reads those args.
 */
package com.vallezo.android.sdk.universal.editor.action.command

import com.vallezo.android.sdk.note.common.data.command.UndoRedoArgs
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.extension.noteBundle

class UndoAction(editorBundle: EditorBundle) : UndoRedoAction(editorBundle) {

    override fun handle(): UndoRedoArgs {
        editorBundle.noteBundle().commandManager.undo(undoRedoArgs)
        return undoRedoArgs
    }
}
