/*
 * Starts editing a given shape by building a StartTextInputAction with showInitInputText set to
 * true. Editing therefore always activates the text input provider and posts an initial event.
 * That event is a TextShapeHitTestEvent when the shape is a text shape; otherwise it is a
 * ShowInitInputTextEvent at the default insert point. The action emits itself after the inner
 * action emits.
 */
package com.vallezo.android.sdk.universal.editor.action.textinput

import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction

import io.reactivex.rxjava3.core.Observable

class StartEditTextShapeAction(editorBundle: EditorBundle,
                               private val shape: Shape,
                               private val editForAll: Boolean) : RxBaseAppAction<StartEditTextShapeAction>(editorBundle) {

    override fun create(): Observable<StartEditTextShapeAction> {
        return startEdit()
    }

    fun startEdit(): Observable<StartEditTextShapeAction> {
        return StartTextInputAction(editorBundle)
            .setShowInitInputText(true)
            .setTextShape(shape)
            .setEditForAll(editForAll)
            .build()
            .map { this }
    }

}
