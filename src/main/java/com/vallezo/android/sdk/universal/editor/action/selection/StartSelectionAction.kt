/*
 * Puts the editor into shape selection mode on the main UI scheduler and emits the action itself.
 * It first activates the "selection_provider" user provider. It then passes an optional touch-down
 * to the active handler, so the gesture that opened selection continues as the handler's first
 * touch.
 */
package com.vallezo.android.sdk.universal.editor.action.selection

import com.vallezo.android.sdk.geometry.data.TouchData
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.handlerManager
import com.vallezo.android.sdk.universal.editor.extension.shapeHandlerManager

import io.reactivex.rxjava3.core.Observable

class StartSelectionAction(editorBundle: EditorBundle, val downData: TouchData? = null) : RxBaseAppAction<StartSelectionAction>(editorBundle) {
    override fun create(): Observable<StartSelectionAction> {
        return Observable.just(this)
                .observeOn(mainUIScheduler)
                .map {
                    startSelection()
                }
    }

    private fun startSelection(): StartSelectionAction {
        // The provider must be active before the touch is forwarded. Otherwise the touch-down
        // would reach the previous handler.
        editorBundle.handlerManager().shapeHandlerManager.activeUserProvider("selection_provider", true)
        downData?.let {
            // Only touch-down data is forwarded. A null downData or any other touch state only
            // activates the provider.
            if (it.isTouchDown()) {
                editorBundle.shapeHandlerManager().activeHandler?.performTouchDown(it)
            }
        }
        return this
    }
}
