/*
 * Undo action that reverts one captured command into the action's undoRedoArgs and returns those
 * args.
 */
package com.vallezo.android.sdk.universal.editor.handler.shape

import com.vallezo.android.sdk.note.common.command.Command
import com.vallezo.android.sdk.note.common.data.command.UndoRedoArgs
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.command.UndoRedoAction

internal class RestoreSourceUndoAction(private val command: Command?, bundle: EditorBundle): UndoRedoAction(bundle) {

  override fun handle(): UndoRedoArgs {
    // With a null command nothing is undone, and the args come back unchanged.
    command?.undo(undoRedoArgs)
    return undoRedoArgs
  }
}
