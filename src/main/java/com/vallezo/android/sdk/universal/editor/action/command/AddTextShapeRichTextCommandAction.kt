/*
 * Builds an undoable command that sets one shape's rich text. It captures attributes with the new
 * text and a copy holding the shape's current text, and wraps them in an attributes command inside
 * a composite command. That composite is either emitted as is or passed to
 * AddUndoRedoCommandAction, which records it in the note's command manager.
 */
package com.vallezo.android.sdk.universal.editor.action.command

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.note.common.command.AttributesCommand
import com.vallezo.android.sdk.note.common.command.Command
import com.vallezo.android.sdk.note.common.command.CompositeCommand
import com.vallezo.android.sdk.note.common.data.shape.ShapeAttributesBean
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import io.reactivex.rxjava3.core.Observable

class AddTextShapeRichTextCommandAction(editorBundle: EditorBundle,
                                        private val shape: Shape,
                                        private val richText: String?,
                                        private val addToCmdStack: Boolean = true) : RxBaseAppAction<Command>(editorBundle) {

    /**
     * Each create() call appends one more attributes command to this same composite, so calling it
     * twice leaves two entries.
     */
    var compositeCommand = CompositeCommand(mutableListOf())

    override fun create(): Observable<Command> {
        Debug.d(AddTextShapeRichTextCommandAction::class.java, "add text shape rich text attribute command:$richText")
        // The attributes are built from the shape's current state, with only richText replaced by
        // the requested value.
        val newAttrs = ShapeAttributesBean.buildAttributes(shape).apply { this.richText = this@AddTextShapeRichTextCommandAction.richText }
        // The old attributes are a clone of the new ones with richText set back to the shape's
        // current text, so the pair differs only in that field.
        val oldAttrs = newAttrs.clone().apply { richText = shape.richText }
        val attrCmd = AttributesCommand(hashMapOf(shape to oldAttrs))
        attrCmd.setShapeOriginAttrMap(mutableMapOf(Pair(shape.shapeUniqueId, newAttrs)))
        compositeCommand.addCommand(attrCmd)
        // With addToCmdStack false, the command manager is not touched and the caller decides what
        // to do with the emitted composite.
        if (!addToCmdStack) {
            return Observable.just(compositeCommand)
        }
        return AddUndoRedoCommandAction(editorBundle, compositeCommand).build()
    }
}
