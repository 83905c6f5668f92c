/*
 * Keeps a linear undo history as two stacks: addCommand pushes onto the undo stack and empties the
 * redo stack, undo moves the newest command to the redo stack, and redo moves it back. After each
 * change the current counts are posted on the event bus, if one is set. For example, with 3
 * undoable and 0 redoable, undo leaves 2 and 1, and a new addCommand then gives 3 and 0.
 */
package com.vallezo.android.sdk.note.common.command

import com.vallezo.android.sdk.note.common.data.command.UndoRedoArgs
import com.vallezo.android.sdk.note.common.event.AddCommandEvent
import com.vallezo.android.sdk.note.common.event.RedoCommandEvent
import com.vallezo.android.sdk.note.common.event.UndoCommandEvent
import com.vallezo.android.sdk.note.common.shape.Shape
import org.greenrobot.eventbus.EventBus

class CommandManager {
    private val redoCommands: MutableList<Command> = mutableListOf()
    private val undoCommands: MutableList<Command> = mutableListOf()
    var eventBus: EventBus? = null

    fun redo(args: UndoRedoArgs): Boolean {
        // Returns false without posting when there is nothing to redo.
        if (!canRedo()) {
            return false
        }
        // Takes the top of the stack, the most recently undone command.
        val command = redoCommands.removeAt(redoCommands.size - 1)
        command.redo(args)
        undoCommands.add(command)
        eventBus?.post(RedoCommandEvent(undoCount(), redoCount()))
        return true
    }

    fun undo(args: UndoRedoArgs): Boolean {
        if (!canUndo()) {
            return false
        }
        val command = undoCommands.removeAt(undoCommands.size - 1)
        command.undo(args)
        redoCommands.add(command)
        eventBus?.post(UndoCommandEvent(undoCount(), redoCount()))
        return true
    }

    fun addUndoRedoCommand(undoRedoCommand: UndoRedoCommand) {
        addCommand(undoRedoCommand)
    }

    fun addShapesUndoRedoCommand(shapes: List<Shape>): UndoRedoCommand? {
        if (shapes.isEmpty()) {
            return null
        }
        val undoRedoCommand = UndoRedoCommand().addShapes(shapes)
        addUndoRedoCommand(undoRedoCommand)
        return undoRedoCommand
    }

    fun addCommand(command: Command) {
        undoCommands.add(command)
        // A fresh command invalidates any undone steps, so they can no longer be redone.
        redoCommands.clear()
        eventBus?.post(AddCommandEvent(undoCount(), redoCount()))
    }

    fun redoCount(): Int {
        return redoCommands.size
    }

    fun undoCount(): Int {
        return undoCommands.size
    }

    fun reset() {
        undoCommands.clear()
        redoCommands.clear()
        // Posts counts 0 and 0 using the undo event type.
        eventBus?.post(UndoCommandEvent(undoCount(), redoCount()))
    }

    fun canRedo(): Boolean {
        return redoCommands.size > 0
    }

    fun canUndo(): Boolean {
        return undoCommands.size > 0
    }
}
