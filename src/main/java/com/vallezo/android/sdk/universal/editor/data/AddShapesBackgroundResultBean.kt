/*
 * Mutable result holder filled in step by step: an optional undo/redo command, render and tap
 * flags, an optional box, and the shapes collected for single-tap hit testing.
 */
package com.vallezo.android.sdk.universal.editor.data

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.command.UndoRedoCommand
import com.vallezo.android.sdk.note.common.shape.Shape

class AddShapesBackgroundResultBean {
    var undoRedoCommand: UndoRedoCommand? = null
    var hasBottomUnderContentShape: Boolean = false
    var hitTestSupportSingleTapShapeList: MutableList<Shape> = mutableListOf()
    var isSingleTap: Boolean = false
    var virtualPageBoxInfo: BoxInfo? = null
    var forceRenderNoteDirtyRectToDisplay: Boolean = false
    /**
     * True only while the hit-test list is empty, so one collected shape is enough to make it
     * false.
     */
    fun canAddShape(): Boolean = hitTestSupportSingleTapShapeList.isEmpty()
}
