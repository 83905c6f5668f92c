/*
 * Base for undoable steps that redo or undo against shared UndoRedoArgs.
 */
package com.vallezo.android.sdk.note.common.command

import com.vallezo.android.sdk.note.common.data.command.UndoRedoArgs

abstract class Command {
    abstract fun redo(args: UndoRedoArgs)

    abstract fun undo(args: UndoRedoArgs)
}
