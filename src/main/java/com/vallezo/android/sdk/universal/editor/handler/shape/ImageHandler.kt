/*
 * Handles image shapes: activation adds and runs an image action, and any requested touch mode is
 * replaced by STYLUS_SCRIBBLE before it reaches the base class.
 */
package com.vallezo.android.sdk.universal.editor.handler.shape

import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.handler.ImageShapeHandlerAction
import com.vallezo.android.sdk.universal.editor.config.EditorTouchMode

class ImageHandler(editorBundle: EditorBundle) : BaseShapeHandler(editorBundle) {

    override fun onActivate() {
        super.onActivate()
        addAndExecuteAction(ImageShapeHandlerAction(editorBundle, touchReader))
    }

    override fun updateTouchMode(touchMode: EditorTouchMode) {
        super.updateTouchMode(EditorTouchMode.STYLUS_SCRIBBLE)
    }
}
