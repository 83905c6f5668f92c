package com.vallezo.android.sdk.universal.editor.action.shape

import android.annotation.SuppressLint
import com.vallezo.android.sdk.base.data.TouchPoint
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.textinput.StartEditTextShapeAction
import com.vallezo.android.sdk.universal.editor.extension.shapeHandlerManager
import io.reactivex.rxjava3.core.Observable

/**
 * Edit the contents of a text box
 */

class HandleHitTestEditTextShapeAction(editorBundle: EditorBundle,
                                       private val hitTestShape: Shape,
                                       private val touchPoint: TouchPoint) : RxBaseAppAction<HandleHitTestEditTextShapeAction>(editorBundle) {

    @SuppressLint("CheckResult")
    override fun create(): Observable<HandleHitTestEditTextShapeAction> {
        // Has no scheduler switch, so it runs on the subscribing thread. The nested action's
        // result is discarded and this action is emitted.
        return Observable.just(this)
            .flatMap { buildEditTextAction() }
            .map { this }
    }
    //Determine the current state of the shapeHandler: Selected or in drawing mode. If it is a selected state, it will be processed as a click event of the selected shape.
    private fun buildEditTextAction(): Observable<*> {
        // The provider is identified by a literal name. Any other provider, including drawing,
        // opens the shape for text editing.
        return if (editorBundle.shapeHandlerManager().activeProviderName == "selection_provider") {
            HandleHitTestShapeAndStartTransformAction(editorBundle, hitTestShape, touchPoint).build()
        } else {
            StartEditTextShapeAction(editorBundle, hitTestShape, true).build()
        }
    }
}
