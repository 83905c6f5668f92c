/*
 * Finishes editing a text box as a one-shot Rx action. On the main UI scheduler it checks that the
 * view can finish, stores the editor's final content in editorContent, then waits on the editor's
 * finish-edit stream. Callers must call setNeedSaveShape(true) first, because canFinishEdit passes
 * only when that flag is set.
 */
package com.vallezo.android.sdk.textbox.action

import com.vallezo.android.sdk.base.extension.hideInputKeyboard
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.textbox.data.EditorContent
import com.vallezo.android.sdk.textbox.widget.TextBoxView
import io.reactivex.rxjava3.core.Observable

class TextBoxFinishEditAction(
    private var textBoxView: TextBoxView
) : TextBoxBaseAction<TextBoxFinishEditAction>() {

    var editorContent: EditorContent? = null
    private var needSaveShape: Boolean = false

    override fun create(): Observable<TextBoxFinishEditAction> {
        return Observable.just(this)
            .observeOn(mainUIScheduler)
            .filter { canFinishEdit() }
            .map { loadFinalContent() }
            .flatMap { observeFinishEdit() }
    }

    /**
     * When the view is not operable it logs the state and returns false. Otherwise it hides the
     * keyboard even if needSaveShape is false, and in that case the stream still completes without
     * emitting.
     */
    private fun canFinishEdit(): Boolean {
        if (!textBoxView.isOperable()) {
            val stateDesc = textBoxView.getEditorState().toString()
            Debug.e(TextBoxFinishEditAction::class.java, "finish edit with invalid state: $stateDesc")
            return false
        }
        textBoxView.hideInputKeyboard()
        return needSaveShape
    }

    private fun observeFinishEdit(): Observable<TextBoxFinishEditAction> {
        return textBoxView.getEditor().finishEditObservable().map { this }
    }

    private fun loadFinalContent(): TextBoxFinishEditAction {
        editorContent = textBoxView.getEditor().loadFinalContent()
        return this
    }

    fun setNeedSaveShape(needSaveShape: Boolean): TextBoxFinishEditAction {
        this.needSaveShape = needSaveShape
        return this
    }

}
