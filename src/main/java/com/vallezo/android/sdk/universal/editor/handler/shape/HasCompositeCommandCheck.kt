/*
 * Gates an undo/redo action on whether the captured composite command holds any command; the
 * action argument itself is not inspected.
 */
package com.vallezo.android.sdk.universal.editor.handler.shape

import com.vallezo.android.sdk.note.common.command.CompositeCommand
import com.vallezo.android.sdk.universal.editor.action.command.UndoRedoAction

internal class HasCompositeCommandCheck(private val compositeCommand: CompositeCommand): (UndoRedoAction) -> Boolean {

    override fun invoke(it: UndoRedoAction) = compositeCommand.hasCommand()
}
