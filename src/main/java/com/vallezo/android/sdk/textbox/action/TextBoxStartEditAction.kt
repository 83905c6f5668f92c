/*
 * Starts editing a text box as an Rx chain. On the main UI scheduler an idle view is moved to
 * PREPARE. The font family is then read from the init args' font file on the action's own
 * scheduler. Back on the main scheduler the view starts editing, and the Boolean result is stored
 * for isStartEditorSuccess.
 */
package com.vallezo.android.sdk.textbox.action

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.FontUtils
import com.vallezo.android.sdk.textbox.data.EditorState
import com.vallezo.android.sdk.textbox.data.TextBoxInitArgs
import com.vallezo.android.sdk.textbox.widget.TextBoxView
import io.reactivex.rxjava3.core.Observable
import java.io.File

class TextBoxStartEditAction(
    private val textBoxView: TextBoxView,
    val editForAll: Boolean
) : TextBoxBaseAction<TextBoxStartEditAction>() {

    private var initArgs : TextBoxInitArgs? = null
    private var startEditorSuccess = false


    fun isStartEditorSuccess(): Boolean = startEditorSuccess

    private fun isEditorPrepared(): Boolean {
        if (!textBoxView.isPrepared()) {
            val stateDesc = textBoxView.getEditorState().toString()
            Debug.e(TextBoxStartEditAction::class.java, "Cannot edit, editor state is $stateDesc")
            return false
        }
        return true
    }

    /**
     * The observeOn hops keep view state changes and startEdit on the main UI scheduler, while
     * font file parsing runs on the action's own scheduler.
     */
    override fun create(): Observable<TextBoxStartEditAction> {
        return Observable.just(this).observeOn(mainUIScheduler)
            .filter { prepareEditor() }
            .observeOn(observeOn)
            .map { loadFontFamily() }
            .observeOn(mainUIScheduler)
            .flatMap { startEditObservable() }
            .map { onStartEditResult(it) }
    }

    /**
     * A view that is not idle filters the action out, so the stream completes empty and
     * startEditorSuccess stays false.
     */
    private fun prepareEditor(): Boolean {
        if (!textBoxView.isIdleState()) {
            return false
        }
        textBoxView.setEditorState(EditorState.PREPARE)
        return true
    }

    private fun loadFontFamily(): TextBoxStartEditAction {
        // When there are no init args, or no font file exists at the path, the font family is left
        // unchanged.
        val fontPath = initArgs?.fontPath ?: ""
        if (!FileUtils.fileExist(fontPath)) {
            return this
        }
        val fontName = FontUtils.loadFontInfo(File(fontPath)).fontName
        initArgs?.setFontFamily(fontName)
        return this
    }

    private fun onStartEditResult(success: Boolean): TextBoxStartEditAction {
        startEditorSuccess = success
        if (!startEditorSuccess) {
            val stateDesc = textBoxView.getEditorState().toString()
            Debug.e(TextBoxStartEditAction::class.java, "start editor failed, state: $stateDesc")
        }
        return this
    }

    private fun startEditObservable(): Observable<Boolean> {
        // If the init args are missing, or the view is no longer prepared, this emits false
        // instead of starting the editor; editForAll is copied into the args before that check.
        val initArgs = initArgs ?: return Observable.just(false)
        initArgs.setEditForAll(editForAll)
        if (!isEditorPrepared()) {
            return Observable.just(false)
        }
        return textBoxView.startEdit(initArgs)
    }

    fun setTextBoxInitArgs(textBoxInitArgs: TextBoxInitArgs?): TextBoxStartEditAction {
        this.initArgs = textBoxInitArgs
        return this
    }

}
