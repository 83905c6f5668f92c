/*
 * Bundles child commands into one undoable step; undo and redo both walk the children in insertion
 * order, not reversed.
 */
package com.vallezo.android.sdk.note.common.command

import com.vallezo.android.sdk.base.extension.safeAdd
import com.vallezo.android.sdk.note.common.data.command.UndoRedoArgs
import com.vallezo.android.sdk.note.common.shape.Shape

class CompositeCommand(val commands: MutableList<Command> = mutableListOf<Command>()) : Command() {

    override fun undo(args: UndoRedoArgs) {
        commands.forEach {
            it.undo(args)
        }
    }

    override fun redo(args: UndoRedoArgs) {
        commands.forEach {
            it.redo(args)
        }
    }

    /**
     * Drops and returns the most recently added child, or null when there are none.
     */
    fun revokeLastCommand(): Command? {
        return commands.removeLastOrNull()
    }

    fun addCommand(cmd: Command?) {
        commands.safeAdd(cmd)
    }

    fun addCompositeCommand(cmd: CompositeCommand?) {
        // Null or empty composites are skipped here.
        if (cmd != null && cmd.hasCommand()) {
            commands.safeAdd(cmd)
        }
    }

    fun hasCommand(): Boolean {
        return !commands.isEmpty()
    }

    fun addShapesUndoRedoCommand(shapes: List<Shape>): UndoRedoCommand? {
        // Empty input adds nothing and returns null; otherwise the new command is returned for
        // further setup.
        if (shapes.isEmpty()) {
            return null
        }
        val undoRedoCommand = UndoRedoCommand().addShapes(shapes)
        addCommand(undoRedoCommand)
        return undoRedoCommand
    }
}
