/*
 * Handles selection: activation adds and runs a selection action plus a pressure detection action
 * configured with the selection args.
 */
package com.vallezo.android.sdk.universal.editor.handler.shape

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.handler.PressureDetectHandlerAction
import com.vallezo.android.sdk.universal.editor.action.handler.SelectionHandlerAction
import com.vallezo.android.sdk.universal.editor.extension.renderManager

class SelectionHandler(editorBundle: EditorBundle) : BaseShapeHandler(editorBundle) {

    fun removeSelectionRender(){
        editorBundle.renderManager().removeRenderSilent("render_key_selection")
    }

    override fun cancelAction() {
        // Only removes the selection render; the base cancelAction is not called.
        removeSelectionRender()
    }

    override fun onActivate() {
        super.onActivate()
        addAndExecuteAction(SelectionHandlerAction(editorBundle, touchReader))
        addAndExecuteAction(PressureDetectHandlerAction(editorBundle, touchReader,
            PressureDetectHandlerAction.Args.selectionArgs()))
    }

    override fun onDeactivate() {
        // The render is removed before the base teardown.
        removeSelectionRender()
        super.onDeactivate()
    }
}
